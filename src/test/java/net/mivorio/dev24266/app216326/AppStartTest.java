/*
 * Starts the launcher activity named by the manifest under Robolectric, and checks its title and
 * the asset page its WebView loaded. It then follows the page's first video-list link through the
 * WebView client. The list activity that opens starts a YouTubeService load from onCreate. The
 * test runs that load synchronously against a local YouTubeApiServer before reading the grid. The
 * server runs only inside the try block and is stopped in finally, even when an assertion fails.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import youtube.stub.YouTubeApiServer;

/**
 * The app's start, as the README runs it: the manifest's launcher activity with the YouTube API
 * stand-in serving, printing what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensAndItsPageLeadsToAVideoList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application class ran NotificationSetup.init.
        assertNotNull(OneSignal.initialized.notificationOpenedHandler);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Reading the class from the launch intent keeps the test on whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcherClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
        WebView webView = (WebView) launcher.findViewById(R.id.webView1);
        String page = shadowOf(webView).getLastLoadedUrl();
        System.out.println("Screen: " + launcher.getActionBar().getTitle());
        System.out.println("Page: " + page);
        assertEquals("Home", launcher.getActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.Website796750_webview_content), page);

        String html;
        try (InputStream in = app.getAssets().open(page.substring("file:///android_asset/".length()))) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Tags are removed and whitespace around line breaks collapsed, so the printout is the
        // page's visible text.
        System.out.println(html.replaceAll("<[^>]*>", "").replaceAll("\\s*\n\\s*", "\n").trim());

        Matcher link = Pattern.compile("href=\"(mivorio://Youtube\\d+)\"").matcher(html);
        assertTrue(link.find());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        UrlChecker.networkPermissionChecked = false;
        YouTubeApiServer.start(18089);
        try {
            // True means the client handled the link itself, here by starting an activity instead
            // of loading the link into the WebView.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
            Intent open = shadowOf(launcher).getNextStartedActivity();
            // setup() runs onCreate with no saved state, so the list screen calls refresh(), which
            // queues the YouTubeService intent read next.
            Activity list = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
            Intent load = shadowOf(app).getNextStartedService();
            // onHandleIntent is called directly on the test thread, so the fetch and the database
            // writes are finished before the next line runs.
            Robolectric.buildService(YouTubeService.class, load).create().get().onHandleIntent(load);
            // Idling the main looper delivers the service's broadcasts, so feedReceiver queries
            // the rows again and the RecyclerView lays them out.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Screen: " + list.getActionBar().getTitle());
            RecyclerView items = ((YouTubeActivityBase) list).recyclerView;
            // getChildCount counts only laid-out rows, so it is above zero only when the query
            // returned rows.
            assertTrue(items.getChildCount() > 0);
            for (int i = 0; i < items.getChildCount(); i++) {
                System.out.println("  " + ((TextView) items.getChildAt(i).findViewById(R.id.title)).getText());
            }
        } finally {
            YouTubeApiServer.stop();
        }
    }
}
