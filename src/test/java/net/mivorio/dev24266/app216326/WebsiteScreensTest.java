/*
 * Runs the four web screens through the same checks under Robolectric: title and start page from
 * resources, saved history, NAVIGATION_PAGE deep links, link routing, error and refresh handling,
 * Back, geolocation prompts, database quota, downloads and the banner helpers. Each test builds a
 * fresh activity and reaches its WebView by R.id.webView1. It then drives the installed
 * WebViewClient, WebChromeClient or DownloadListener directly and reads the outcome from the
 * shadow WebView, the application's started-activity queue, the latest toast or the latest dialog.
 * Reading a started intent consumes it, so the tests read one intent per action.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebsiteScreensTest {

    /**
     * The four screens that every routing and behaviour test loops over, since they are expected
     * to act alike.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            Website796750.class, Website796751.class, Website796757.class, Website796759.class);
    /**
     * Extra key carrying a path inside a screen's asset folder, such as "/page2.html", to open
     * instead of the start page.
     */
    private static final String PAGE = "net.mivorio.dev24266.app216326.NAVIGATION_PAGE";

    private final Application app = RuntimeEnvironment.getApplication();

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    /**
     * Returns the client the activity installed on its WebView, so tests can call its callbacks
     * directly as the WebView would.
     */
    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    /**
     * Looks up a string resource named after the screen: Website796751 with "_activity_title"
     * reads Website796751_activity_title. getIdentifier returns 0 for a missing name and getString
     * then throws, which fails the test.
     */
    private String string(Class<?> screen, String suffix) {
        return app.getString(app.getResources().getIdentifier(screen.getSimpleName() + suffix, "string", app.getPackageName()));
    }

    /**
     * Pops the oldest intent started through the application, or returns null when none is left.
     * Each call consumes one intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Title, the shipped start page, NAVIGATION_PAGE, saved state restored and no banner. */
    @Test
    public void screensOpenTheirPages() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // The controller is kept so the activity's state can be saved into a bundle later in
            // the loop.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            assertEquals(string(screen, "_activity_title"), activity.getTitle().toString());
            String start = string(screen, "_webview_content");
            assertEquals(start, shadowOf(webView(activity)).getLastLoadedUrl());
            try (InputStream page = app.getAssets().open(start.substring("file:///android_asset/".length()))) {
                assertTrue(page.read() > 0);
            }
            // The ad container stays empty on every screen.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());

            String second = start.replace("index", "page2");
            shadowOf(webView(activity)).pushEntryToHistory(start);
            shadowOf(webView(activity)).pushEntryToHistory(second);
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            // A second activity built from the saved bundle must restore both history entries,
            // with the second page current.
            WebView restored = webView(Robolectric.buildActivity(screen).setup(state).get());
            assertEquals(second, restored.copyBackForwardList().getCurrentItem().getUrl());
            assertEquals(2, restored.copyBackForwardList().getSize());

            // Opening the screen with NAVIGATION_PAGE "/page2.html" loads its own page2 instead of
            // index.
            Intent intent = new Intent(app, screen).putExtra(PAGE, "/page2.html");
            assertEquals(second, shadowOf(webView(Robolectric.buildActivity(screen, intent).setup().get())).getLastLoadedUrl());
        }
        // A NAVIGATION_PAGE link points at a page that ships.
        app.getAssets().open("Website796751/page2.html").close();
    }

    /** Every mivorio link of the launcher page opens its screen through the screen's client. */
    @Test
    public void launcherPageLinksReachEveryScreen() throws Exception {
        // Reads the launcher's index.html in one piece, because the \A delimiter makes next()
        // return the whole stream. It then feeds every mivorio href to the client. Links without a
        // page must start screens in the order listed by R.array.activity_000_classes, and links
        // with a page must carry "/page2.html".
        Activity launcher = Robolectric.buildActivity(Website796750.class).setup().get();
        String html = new Scanner(app.getAssets().open("Website796750/index.html")).useDelimiter("\\A").next();
        Matcher link = Pattern.compile("href=\"(mivorio://[^\"]+)\"").matcher(html);
        List<String> reached = new ArrayList<>();
        while (link.find()) {
            assertTrue(client(launcher).shouldOverrideUrlLoading(webView(launcher), link.group(1)));
            Intent started = nextStarted();
            String name = started.getComponent().getClassName();
            // An empty NAVIGATION_PAGE marks a plain screen link. A started intent without the
            // extra would make getStringExtra return null and throw here, so every mivorio intent
            // must carry it.
            if (started.getStringExtra(PAGE).isEmpty()) {
                reached.add(name.substring(name.lastIndexOf('.') + 1));
            } else {
                assertEquals("/page2.html", started.getStringExtra(PAGE));
            }
        }
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.activity_000_classes)), reached);
    }

    /** The routing rules, alike in all four screens. */
    @Test
    public void linkRoutingBranches() {
        String[][] external = {
                {"tel:+15550100", Intent.ACTION_DIAL, "tel:+15550100"},
                {"tel://5550100", Intent.ACTION_DIAL, "tel:5550100"},
                {"sms:5550100", Intent.ACTION_VIEW, "sms:5550100"},
                {"smsto:5550100", Intent.ACTION_SENDTO, "smsto:5550100"},
                {"mailto:a@example.com", Intent.ACTION_VIEW, "mailto:a@example.com"},
                {"geo:0,0?q=x", Intent.ACTION_VIEW, "geo:0,0?q=x"},
                {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
        };
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            WebView view = webView(activity);
            WebViewClient client = client(activity);
            for (String[] c : external) {
                assertTrue(c[0], client.shouldOverrideUrlLoading(view, c[0]));
                Intent started = nextStarted();
                assertEquals(c[0], c[1], started.getAction());
                assertEquals(c[0], c[2], started.getDataString());
            }
            // A mivorio link with a path opens that screen with the path as NAVIGATION_PAGE. Here
            // the lowercase host still reaches Website796757.
            assertTrue(client.shouldOverrideUrlLoading(view, "mivorio://website796757/page2.html"));
            Intent started = nextStarted();
            assertEquals(Website796757.class.getName(), started.getComponent().getClassName());
            assertEquals("/page2.html", started.getStringExtra(PAGE));

            // An unknown screen is still reported as handled, starts nothing and shows a toast
            // naming the link.
            assertTrue(client.shouldOverrideUrlLoading(view, "mivorio://Nowhere"));
            assertNull(nextStarted());
            assertEquals("Failed to open mivorio://Nowhere", ShadowToast.getTextOfLatestToast());

            // about:blank replays the last link: a handled scheme is dispatched again ...
            client.shouldOverrideUrlLoading(view, "geo:1,2");
            // Discards the intent from the geo link, so the next one read comes from the
            // about:blank replay.
            nextStarted();
            assertTrue(client.shouldOverrideUrlLoading(view, "about:blank"));
            assertEquals("geo:1,2", nextStarted().getDataString());
            // ... a web page loads again in the view.
            assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost:18089/a"));
            assertTrue(client.shouldOverrideUrlLoading(view, "about:blank"));
            assertEquals("http://localhost:18089/a", shadowOf(view).getLastLoadedUrl());
            // Null and empty URLs are swallowed: true is returned and nothing starts.
            assertTrue(client.shouldOverrideUrlLoading(view, (String) null));
            assertTrue(client.shouldOverrideUrlLoading(view, ""));
            assertNull(nextStarted());
        }
    }

    /** With no app for a link, the screen names what is missing. */
    @Test
    public void linkWithoutAppShowsNamedToast() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which drives each screen's fallback toast. Each row pairs a link with the message
        // expected for it.
        shadowOf(app).checkActivities(true);
        String[][] cases = {
                {"tel:1", "No dialer is available"},
                {"sms:1", "No app found to open this link"},
                {"mailto:a@example.com", "No email clients are configured"},
                {"geo:0,0", "No app found to open this map location"},
                {"market://details?id=x", "No app found to open this store link"},
                {"vnd.youtube:abc", "No app found to open this link"},
        };
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (String[] c : cases) {
                // The link is still reported as handled when no app can take it.
                assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), c[0]));
                assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Refresh shows progress and reloads the last page, Back walks history, errors offer Retry. */
    @Test
    public void refreshBackAndErrorDialog() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            WebView view = webView(activity);
            WebViewClient client = client(activity);
            // A PopupMenu supplies a real Menu for the screen to inflate its options into, so the
            // refresh item's action view can be inspected.
            Menu menu = new PopupMenu(activity, view).getMenu();
            activity.onCreateOptionsMenu(menu);
            String page = "file:///android_asset/" + screen.getSimpleName() + "/index.html";

            // While a page loads, the refresh item carries an action view as its progress
            // indicator, and the view is removed once the page finishes.
            client.onPageStarted(view, page, null);
            assertNotNull(menu.findItem(R.id.refresh).getActionView());
            client.onPageFinished(view, page);
            assertNull(menu.findItem(R.id.refresh).getActionView());

            // Loading about:blank shows that refresh reloads the last page started, not the URL
            // now in the view.
            view.loadUrl("about:blank");
            assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.refresh)));
            assertEquals(page, shadowOf(view).getLastLoadedUrl());

            shadowOf(view).setCanGoBack(true);
            // With history present, Back is consumed and calls goBack once instead of leaving the
            // screen.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(1, shadowOf(view).getGoBackInvocations());

            // A failing sub-resource leaves the page; a failing page is blanked and Retry reloads it.
            ShadowAlertDialog.reset();
            // An error whose URL differs from the page, such as an image, shows no dialog.
            client.onReceivedError(view, -2, "offline", "http://localhost:18089/img.png");
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // An error on the page itself blanks the view and shows the "No Internet connection"
            // dialog. The reload from its positive button appears only after the main looper is
            // idled.
            client.onReceivedError(view, -2, "offline", page);
            assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, shadowOf(view).getLastLoadedUrl());
        }
    }

    /** Once the renderer is gone, Back leaves the screen even though the dead view had history. */
    @Test
    public void backAfterRendererGoneLeavesTheScreen() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            WebView view = webView(activity);
            shadowOf(view).setCanGoBack(true);
            // After onRenderProcessGone, Back finishes the activity even though canGoBack was set
            // true. Both the down and the up event are dispatched, as a real key press delivers
            // them.
            client(activity).onRenderProcessGone(view, null);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /**
     * Records the allow flag passed to a geolocation callback. A null value means the callback has
     * not been called yet.
     */
    static final class Answer implements GeolocationPermissions.Callback {
        Boolean allowed;

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            allowed = allow;
        }
    }

    /**
     * Sets the private geolocationEnabled field by reflection. getDeclaredField searches only the
     * activity's own class, so each screen class must declare the field itself.
     */
    private static void enableGeolocation(Activity activity) throws Exception {
        Field enabled = activity.getClass().getDeclaredField("geolocationEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(activity, true);
    }

    /** Geolocation prompt and permission results, database quota, downloads. */
    @Test
    public void geolocationQuotaAndDownloads() throws Exception {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
            Answer off = new Answer();
            // With geolocation disabled, the prompt is answered false at once.
            chrome.onGeolocationPermissionsShowPrompt("http://a", off);
            assertEquals(Boolean.FALSE, off.allowed);

            // The prompt waits for the permission result; a later result finds nothing pending.
            enableGeolocation(activity);
            Answer asked = new Answer();
            // Once geolocation is enabled and the permission is missing, the prompt requests
            // permissions with request code 1 and leaves the callback pending.
            chrome.onGeolocationPermissionsShowPrompt("http://a", asked);
            assertNull(asked.allowed);
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            // The first result, both granted, answers the pending callback. The second result, a
            // denial, finds nothing pending and leaves the answer true.
            activity.onRequestPermissionsResult(1, location, new int[] {0, 0});
            activity.onRequestPermissionsResult(1, location, new int[] {-1, -1});
            assertEquals(Boolean.TRUE, asked.allowed);
            Activity other = Robolectric.buildActivity(screen).setup().get();
            enableGeolocation(other);
            Answer denied = new Answer();
            shadowOf(webView(other)).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a", denied);
            // One granted and one denied result, 0 and -1, counts as a denial.
            other.onRequestPermissionsResult(1, location, new int[] {0, -1});
            assertEquals(Boolean.FALSE, denied.allowed);

            // When a rationale should be shown, a dialog appears first, and its negative button
            // answers false after the main looper runs.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
            Answer rationale = new Answer();
            chrome.onGeolocationPermissionsShowPrompt("http://a", rationale);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.FALSE, rationale.allowed);
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], false);

            // With both permissions already granted, the prompt answers true without asking.
            shadowOf(app).grantPermissions(location);
            Answer held = new Answer();
            chrome.onGeolocationPermissionsShowPrompt("http://a", held);
            assertEquals(Boolean.TRUE, held.allowed);
            shadowOf(app).denyPermissions(location);

            long[] quota = {0};
            // The quota updater receives 2000 for an estimated database size of 1000 with a
            // current and total quota of 0.
            chrome.onExceededDatabaseQuota("u", "db", 0, 1000, 0, q -> quota[0] = q);
            assertEquals(2000, quota[0]);

            screens.add(activity);
        }

        // A download goes to an app for its MIME type; with none, the plain URL is opened.
        shadowOf(app).checkActivities(true);
        // With activity checking on, a browser registered for plain http is at first the only
        // match, so the download opens with no type. After a PDF viewer is added, the intent
        // carries "application/pdf". Every screen is checked in both rounds.
        addViewer("b.Browser", null);
        for (String type : new String[] {null, "application/pdf"}) {
            if (type != null) {
                addViewer("b.Pdf", type);
            }
            for (Activity activity : screens) {
                // The arguments are the URL, user agent, content disposition, MIME type and
                // content length.
                shadowOf(webView(activity)).getDownloadListener().onDownloadStart(URL, "ua", "", "application/pdf", 10);
                Intent opened = nextStarted();
                assertEquals(URL, opened.getDataString());
                assertEquals(type, opened.getType());
            }
        }
    }

    private static final String URL = "http://localhost:18089/f.pdf";

    /**
     * Registers an activity in package "b" whose filter takes ACTION_VIEW on http, with the given
     * MIME type or with none. CATEGORY_DEFAULT is needed for implicit startActivity resolution to
     * match it.
     */
    private void addViewer(String name, String type) throws Exception {
        ComponentName viewer = new ComponentName("b", name);
        IntentFilter filter = type == null ? new IntentFilter(Intent.ACTION_VIEW) : new IntentFilter(Intent.ACTION_VIEW, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** The screens' banner helpers show nothing; OverlayBanner.show adds a view that slides away. */
    @Test
    public void bannersAndOverlayAutoHide() {
        Activity activity = Robolectric.buildActivity(Website796750.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.contentAdLayout);
        // AdLoader.loadBanner adds nothing to the container.
        AdLoader.loadBanner(activity, container, Overlay.AdPosition.UP);
        assertEquals(0, container.getChildCount());
        for (Overlay.AdPosition position : Overlay.AdPosition.values()) {
            // An anonymous banner that always shows and binds the platform simple_list_item_1
            // layout with the text "ad", so that only OverlayBanner's own show and hide timing is
            // under test.
            OverlayBanner banner = new OverlayBanner() {
                @Override
                protected int getLayoutId() {
                    return android.R.layout.simple_list_item_1;
                }

                @Override
                protected boolean shouldShow() {
                    return true;
                }

                @Override
                protected boolean bindView(Activity a, View view) {
                    ((TextView) view).setText("ad");
                    return true;
                }
            };
            assertTrue(banner.show(activity, container, position));
            // show appends the banner, so it is the container's last child.
            View shown = container.getChildAt(container.getChildCount() - 1);
            assertEquals("ad", ((TextView) shown).getText().toString());
            // At 19 seconds the banner is still visible. Two seconds later it is GONE for every
            // position except NONE, which stays visible.
            ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, shown.getVisibility());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(position.name(), position == Overlay.AdPosition.NONE ? View.VISIBLE : View.GONE, shown.getVisibility());
        }
    }
}
