/*
 * Shows one WebView screen whose first page is a bundled asset named by an intent extra, a
 * restored back/forward state, or a default URL from resources. UrlWebViewClient decides for every
 * navigation whether the WebView loads it or an intent opens it elsewhere. Along the way it
 * records the last intercepted URL in currentUrl, and onPageStarted records the last real page in
 * lastUrl, which the refresh item and the retry dialog reload. GeolocationChromeClient answers
 * location prompts from pages, keeping the WebView callback in pendingGeoCallback and
 * pendingGeoOrigin until onRequestPermissionsResult completes it. The lifecycle methods pause and
 * resume the WebView and cookie syncing together.
 */
package net.mivorio.dev24266.app216326;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website796750 extends MivorioActivity {

    WebView webView;

    MenuItem refreshItem;

    /**
     * -1 is a sentinel meaning not yet set, so onCreate asks ThemeColors only when no value has
     * been assigned.
     */
    int windowColor = -1;
    private int savedIndex = -1;
    /**
     * Holds every started page except about:blank, so after an error replaces the page with
     * about:blank this still names the failed address that refresh and Retry load again.
     */
    private String lastUrl;
    /**
     * True only between onResume and onPause; the no-connection dialog is shown only while this is
     * set.
     */
    private boolean resumed;
    /**
     * When true, handleUrl stops treating sms and smsto specially and sends each non-local URL it
     * does not otherwise handle to IntentHelper.openUrl instead of the WebView.
     */
    private boolean useExternalHandler = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can show progress
     * when the menu is built after a load began.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = false;
    /**
     * Only one prompt is tracked: a second prompt before the permission result overwrites both
     * fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Requested together under request code 1, the same code onRequestPermissionsResult checks.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static ParentReachabilityChecker reachabilityChecker = new ParentReachabilityChecker();

    /**
     * Looks up a public no-argument WebView method by name and invokes it reflectively. Missing
     * methods and exceptions thrown inside the call are swallowed, and a null webView after the
     * render process is lost makes this a no-op.
     */
    private void callWebViewMethod(String name){
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // No such method
            } catch (IllegalAccessException e) {
                // Illegal Access
            } catch (InvocationTargetException e) {
                // Invocation Target Exception
            }
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has set refreshItem; a load that starts earlier is
     * caught up there through the loading flag.
     */
    protected final void showRefreshProgress() {
        if (refreshItem != null) {
            android.support.v4.view.g.b(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website796750_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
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
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a color already assigned before onCreate and otherwise takes the theme's window
        // color.
        if (windowColor == -1) {
            windowColor = ThemeColors.getWindowColor(this);
        }
        setToolbarTitle(R.string.Website796750_activity_title);
        // Creates the sync manager that onResume, onPause and onPageFinished later fetch with
        // getInstance, so this has to run before them.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new GeolocationChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's own databases directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookies are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // All zoom-related settings follow zoomEnabled together, while the on-screen zoom buttons
        // stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Opens a download with ACTION_VIEW typed by its MIME type. If no activity accepts that
        // pair, it falls back to IntentHelper.openUrl with the bare URL.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("net.mivorio.dev24266.app216326.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Website796750" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Restores the back/forward list written by onSaveInstanceState, but only when no
            // navigation extra was given.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website796750_webview_content));
        }

        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), Overlay.AdPosition.NONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so showRefreshProgress and onPageFinished can reach the item after the menu exists.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showRefreshProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the banner again into the same layout once the delayed ad load fires.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), Overlay.AdPosition.NONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView history and only reaches the activity when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh prefers lastUrl over reload because after an error the WebView shows
        // about:blank, and reload would only reload that blank page.
        if (id == R.id.refresh) {
            if (webView != null) {
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            // Pass through to super
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a parked prompt is handled here; any other result goes to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean permitted = false;
            // An empty result array (an interrupted request) counts as denied. Otherwise every
            // permission must be granted.
            if (grantResults.length > 0) {
                permitted = true;
                // Any single denied entry makes the whole result a denial, e.g. fine denied and
                // coarse granted gives false.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permitted = false;
                        break;
                    }
                }
            }
            // Remember is false, so the page is asked again on its next request, and the parked
            // fields are cleared afterwards.
            pendingGeoCallback.invoke(pendingGeoOrigin, permitted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes the WebView back/forward list into the bundle that onCreate passes to
            // restoreState.
            webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Answers WebView requests that need the app's involvement: database quota growth and
     * geolocation prompts.
     */
    final class GeolocationChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the estimated size, e.g. an estimate of 5 MB becomes a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both fine and coarse location must be held; missing either one leads to a
                // request for both.
                if (ContextCompat.checkSelfPermission(Website796750.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(Website796750.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // Parked before the request so onRequestPermissionsResult can answer the page
                    // later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // When neither permission needs a rationale, the system dialog is shown
                    // directly; otherwise an explanation dialog comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website796750.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Website796750.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // No explanation needed; request the permission
                        ActivityCompat.requestPermissions(Website796750.this,
                                locationPermissions,
                                1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        // OK goes on to the system permission request, while Cancel denies the
                        // page at once without remembering.
                        DialogInterface.OnClickListener clickHandler = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch(which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website796750.this,
                                                locationPermissions,
                                                1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, /*allow*/false, /*remember*/false);
                                        break;
                                }
                            }
                        };
                        // Dismissing the explanation with back or a tap outside counts as a
                        // denial.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, /*allow*/false, /*remember*/false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Website796750.this);
                        builder
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickHandler)
                                .setNegativeButton(android.R.string.cancel, clickHandler)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    }
                } else {
                    // Permissions already held, so the page is allowed at once without being
                    // remembered.
                    callback.invoke(origin, /*allow*/true, /*remember*/false);
                }
            } else {
                // With geolocation turned off, every prompt is denied without asking the user.
                callback.invoke(origin, /*allow*/false, /*remember*/false);
            }
        }
    }

    /**
     * Routes navigations and reports load progress and errors back to the activity's fields.
     */
    final class UrlWebViewClient extends WebViewClient {
        /**
         * Last URL that handleUrl let through or sent elsewhere. An about:blank navigation replays
         * it.
         */
        String currentUrl = "";

        private void showNoConnectionDialog(final WebView view, String url) {
            // Only an error for the page the user is on triggers this, so a failing resource with
            // a different URL leaves the page alone.
            if (lastUrl != null && lastUrl.equals(url)) {
                // The page is replaced by a blank one. onPageStarted does not store about:blank in
                // lastUrl, so Retry still reloads the failed address.
                view.loadUrl("about:blank");
                // The dialog is skipped while the activity is paused or finishing, though the page
                // is still blanked.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website796750.this);
                    builder
                            .setTitle("No Internet connection")
                            .setMessage("Please check your connection and try again.")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (lastUrl != null) {
                                        view.loadUrl(lastUrl);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                            )
                            .create()
                            .show();
                }
            }
        }

        /**
         * Records the URI, then starts the intent built by IntentHelper.createSmsIntent. Any
         * exception shows a toast and returns false.
         */
        private boolean startIntentForUri(Uri uri, String scheme) {
            currentUrl = uri.toString();
            try {
                Intent i = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(i);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URI because it was handled here, and
         * false to let it load. The fixed-scheme checks run first, so they apply whether or not
         * useExternalHandler is set.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // Mivorio URIs always stay inside the app, and currentUrl is updated even when opening
            // fails.
            if (UriUtils.isMivorioUri(uri)) {
                if (!IntentHelper.openMivorioUri(Website796750.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                currentUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Dialing goes through ACTION_DIAL with the tel URI from UriUtils, so the user
                // still confirms the call.
                startActionForUri(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(IntentFactory.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // In external mode only local URIs stay in the WebView. Everything else is converted
            // with IntentFactory.toExternalUri and opened outside, and this branch always returns
            // true except for local URIs.
            if (useExternalHandler) {
                Uri intentUri = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        // Load this one inside the WebView
                        currentUrl = url;
                        return false;
                    } else {
                        intentUri = IntentFactory.toExternalUri(uri);
                        url = intentUri.toString();
                        try {
                            IntentHelper.openUrl(view.getContext(), url);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        currentUrl = url;
                    }
                } catch (Exception e) {
                    // The toast names the best address known at the point of failure: the trimmed
                    // local URI, the converted URI once conversion succeeded, or else the
                    // original.
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.trimForDisplay(UriUtils.getDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = url;
                }
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // Otherwise fall through and allow the page to load
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // An about:blank navigation replays currentUrl. A special scheme goes back through
                // handleUrl, so a mailto: link reopens the mail intent, and anything else is
                // loaded into the WebView.
                Uri currentUri = Uri.parse(currentUrl);
                if (currentUri != null) {
                    String toScheme = currentUri.getScheme();
                    boolean useHandler = false;
                    // Mirrors the schemes handled above, with the app's own URI scheme written as
                    // a literal.
                    if ("mivorio".equals(toScheme) ||
                            "tel".equals(toScheme) ||
                        "mailto".equals(toScheme) ||
                        "geo".equals(toScheme) ||
                        "market".equals(toScheme) ||
                        "vnd.youtube".equals(toScheme) ||
                        "sms".equals(toScheme) ||
                        "smsto".equals(toScheme)
                            ) {
                        useHandler = true;
                    }
                    if (useHandler) {
                        handleUrl(view, currentUri);
                    } else {
                        view.loadUrl(currentUrl);
                    }
                    return true;
                }
            }
            // Any other URL is recorded and loaded by the WebView itself.
            currentUrl = url;
            return false;
        }

        /**
         * Records the URI and starts an intent with the given action. A failure shows resId as a
         * toast unless resId is 0, and returns false.
         */
        private boolean startActionForUri(String action, Uri uri, int resId) {
            currentUrl = uri.toString();
            try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
            } catch (Exception e) {
                if (resId != 0) {
                    Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        public void onLoadResource(WebView view, String url) {
        }

        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.g.a(refreshItem);
            }
            // Pushes cookies to persistent storage once each page finishes.
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page leaves it as the only entry, so canGoBack
            // is false and back leaves the activity instead of returning to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so lastUrl keeps the page that failed.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            showRefreshProgress();
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showNoConnectionDialog(view, failingUrl);
        }

        /**
         * Newer error callback, handled the same way using the request's URL.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showNoConnectionDialog(view, request.getUrl().toString());
        }

        /**
         * Destroys and drops the dead WebView. Returning true reports the loss as handled so the
         * app keeps running, and later code checks webView for null.
         */
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Both overloads funnel into handleUrl so each platform level gets the same routing.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked and recorded as currentUrl.
            if (url == null || url.equals("")) {
                currentUrl = url;
                return true;
            } else {
                return handleUrl(view, Uri.parse(url));
            }
        }
    }
}
