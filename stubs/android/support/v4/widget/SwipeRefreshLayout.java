// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout: a FrameLayout
// whose pull-down gesture (while its child cannot scroll up) calls the OnRefreshListener and
// sets the refreshing state.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;
    private final int touchSlop;
    private final int pullDistance;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The direction of the pull: -1 pulls down at the top, 1 pulls up at the bottom.
     */
    int pullDirection() {
        return -1;
    }

    void onPulled() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    // Asked through the nested layouts down to the list.
    @Override
    public boolean canScrollVertically(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    private boolean isPull(MotionEvent ev, int distance) {
        return (ev.getY() - startY) * -pullDirection() > distance && !canScrollVertically(pullDirection());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(ev, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isRefreshing() && isPull(ev, pullDistance)) {
            onPulled();
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
