/*
 * Presents a YouTube feed in a thumbnail grid, extending YouTubeActivityBase. The feed address and
 * title are read from resources, a ThumbnailAdapter shows items at 16:9, and the layout values are
 * constants. onCreate hooks a top pull to refresh() and a bottom pull to loadFeed(true, true), and
 * startRefresh and finishRefresh toggle the indicators. The static resolver and parent checker are
 * shared across every instance of this class. The per-instance swipe views are null when the
 * layout does not provide them.
 */
package net.mivorio.dev24266.app216326;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Youtube187480 extends YouTubeActivityBase {
  /**
   * Created lazily by getItemBindingUtils and then, because the field is static, reused by each
   * instance of this class.
   */
  private static ItemBindingViewResolver bindingUtils = null;
  private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

  private SwipeRefreshLayout swipeRefresh;

  private BottomSwipeRefreshLayout bottomSwipeRefresh;

  @Override
  protected final String getFeedUrl() {
    return getString(R.string.Youtube187480_youtube_feed_url);
  }

  @Override
  protected final void finishRefresh() {
    // The top indicator stops immediately. The bottom indicator is left for the delayed task.
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }

    // The delayed task is scheduled only when the bottom view exists and is refreshing, and the
    // list exists.
    if (bottomSwipeRefresh != null && bottomSwipeRefresh.isRefreshing() && recyclerView != null) {
      // Hide the bottom indicator after a short delay, then scroll to reveal the new items
      recyclerView.postDelayed(new Runnable() {
        @Override
        public final void run() {
          // Executes 350 ms after posting and reads both fields when it runs. It clears the bottom
          // indicator before scrolling so the new items come into view.
          bottomSwipeRefresh.setRefreshing(false);
          recyclerView.smoothScrollBy(0, DensityUtils.dpToPx(Youtube187480.this, 64.0F));
        }
      }, 350L);
    }
  }

  @Override
  protected final void startRefresh() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(true);
    }
  }


  @Override
  protected RecyclerView.Adapter createAdapter() {
    return new ThumbnailAdapter(this, "16:9");
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Youtube187480_activity_title);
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
    // Whichever instance calls first creates the resolver, and all later calls get that one
    // object.
    if (bindingUtils == null) {
      bindingUtils = new ItemBindingViewResolver();
    }

    return bindingUtils;
  }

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
    return 0.0f;
  }

  @Override
  protected int getLayoutMaxSpansLandscape() {
    // Landscape can show 5 spans and portrait 4. getLayoutMinSpans and getLayoutColumns also
    // return 4.
    return 5;
  }

  @Override
  protected int getLayoutMaxSpansPortrait() {
    return 4;
  }

  @Override
  protected float getLayoutMinSpanSize() {
    return 180.0f;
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
    // Delegates to the single static checker, passing this activity and the "material" key.
    return parentChecker.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The lookups run after super.onCreate. If a container is missing, its field is null and the
    // guard skips wiring its listener.
    super.onCreate(savedInstanceState);

    setToolbarTitle(R.string.Youtube187480_activity_title);

    swipeRefresh = findViewById(R.id.swipe_container);
    if (swipeRefresh != null) {
      swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          refresh();
        }
      });
    }

    bottomSwipeRefresh = findViewById(R.id.bottom_swipe_container);
    if (bottomSwipeRefresh != null) {
      bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
        @Override
        public void onBottomRefresh() {
          // A bottom pull triggers loadFeed(true, true). finishRefresh then clears this indicator
          // after 350 ms and scrolls.
          loadFeed(true, true);
        }
      });
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // Inflated before super, whose return value decides whether the menu is shown.
    inflater.inflate(R.menu.youtube_list_options_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Only delegates to the base. The swipe fields are looked up again in onCreate.
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  protected void setContentView() {
    // Assigns youtube_main as the content view, the layout where onCreate finds both swipe
    // containers.
    setContentView(R.layout.youtube_main);
  }
}
