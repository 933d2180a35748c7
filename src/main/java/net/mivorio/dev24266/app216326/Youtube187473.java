/*
 * Defines a list screen on top of YouTubeActivityBase that differs from its siblings only in its
 * feed URL and title resources. It supplies a ThumbnailAdapter built with "16:9" and constant
 * layout and decoration values. onCreate first calls super.onCreate and then looks up two swipe
 * containers: a top pull triggers refresh() and a bottom pull triggers loadFeed(true, true).
 * startRefresh and finishRefresh drive only those spinners, and every step checks for null so that
 * a layout without a container still works.
 */
package net.mivorio.dev24266.app216326;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Youtube187473 extends YouTubeActivityBase {
    /**
     * Static field: one checker serves all instances of this activity, and each call passes it
     * "material".
     */
    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

    private static ItemBindingViewResolver cachedItemBinding;
    private SwipeRefreshLayout swipeRefresh;
    private BottomSwipeRefreshLayout bottomSwipeRefresh;
    @Override
    public BindingViewResolver getItemBindingUtils() {
        // Static cache: one ItemBindingViewResolver is made on the first call and shared by every
        // instance of this activity.
        if (cachedItemBinding == null)
            cachedItemBinding = new ItemBindingViewResolver();
        return cachedItemBinding;
    }

    @Override
    protected final String getFeedUrl() {return getString(R.string.Youtube187473_youtube_feed_url);}

    @Override
    protected final void finishRefresh() {if (swipeRefresh != null)
    {swipeRefresh.setRefreshing(false);}if (bottomSwipeRefresh != null && bottomSwipeRefresh.isRefreshing() && recyclerView != null) {
        // Posted with a 350 ms delay, this clears the bottom spinner and then scrolls down by 64
        // dp, which DensityUtils converts to pixels.
        recyclerView.postDelayed(new Runnable() {@Override
    public final void run() {
        bottomSwipeRefresh.setRefreshing(false);
        recyclerView.smoothScrollBy(0,
        DensityUtils.dpToPx(Youtube187473.this, 64.0F));}}, 350); }}

    @Override
    protected final void startRefresh() {if (swipeRefresh != null)
    {swipeRefresh.setRefreshing(true);}} 
    @Override
    public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }
    @Override
    protected RecyclerView.Adapter createAdapter() { return new ThumbnailAdapter(this, "16:9"); }
    @Override protected String getActivityTitleForAnalytics() {return this.getString(R.string.Youtube187473_activity_title);}
    @Override protected String getActivityTypeForAnalytics() {return "YouTube";}
    @Override protected float getDecorationSize() {return 4.0F;}
    @Override protected int getDecorationType() {return 1;}
    @Override protected boolean getHandleCustomWindowColor() {return false;}





    @Override
    protected int getLayoutColumns() {return 4;}
    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {return true;}
    @Override
    protected float getLayoutMaxSpanSize() {return 0.0F;}

    @Override
    protected int getLayoutMaxSpansLandscape() {return 5;}
    @Override
    protected int getLayoutMaxSpansPortrait() {return 4;}
    @Override
    protected float getLayoutMinSpanSize() {return 180.0F;}
    @Override
    protected int getLayoutMinSpans() {return 4;}
    @Override
    protected int getLayoutStyle() {return 0;}
    @Override
    protected boolean isDetailActivity() {return false;}
    @Override
    protected boolean isParentReachable() {return parentChecker.isReachable(this, "material");}
    @Override
    protected boolean isToolbarEnabled() {return true;}
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube187473_activity_title);
        // These lookups come after super.onCreate. If the layout has no view with either id, no
        // listener is attached and the refresh methods skip that view.
        swipeRefresh = this.findViewById(R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public final void onRefresh() {
                    refresh();
                    }
        });}
        bottomSwipeRefresh = this.findViewById(R.id.bottom_swipe_container);
        if (bottomSwipeRefresh != null) {
            bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                // A bottom pull goes through loadFeed(true, true), not refresh(), so the two
                // gestures start different loads.
                public final void onBottomRefresh() {loadFeed(true, true);
                }});}}
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {MenuInflater inflater = getMenuInflater();inflater.inflate(R.menu.youtube_list_options_menu, menu);
            return super.onCreateOptionsMenu(menu);}







    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {super.onRestoreInstanceState(savedInstanceState);
    }


    @Override public void onResume() { super.onResume();}
    @Override public void onSaveInstanceState(Bundle savedInstanceState) { super.onSaveInstanceState(savedInstanceState);}
    /**
     * Nothing in this class calls this method; it only names youtube_main as the layout.
     */
    @Override protected void setContentView() {
    setContentView(R.layout.youtube_main);
} }
