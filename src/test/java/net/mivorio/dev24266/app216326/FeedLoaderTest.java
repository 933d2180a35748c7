/*
 * Drives each of FeedLoader's three load methods into a different failure. Each must return false
 * and leave errorMessage set. The expected text comes from messageOf, which lets a fresh loader's
 * setError build the message for a code, so no message text is written into the test. The server
 * listens on a port the system picks. After it stops, the same host string points at a port with
 * no listener. A final count over all Items rows shows that no failed load stored anything.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import youtube.stub.YouTubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedLoaderTest {

    /**
     * Each call uses its own loader, so setting an error here never touches the loader under test.
     */
    private static String messageOf(Application app, int code) {
        FeedLoader loader = new FeedLoader(app);
        loader.setError(code);
        return loader.errorMessage;
    }

    @Test
    public void failedLoadsReturnFalseWithTheirError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which start returns.
        int port = YouTubeApiServer.start(0);
        String host = "http://localhost:" + port;
        try {
            // HTTP error status: the stand-in answers 404 for an unknown playlist
            FeedLoader loader = new FeedLoader(app);
            assertFalse(loader.loadPlaylistItems(Uri.parse(host + "/youtube/v3/playlistItems?part=snippet&playlistId=PLnone"),
                    1, app.getContentResolver(), false));
            assertEquals(messageOf(app, 52), loader.errorMessage);

            // Not JSON (the thumbnail image), and JSON without the expected fields (unknown channel)
            loader = new FeedLoader(app);
            assertFalse(loader.loadSearch(Uri.parse(host + "/thumbnails/nature01.png"), 1, app.getContentResolver(), false));
            assertEquals(messageOf(app, 53), loader.errorMessage);
            loader = new FeedLoader(app);
            assertFalse(loader.loadChannels(Uri.parse(host + "/youtube/v3/channels?part=contentDetails&id=UCnone"),
                    1, app.getContentResolver(), false));
            assertEquals(messageOf(app, 53), loader.errorMessage);
        } finally {
            YouTubeApiServer.stop();
        }

        // Nothing listens on the port any more
        FeedLoader loader = new FeedLoader(app);
        assertFalse(loader.loadPlaylistItems(Uri.parse(host + "/youtube/v3/playlistItems?part=snippet&playlistId=UUmivorioNature"),
                1, app.getContentResolver(), false));
        assertEquals(messageOf(app, 54), loader.errorMessage);

        // No selection is given, so rows of every channel count; zero means none of the four loads
        // wrote a row.
        try (Cursor cursor = app.getContentResolver().query(VideoContract.Items.contentUri, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
