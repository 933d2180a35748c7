// Stand-in for android.support.v4.widget.BottomSwipeRefreshLayout (a SwipeRefreshLayout pulled
// from the bottom edge): a pull up while the child cannot scroll further down sets b (refreshing
// from the bottom) and calls the listener a.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BottomSwipeRefreshLayout extends SwipeRefreshLayout {

    public boolean b;
    private a listener;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomRefreshListener(a listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        b = refreshing;
    }

    @Override
    public boolean isRefreshing() {
        return b;
    }

    @Override
    int pullDirection() {
        return 1;
    }

    @Override
    void onPulled() {
        setRefreshing(true);
        if (listener != null) {
            listener.a();
        }
    }

    public interface a {
        void a();
    }
}
