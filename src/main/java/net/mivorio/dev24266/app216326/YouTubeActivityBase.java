/*
 * Lists the video rows YouTubeService stored under this screen's channel id, and asks that service
 * to fetch them again. onCreate builds the grid, reads the rows through showItems and registers
 * feedReceiver. On a first creation only, it then starts a load. Broadcasts for the same URL drive
 * startRefresh, finishRefresh and a fresh query. The items cursor reaches the adapter through
 * getItems; showItems swaps and closes it, and onDestroy closes it for good. Subclasses supply the
 * feed URL, the adapter, the indicators and the layout numbers that getSpanCount turns into
 * columns.
 */
package net.mivorio.dev24266.app216326;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

/**
 * Base of the video list screens: shows the rows YouTubeService stored for this screen's feed in a
 * grid laid out by the layout hooks, newest first. The feed's first page is loaded when the screen
 * opens and on refresh(); loadFeed(true, ...) loads the next page. The service's FEED_STARTING /
 * FEED_PROCESSED broadcasts for this feed start and finish the refresh indicators.
 */
public abstract class YouTubeActivityBase extends MivorioActivity {

    /**
     * feedReceiver's filter admits only these two actions, so any broadcast that is not
     * FEED_STARTING is handled as FEED_PROCESSED.
     */
    static final String ACTION_FEED_STARTING = "net.mivorio.dev24266.app216326.intent.action.FEED_STARTING";
    static final String ACTION_FEED_PROCESSED = "net.mivorio.dev24266.app216326.intent.action.FEED_PROCESSED";

    protected RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    /**
     * Null until showItems first runs in onCreate, then replaced on every processed broadcast.
     */
    private Cursor items;

    // The channel id the service stores this screen's rows under; one per screen class.
    private final long channelId = getClass().getName().hashCode();

    /**
     * Runs on the main thread for each broadcast of either action from any feed, so it has to pick
     * out its own feed.
     */
    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for another screen's URL is ignored, and so is one with no URL extra,
            // because equals(null) is false.
            if (!getFeedUrl().equals(intent.getStringExtra("URL"))) {
                return;
            }
            if (ACTION_FEED_STARTING.equals(intent.getAction())) {
                startRefresh();
            } else {
                // Only FEED_PROCESSED gets here; the rows are queried again so the newly stored
                // page shows.
                finishRefresh();
                showItems();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        if (getDecorationType() == 1) {
            recyclerView.addItemDecoration(new PaddingItemDecoration(this, getDecorationSize()));
        }
        // The adapter must exist before showItems, which calls notifyDataSetChanged on it. The
        // cursor is filled before setAdapter, so the adapter's first bind can already read
        // getItems.
        adapter = createAdapter();
        showItems();
        recyclerView.setAdapter(adapter);

        IntentFilter filter = new IntentFilter(ACTION_FEED_STARTING);
        filter.addAction(ACTION_FEED_PROCESSED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // From Android 13 a receiver flag is required; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(feedReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(feedReceiver, filter);
        }
        // Only a fresh creation starts a load; a recreated activity shows the rows already stored
        // without fetching them again.
        if (savedInstanceState == null) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no later broadcast can call showItems once the cursor below is
        // closed.
        unregisterReceiver(feedReceiver);
        items.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the feed's first page; rows the feed no longer has are removed.
     */
    protected void refresh() {
        loadFeed(false, true);
    }

    /**
     * Starts YouTubeService for this screen's feed: the first page, or with nextPage the page
     * after the ones loaded. removeItemsNotInFeed lets a first-page load delete this screen's rows
     * that were not in the feed.
     */
    protected void loadFeed(boolean nextPage, boolean removeItemsNotInFeed) {
        // CHANNEL_ID tells the service where to store rows. The URL is what feedReceiver compares
        // against the service's broadcasts.
        Intent intent = new Intent(this, YouTubeService.class);
        intent.putExtra("URL", getFeedUrl());
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("NEXT_PAGE", nextPage);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeItemsNotInFeed);
        startService(intent);
    }

    /**
     * (Re)reads this screen's rows, newest first, and has the adapter show them.
     */
    private void showItems() {
        // The old cursor stays open until the adapter has been told about the new one, so the
        // adapter never reads a closed cursor during the swap.
        Cursor old = items;
        items = getContentResolver().query(VideoContract.Items.contentUri, null,
                VideoContract.Items.CHANNEL_ID + " = ?", new String[] {String.valueOf(channelId)},
                VideoContract.Items.PUBLISHED_AT + " DESC");
        adapter.notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    /**
     * Returns the cursor current at the time of the call. The next showItems closes it, so callers
     * should fetch it again rather than keep it.
     */
    Cursor getItems() {
        return items;
    }

    /**
     * Grid columns: with layout style 0 and the natural span size matched, the screen width in dp
     * divided by the minimum span size (at least width / maximum span size when one is set),
     * otherwise getLayoutColumns(); kept between the minimum spans and this orientation's maximum.
     */
    int getSpanCount() {
        Configuration config = getResources().getConfiguration();
        int spans = getLayoutColumns();
        if (getLayoutStyle() == 0 && getLayoutMatchNaturalSpanSize()) {
            // Example: a 360 dp screen with a minimum span size of 120 gives 3. A maximum span
            // size of 100 gives ceil(3.6) = 4, which wins. A zero minimum span size makes the
            // quotient infinite, which casts to Integer.MAX_VALUE and is then cut to the
            // orientation maximum.
            spans = (int) (config.screenWidthDp / getLayoutMinSpanSize());
            if (getLayoutMaxSpanSize() > 0) {
                spans = Math.max(spans, (int) Math.ceil(config.screenWidthDp / getLayoutMaxSpanSize()));
            }
        }
        int maxSpans = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        // The minimum is applied last, so it wins when it exceeds the orientation maximum. For
        // example, 4 spans with a portrait maximum of 3 and a minimum of 1 give 3.
        return Math.max(getLayoutMinSpans(), Math.min(spans, maxSpans));
    }

    /**
     * Called for every broadcast and every load, with equals called on the result, so it must
     * return the same non-null value for the life of the screen.
     */
    protected abstract String getFeedUrl();

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract BindingViewResolver getItemBindingUtils();

    /** Shows that the feed is loading. */
    protected abstract void startRefresh();

    /** Hides the loading indicators once the feed is processed. */
    protected abstract void finishRefresh();

    /** Gap around the items in dp. */
    protected abstract float getDecorationSize();

    /** 1: PaddingItemDecoration of getDecorationSize() dp; any other value: none. */
    protected abstract int getDecorationType();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    /**
     * A value of 0 or below skips the bound taken from the maximum span size.
     */
    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    /**
     * Divisor for the screen width in dp when the natural span size is matched.
     */
    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    /**
     * Only 0 enables the width-based column count; any other value uses getLayoutColumns() as it
     * is.
     */
    protected abstract int getLayoutStyle();
}
