// Stand-in for android.support.v4.widget.BottomSwipeRefreshLayout (a SwipeRefreshLayout pulled
// from the bottom edge): a pull up while the child cannot scroll further down sets it refreshing
// and calls the OnBottomRefreshListener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BottomSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean refreshing;
    private OnBottomRefreshListener listener;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    int pullDirection() {
        return 1;
    }

    @Override
    void onPulled() {
        setRefreshing(true);
        if (listener != null) {
            listener.onBottomRefresh();
        }
    }

    public interface OnBottomRefreshListener {
        void onBottomRefresh();
    }
}
