/*
 * Shows a YouTube feed through the hooks of YouTubeActivityBase, using the Youtube187482 string
 * resources for its feed URL and titles. The adapter is a ThumbnailAdapter given "16:9", and grid,
 * decoration and analytics values are constants. In onCreate, a top pull is wired to refresh() and
 * a bottom pull to loadFeed(true, true). startRefresh shows the top indicator. finishRefresh hides
 * it at once and, when the bottom one is refreshing, hides that one after 350 ms and scrolls the
 * list a little.
 */
package net.mivorio.dev24266.app216326;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube187482 extends YouTubeActivityBase {
    /**
     * Static: one resolver for every instance, built lazily by getItemBindingUtils.
     */
    private static ItemBindingViewResolver itemBindingUtils;
    /**
     * Static checker shared across instances; isParentReachable is its only user.
     */
    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

    /**
     * Set in onCreate; stays null when youtube_main lacks the id, so each use checks first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomSwipeRefreshLayout bottomSwipeRefreshLayout;

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube187482_youtube_feed_url);
    }

    @Override
    protected final void finishRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The bottom indicator is handled only while bottomSwipeRefreshLayout is refreshing and
        // recyclerView is not null.
        if (bottomSwipeRefreshLayout != null && bottomSwipeRefreshLayout.isRefreshing() && recyclerView != null) {
            // After a short delay, hide the bottom indicator and scroll down a little.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    bottomSwipeRefreshLayout.setRefreshing(false);
                    // The 64 dp offset is turned into pixels by DensityUtils for this activity
                    // before scrolling.
                    recyclerView.smoothScrollBy(0, DensityUtils.dpToPx(Youtube187482.this, 64.0F));
                }
            }, 350);
        }
    }

    @Override
    protected final void startRefresh() {
        // Only the top indicator is turned on here; nothing in this class sets the bottom one
        // refreshing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ThumbnailAdapter(this, "16:9");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube187482_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public BindingViewResolver getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new ItemBindingViewResolver();
        }
        return itemBindingUtils;
    }

    /**
     * Fixed grid values: 4 columns, a minimum of 4 spans, a maximum of 4 in portrait and 5 in
     * landscape, minimum span size 180 and maximum 0.
     */
    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared static checker, passing the key "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube187482_activity_title);
        // Each lookup may return null when the layout has no such id, which is why listeners are
        // attached only inside the null checks.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    refresh();
                }
            });
        }
        bottomSwipeRefreshLayout = findViewById(R.id.bottom_swipe_container);
        if (bottomSwipeRefreshLayout != null) {
            bottomSwipeRefreshLayout.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                @Override
                public final void onBottomRefresh() {
                    // The bottom pull calls loadFeed(true, true), not refresh(); finishRefresh
                    // schedules its scroll only if this layout is refreshing when finishRefresh is
                    // next called.
                    loadFeed(true, true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        // The menu resource is inflated before the base class sees the menu, and its return value
        // decides whether the menu shows.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        // The listeners set up in onCreate depend on youtube_main holding the swipe_container and
        // bottom_swipe_container ids.
        setContentView(R.layout.youtube_main);
    }
}
