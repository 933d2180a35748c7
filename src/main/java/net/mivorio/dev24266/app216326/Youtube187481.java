/*
 * Lists a YouTube feed by filling in the hooks of YouTubeActivityBase. The feed URL and titles
 * come from this activity's string resources, the adapter is a ThumbnailAdapter given "16:9", and
 * grid, decoration and analytics settings are fixed values. onCreate finds two pull layouts: a
 * pull at the top calls refresh(), and a pull at the bottom calls loadFeed(true, true).
 * startRefresh turns the top indicator on. finishRefresh turns it off and, if the bottom one is
 * refreshing, clears that one after a short delay with a scroll.
 */
package net.mivorio.dev24266.app216326;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube187481 extends YouTubeActivityBase {
    /**
     * Static, so all instances share one resolver, created on the first getItemBindingUtils call.
     */
    private static ItemBindingViewResolver itemBindingUtils;
    /**
     * Static and shared by every instance; only isParentReachable uses it.
     */
    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

    /**
     * Assigned in onCreate and null when the layout lacks the id; each is null-checked before use.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomSwipeRefreshLayout bottomSwipeRefreshLayout;

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube187481_youtube_feed_url);
    }

    @Override
    protected final void finishRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The bottom indicator is cleared only while bottomSwipeRefreshLayout is refreshing and the list
        // exists. The top indicator is always cleared at once.
        if (bottomSwipeRefreshLayout != null && bottomSwipeRefreshLayout.isRefreshing() && recyclerView != null) {
            // After a short delay, hide the bottom indicator and scroll down a little.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    bottomSwipeRefreshLayout.setRefreshing(false);
                    // Scrolls by 64 dp, converted to pixels by DensityUtils for this activity.
                    recyclerView.smoothScrollBy(0, DensityUtils.dpToPx(Youtube187481.this, 64.0F));
                }
            }, 350);
        }
    }

    @Override
    protected final void startRefresh() {
        // Only the top indicator is switched on; this class never sets the bottom one refreshing.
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
        return getString(R.string.Youtube187481_activity_title);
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
     * Grid settings are constants: 4 columns, at least 4 spans, at most 4 in portrait and 5 in
     * landscape, minimum span size 180, maximum 0.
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
        // Delegates to the shared static checker with the key "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube187481_activity_title);
        // findViewById returns null when the content view has no such id, so each listener is
        // attached only after its layout is found.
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
                    // The bottom pull calls loadFeed(true, true) rather than refresh();
                    // finishRefresh runs its delayed scroll only if this layout is refreshing when
                    // it is next called.
                    loadFeed(true, true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        // The menu resource is inflated first; the base class's result decides whether the menu
        // shows.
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
        // onCreate attaches its listeners only if youtube_main contains the swipe_container and
        // bottom_swipe_container ids.
        setContentView(R.layout.youtube_main);
    }
}
