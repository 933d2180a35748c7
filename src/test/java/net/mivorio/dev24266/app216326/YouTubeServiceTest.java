/*
 * Drives YouTubeService against a local YouTube API server on a free port. It checks what lands in
 * the VideoContract items table, the broadcasts sent, the refresh date kept in shared preferences
 * and the toasts shown. setUp starts the server and tearDown stops it. runService builds the
 * service with the same intent extras the screens send and runs onHandleIntent on the test thread,
 * so all effects are visible once it returns and the main looper has been idled. Rows are read
 * back per channel id, newest published first.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import youtube.stub.YouTubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class YouTubeServiceTest {

    private Application app;
    private int port;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The service reads the permission again while reachable is false
        UrlChecker.networkPermissionChecked = false;
        // start returns the port the server listens on, and feedUrl substitutes it for the fixed
        // port in the resource URLs.
        port = YouTubeApiServer.start(0);
    }

    @After
    public void tearDown() {
        YouTubeApiServer.stop();
    }

    /** The screen's feed URL, pointed at the stand-in's port. */
    private String feedUrl(int resId) {
        return app.getString(resId).replace(":18089/", ":" + port + "/");
    }

    /**
     * The four extras are the feed URL, the channel id the rows are stored under, whether to fetch
     * the page after the last one loaded, and whether to delete this channel's rows that are
     * absent from the feed.
     */
    private void runService(String url, long channelId, boolean nextPage, boolean removeItemsNotInFeed) {
        Intent intent = new Intent(app, YouTubeService.class).putExtra("URL", url).putExtra("CHANNEL_ID", channelId)
                .putExtra("NEXT_PAGE", nextPage).putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeItemsNotInFeed);
        YouTubeService service = Robolectric.buildService(YouTubeService.class, intent).create().get();
        // IntentService would hand the intent to its worker thread; calling onHandleIntent here
        // finishes the load before the checks. The main looper then shows the posted toasts.
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the channel's video ids ordered by published_at descending. The cursor is closed by
     * try-with-resources even if an assertion fails.
     */
    private List<String> videoIds(long channelId) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(VideoContract.Items.contentUri, null,
                "channel_id = ?", new String[] {String.valueOf(channelId)}, "published_at DESC")) {
            while (cursor.moveToNext())
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow(VideoContract.Items.VIDEO_ID)));
        }
        return ids;
    }

    @Test
    public void channelsFeedStoresUploadsAndNextPageAppends() {
        String url = feedUrl(R.string.Youtube187472_youtube_feed_url);
        runService(url, 1, false, false);

        // The first page holds five uploads, nature08 down to nature04.
        assertEquals(Arrays.asList("nature08", "nature07", "nature06", "nature05", "nature04"), videoIds(1));
        // FEED_STARTING comes before FEED_PROCESSED, and FEED_PROCESSED carries the URL so
        // listeners can tell which feed finished.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("net.mivorio.dev24266.app216326.intent.action.FEED_STARTING", broadcasts.get(0).getAction());
        assertEquals("net.mivorio.dev24266.app216326.intent.action.FEED_PROCESSED", broadcasts.get(1).getAction());
        assertEquals(url, broadcasts.get(1).getStringExtra("URL"));
        // The refresh date is stored under the channel id as its key.
        assertNotNull(app.getSharedPreferences("net.mivorio.dev24266.app216326.YouTubeRefreshDates", Context.MODE_PRIVATE)
                .getString("1", null));
        try (Cursor cursor = app.getContentResolver().query(VideoContract.Items.contentUri,
                new String[] {"title", "thumbnail_url", "published_at"}, "video_id = ?", new String[] {"nature08"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Morning fog over the river delta", cursor.getString(0));
            assertEquals("http://localhost:" + port + "/thumbnails/nature08.png", cursor.getString(1));
            assertEquals("2024-06-20T07:00:00Z", cursor.getString(2));
        }

        // The next page appends the remaining three; after the last page nothing more is loaded
        runService(url, 1, true, false);
        // This second next-page call finds no further page, adds nothing and shows no toast.
        runService(url, 1, true, false);
        assertEquals(Arrays.asList("nature08", "nature07", "nature06", "nature05", "nature04", "nature03", "nature02", "nature01"),
                videoIds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistItemsFeedStoresPlaylistVideos() {
        runService(feedUrl(R.string.Youtube187473_youtube_feed_url), 2, false, false);

        assertEquals(Arrays.asList("travel07", "nature06", "cooking06", "travel04", "nature03"), videoIds(2));
    }

    @Test
    public void searchFeedStoresMatchingVideos() {
        runService(feedUrl(R.string.Youtube187482_youtube_feed_url), 3, false, false);

        assertEquals(Arrays.asList("cooking08", "cooking06", "cooking04", "cooking01"), videoIds(3));
    }

    @Test
    public void removeItemsNotInFeedDeletesStaleRowsOfTheChannel() {
        // Two stale rows with an old last_update, one in channel 4 and one in channel 5, show that
        // removal is limited to the channel being loaded.
        ContentValues stale = new ContentValues();
        stale.put("video_id", "gone");
        stale.put("last_update", "2000-01-01 00:00:00.000");
        for (long channelId : new long[] {4, 5}) {
            stale.put("channel_id", channelId);
            app.getContentResolver().insert(VideoContract.Items.contentUri, stale);
        }
        String url = feedUrl(R.string.Youtube187476_youtube_feed_url);

        // A next-page load keeps them
        runService(url, 4, true, true);
        // A next-page load removes nothing, even with REMOVE_ITEMS_NOT_IN_FEED set.
        assertEquals(Arrays.asList("gone"), videoIds(4));
        // So does a first-page load that fails
        runService("http://localhost:" + port + "/youtube/v3/videos?part=snippet", 4, false, true);
        assertEquals(Arrays.asList("gone"), videoIds(4));

        // Only a successful first-page load removes "gone" from channel 4, leaving the five
        // current videos, and channel 5 keeps its row.
        runService(url, 4, false, true);
        assertEquals(Arrays.asList("cooking08", "cooking07", "cooking06", "cooking05", "cooking04"), videoIds(4));
        assertEquals(Arrays.asList("gone"), videoIds(5));
    }

    @Test
    public void unknownEndpointAndNoConnectionShowToasts() {
        // The expected toast text comes from a FeedLoader given error 51, so the message is not
        // written into the test. FEED_PROCESSED is still broadcast second after the failure.
        runService("http://localhost:" + port + "/youtube/v3/videos?part=snippet&id=nature01", 6, false, false);
        FeedLoader loader = new FeedLoader(app);
        loader.setError(51);
        assertEquals(loader.errorMessage, ShadowToast.getTextOfLatestToast());
        assertEquals("net.mivorio.dev24266.app216326.intent.action.FEED_PROCESSED",
                shadowOf(app).getBroadcastIntents().get(1).getAction());

        // With no active network, the service shows no_data_connection and stores nothing for the
        // channel.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runService(feedUrl(R.string.Youtube187472_youtube_feed_url), 6, false, false);
        assertEquals(app.getString(R.string.no_data_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(videoIds(6).isEmpty());
    }
}
