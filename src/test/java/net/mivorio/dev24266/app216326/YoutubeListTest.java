/*
 * Opens the YouTube list screens under Robolectric with the local API server on port 18089, and
 * checks the thumbnail grid, pull-to-refresh at top and bottom, the refresh menu item, taps on
 * videos and the grid's column count. The activity starts YouTubeService itself. runService pops
 * that intent, runs it on the test thread, then idles the main looper so the broadcasts reach the
 * screen and its list updates. open combines both steps and confirms that the first load asked for
 * the first page.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import youtube.stub.YouTubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeListTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The screens' feed URLs name this port
        YouTubeApiServer.start(18089);
    }

    @After
    public void tearDown() {
        YouTubeApiServer.stop();
    }

    /** Runs the next started service intent as IntentService's worker would, then delivers its broadcasts. */
    private Intent runService() {
        // getNextStartedService returns null when no service was started since the last call, and
        // that null then reaches buildService.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(YouTubeService.class, intent).create().get().onHandleIntent(intent);
        idle();
        return intent;
    }

    private static void idle() {
        // idleFor advances the main looper clock by 50 ms, running the tasks due within that
        // window and not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private Youtube187472 open() {
        // Building the activity starts the feed service, so the next started service is its first
        // load.
        Youtube187472 activity = Robolectric.buildActivity(Youtube187472.class).setup().get();
        Intent intent = runService();
        assertEquals(app.getString(R.string.Youtube187472_youtube_feed_url), intent.getStringExtra("URL"));
        assertFalse(intent.getBooleanExtra("NEXT_PAGE", true));
        return activity;
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Sends a down event, two moves and an up event at x=50, going from fromY to toY through the
     * midpoint at 10 ms steps. A drag from 20 to 400 pulls down, and a drag from 400 to 20 pulls
     * up.
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        idle();
    }

    @Test
    public void listScreenShowsFeedVideosInThumbnailGrid() throws Exception {
        Youtube187472 activity = open();

        assertEquals("Nature Channel", activity.getTitle().toString());
        RecyclerView list = activity.recyclerView;
        // The five rows of the first page are all laid out as children.
        assertEquals(5, list.getChildCount());
        assertEquals("Morning fog over the river delta", title(list.getChildAt(0)));
        assertEquals("Wild orchids of the valley", title(list.getChildAt(1)));
        // Four columns in portrait, the fifth item starts the second row
        View first = list.getChildAt(0);
        // With four columns, items 0 and 3 share the first row, and item 4 wraps to column 0 of
        // the second row.
        assertEquals(first.getTop(), list.getChildAt(3).getTop());
        assertTrue(list.getChildAt(3).getLeft() > list.getChildAt(2).getLeft());
        assertEquals(first.getLeft(), list.getChildAt(4).getLeft());
        assertTrue(list.getChildAt(4).getTop() >= first.getBottom());
        assertThumbnailBoxes(list);
        ImageView thumbnail = (ImageView) first.findViewById(R.id.thumbnail);
        // The image arrives asynchronously, so the loop polls up to 200 times, sleeping 10 ms and
        // idling once each round, for about two seconds before the check.
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

        // The stored rows with their thumbnails unreachable keep the 16:9 boxes
        YouTubeApiServer.stop();
        assertThumbnailBoxes(Robolectric.buildActivity(Youtube187472.class).setup().get().recyclerView);
    }

    /** Every item's thumbnail box is 16:9 of its width, whether or not its image has arrived. */
    private static void assertThumbnailBoxes(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) list.getChildAt(i).findViewById(R.id.thumbnail);
            assertTrue(thumbnail.getWidth() > 0);
            // A width of 320 gives round(180.0) = 180. The float division keeps the rounding to
            // nearest instead of truncating.
            assertEquals(Math.round(thumbnail.getWidth() * 9 / 16f), thumbnail.getHeight());
        }
    }

    @Test
    public void pullDownAndMenuReloadTheFirstPage() {
        Youtube187472 activity = open();
        String url = app.getString(R.string.Youtube187472_youtube_feed_url);
        // A stale row of this screen, newer than the feed's videos
        ContentValues stale = new ContentValues();
        // Reuses the channel id stored with nature08 so the stale row belongs to this screen's
        // channel. Its far-future published_at would sort it first if it survived.
        try (Cursor cursor = app.getContentResolver().query(VideoContract.Items.contentUri, new String[] {"channel_id"},
                "video_id = ?", new String[] {"nature08"}, null)) {
            cursor.moveToFirst();
            stale.put("channel_id", cursor.getLong(0));
        }
        stale.put("video_id", "gone");
        stale.put("title", "Gone");
        stale.put("published_at", "2099-01-01T00:00:00Z");
        stale.put("last_update", "2000-01-01 00:00:00.000");
        app.getContentResolver().insert(VideoContract.Items.contentUri, stale);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // A downward drag from y=20 to 400 starts the top refresh.
        drag(swipe, 20, 400);
        assertTrue(swipe.isRefreshing());
        // The pull-down load asks for the first page with removal of rows absent from the feed,
        // and its completion stops the indicator. The list starting again with nature08's title
        // shows that "Gone" was dropped.
        Intent intent = runService();
        assertFalse(intent.getBooleanExtra("NEXT_PAGE", true));
        assertTrue(intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));
        assertFalse(swipe.isRefreshing());
        RecyclerView list = activity.recyclerView;
        assertEquals(5, list.getChildCount());
        assertEquals("Morning fog over the river delta", title(list.getChildAt(0)));

        // The options menu's refresh; the service's FEED_STARTING shows the indicator
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        // The broadcast is sent by hand with the screen's URL and the default category, so the
        // indicator here comes from the screen's receiver.
        app.sendBroadcast(new Intent(YouTubeActivityBase.ACTION_FEED_STARTING).addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("URL", url));
        idle();
        assertTrue(swipe.isRefreshing());
        assertFalse(runService().getBooleanExtra("NEXT_PAGE", true));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void bottomPullAppendsTheNextPage() {
        Youtube187472 activity = open();
        BottomSwipeRefreshLayout bottom = (BottomSwipeRefreshLayout) activity.findViewById(R.id.bottom_swipe_container);

        // An upward drag starts the bottom refresh, and its load asks for the next page.
        drag(bottom, 400, 20);
        assertTrue(bottom.isRefreshing());
        assertTrue(runService().getBooleanExtra("NEXT_PAGE", false));
        RecyclerView list = activity.recyclerView;
        // The three appended rows make eight, with "Alpine meadow in spring" last.
        assertEquals(8, list.getChildCount());
        assertEquals("Morning fog over the river delta", title(list.getChildAt(0)));
        assertEquals("Alpine meadow in spring", title(list.getChildAt(7)));
        // The bottom indicator stops after its delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(bottom.isRefreshing());
    }

    @Test
    public void tapOpensTheVideo() {
        Youtube187472 activity = open();

        // Tapping the second item, nature07, opens its watch URL with ACTION_VIEW.
        activity.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=nature07", intent.getDataString());
    }

    private int spans(String qualifiers) {
        // setQualifiers changes the configuration for activities built afterwards, here a
        // Youtube187480 screen.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return Robolectric.buildActivity(Youtube187480.class).setup().get().recyclerView.getLayoutManager().getSpanCount();
    }

    @Test
    public void spanCountFollowsWidthWithinOrientationLimits() {
        // width / 180 dp, at least 4, at most 4 in portrait and 5 in landscape
        assertEquals(4, spans("w320dp-h640dp-port"));
        // Traced through the rule above: 320/180 gives 1, raised to 4. 1000/180 gives 5, capped at
        // 4 in portrait. 720/180 gives 4. 920/180 gives 5. 1400/180 gives 7, capped at 5 in
        // landscape.
        assertEquals(4, spans("w1000dp-h1400dp-port"));
        assertEquals(4, spans("w720dp-h400dp-land"));
        assertEquals(5, spans("w920dp-h400dp-land"));
        assertEquals(5, spans("w1400dp-h800dp-land"));
    }
}
