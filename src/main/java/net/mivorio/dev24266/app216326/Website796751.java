/*
 * Hosts one WebView screen that opens a bundled asset page named by an intent extra, else a saved
 * WebView state, else a configured start URL, and routes every navigation through
 * PageWebViewClient. That client decides link by link whether the WebView loads it or an external
 * activity handles it by scheme, and it keeps the last handled URL in lastUrl so that a later
 * about:blank navigation can replay it. ChromeWebClient answers geolocation prompts by parking the
 * WebView callback in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult
 * receives the runtime permission answer under request code 1. Page start and finish callbacks
 * keep loading and pageUrl current, and the refresh item and the error dialog read them. Lifecycle
 * callbacks pause and resume the WebView and cookie sync, and the resumed flag controls whether
 * error dialogs may appear.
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
import android.view.MenuInflater;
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

public class Website796751 extends MivorioActivity {

    /**
     * The value -1 marks the color as unset, and onCreate fills it from ThemeColors only in that
     * case.
     */
    int windowColor = -1;
    WebView webView;
    MenuItem refreshItem;
    /**
     * Holds the last non-blank URL whose load started. Refresh and the error dialog's Retry reload
     * it, and showConnectionError reacts only to failures of this URL.
     */
    private String pageUrl;
    /**
     * True between onResume and onPause, and showConnectionError shows its dialog only while it is
     * true.
     */
    private boolean resumed;
    private int pendingIndex = -1;
    /**
     * When true, handleUrl sends non-local links outside the app, and sms/smsto links take that
     * branch instead of openExternalUri.
     */
    private boolean externalLinks = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can start the
     * refresh animation if the menu is built while a page is still loading.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and whether the prompt handler
     * asks for permission or denies at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = false;
    /**
     * Held from a geolocation prompt until the permission answer arrives.
     * onRequestPermissionsResult consumes a result only while both this and pendingGeoOrigin are
     * set.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Both location permissions are always requested together, under request code 1.
     */
    private static String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static ParentReachabilityChecker parentHelper = new ParentReachabilityChecker();

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it.
     * Lookup, access and invocation failures are swallowed, and nothing happens once webView is
     * null, for example after the renderer is gone.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                // Ignore
            }
        }
    }

    /**
     * onPageStarted can call this before the menu exists, when refreshItem is still null. In that
     * case the loading flag lets onCreateOptionsMenu start the animation later.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.g.b(refreshItem);
        }
    }

    /**
     * Returns the class names of the parent activities.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website796751_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (windowColor == -1) {
            windowColor = ThemeColors.getWindowColor(this);
        }

        setToolbarTitle(R.string.Website796751_activity_title);

        // The sync manager must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeWebClient());
        
        // WebView geolocation is switched on only when the flag is set; otherwise the prompt
        // handler below denies every origin.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode and third-party cookies are set only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Built-in zoom, zoom support, overview mode and wide viewport all follow zoomEnabled,
        // while the on-screen zoom buttons stay hidden in every case.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to any app that can view its URL and MIME type. If no such app
        // exists, the URL alone goes to IntentHelper.openUrl.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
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
            webView.loadUrl("file:///android_asset/Website796751" + navigationPage);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website796751_webview_content));
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);

        AdLoader.loadBanner(this, adLayout, Overlay.AdPosition.NONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so that page callbacks can start the refresh animation on this item.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the banner again into the same layout that onCreate used.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, adLayout, Overlay.AdPosition.NONE);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView history. Only when there is no history, or no
        // WebView, does the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh prefers pageUrl over reload(). After an error has replaced the page with
        // about:blank, this retries the failed URL rather than reloading the blank page.
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                if (pageUrl != null) {
                    webView.loadUrl(pageUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and stops cookie sync while the activity is not in front. onResume
        // reverses both steps.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code-1 results that arrive while a geolocation prompt is pending are consumed here;
        // all other results go to super. An empty grantResults counts as denied, and any single
        // denial denies the origin. For example, [GRANTED, DENIED] gives false. The retain
        // argument is false, so the WebView asks again next time, and clearing both fields stops a
        // later result from reusing a stale callback.
        if ((requestCode == 1) && (pendingGeoCallback != null) && (pendingGeoOrigin != null)) {
            boolean allGranted = true;
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            } else {
                allGranted = false;
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        if (webView != null) {
            // Writes the WebView history into the same bundle that onCreate later passes to
            // restoreState.
            webView.saveState(saveState);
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

    final class ChromeWebClient extends WebChromeClient
    {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Each time the quota is exceeded, twice the estimated size is granted. For example,
            // an estimate of 5 MB grants 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            if (geolocationEnabled) {
                // If either location permission is missing, both are requested. The callback and
                // origin are stored first so that onRequestPermissionsResult can answer the
                // WebView.
                if ((ContextCompat.checkSelfPermission(Website796751.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(Website796751.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // When the system advises showing a rationale, a dialog explains the request
                    // first. OK asks for the permissions, while Cancel or dismissing the dialog
                    // denies the origin at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website796751.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website796751.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website796751.this, Website796751.locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(Website796751.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    }
                                })
                                .create()
                                .show();
                        // Returns without answering the WebView; the answer comes later from
                        // onRequestPermissionsResult.
                        return;
                    } else {
                        ActivityCompat.requestPermissions(Website796751.this, locationPermissions, 1);
                        return;
                    }
                } else {
                    // Both permissions are already held, so the origin is granted at once without
                    // retaining the decision.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

    }

    final class PageWebViewClient extends WebViewClient {
        /**
         * Holds the last URL that handleUrl dispatched or let load. An about:blank navigation
         * replays it.
         */
        String lastUrl = "";

        /**
         * Only a failure of the main page, matched against pageUrl, is handled; failures of other
         * URLs are ignored. The page is replaced with about:blank, which onPageStarted does not
         * store in pageUrl, so Retry and refresh still target the failed page. The dialog appears
         * only while the activity is resumed and not finishing.
         */
        private void showConnectionError(final WebView view, String url) {
            if ((pageUrl != null) && pageUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Website796751.this);
                    dialog.setTitle("No Internet connection");
                    dialog.setMessage("Please check your connection and try again.");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                view.loadUrl(pageUrl);
                            }
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }
            }
        }

        /**
         * Returns true when the link has been handled here and the WebView must not load it, and
         * false to let the WebView load it. The scheme checks run before the externalLinks branch,
         * so tel, mailto, geo, market and vnd.youtube links always go to other apps.
         */
        private boolean handleUrl(WebView wv, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            // Links accepted by UriUtils.isMivorioUri go to IntentHelper.openMivorioUri, and a
            // toast shows the link when that call returns false.
            if (UriUtils.isMivorioUri(uri)) {
                if (!IntentHelper.openMivorioUri(Website796751.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                startActivityForUri(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalUri(IntentFactory.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks) {
                Uri intentUri = null;
                String intentUriString = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = uriString;
                        return false;
                    }
                    intentUri = IntentFactory.toExternalUri(uri);
                    intentUriString = intentUri.toString();
                    try {
                        IntentHelper.openUrl(wv.getContext(), intentUriString);
                    } catch (ActivityNotFoundException ex2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUriString;
                    return true;
                } catch (Exception ex) {
                    // Fall back to reporting the failure below
                }
                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.trimForDisplay(UriUtils.getDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    lastUrl = uriString;
                    return true;
                } else {
                    if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = intentUriString;
                        return true;
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    lastUrl = uriString;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else {
                // When the page navigates to about:blank, the last handled URL is dispatched again
                // if its scheme is one that handleUrl sends to other apps, and otherwise it is
                // loaded in the WebView. For example, a lastUrl of "tel:123" reaches the dialer
                // branch again.
                if ("about:blank".equalsIgnoreCase(uriString)) {
                    Uri lastUri = Uri.parse(lastUrl);
                    if (lastUri != null) {
                        scheme = lastUri.getScheme();
                        boolean load =
                            "mivorio".equals(scheme) ||
                            "tel".equals(scheme) ||
                            "mailto".equals(scheme) ||
                            "geo".equals(scheme) ||
                            "market".equals(scheme) ||
                            "vnd.youtube".equals(scheme) ||
                            "sms".equals(scheme) ||
                            "smsto".equals(scheme);
                        if (load) {
                            handleUrl(wv, lastUri);
                            return true;
                        }
                    }
                    wv.loadUrl(lastUrl);
                    return true;
                }
                // Any other link loads in the WebView and becomes the new lastUrl.
                lastUrl = uriString;
                return false;
            }
        }

        /**
         * Records lastUrl before trying the launch, so it is set even when no app can take the SMS
         * intent. Any exception ends in a toast and a false result.
         */
        private boolean openExternalUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent srcIntent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(srcIntent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * lastUrl is recorded before the launch, so it is set even on failure. Any exception is
         * caught, and an error resource of 0 suppresses the toast.
         */
        private boolean startActivityForUri(String action, Uri uri, int error) {
            lastUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;
            } catch (Exception ex) {
                if (error != 0) {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Stops the refresh indicator and flushes cookies once the page has finished loading.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.g.a(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history at the blank error page means the back key leaves the activity
            // instead of walking back through WebView history.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank never replaces pageUrl, so refresh and Retry keep the last real page.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback, reporting only the failing URL; both overloads go to
            // showConnectionError.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and dropped. Returning true tells the system the app
            // dealt with the crash, so the app process is not killed. Later lifecycle, key and
            // refresh calls see null and do nothing.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
            // Newer overload; it passes the request URL straight to handleUrl.
            return handleUrl(webview, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // A null or empty URL is reported as handled, so the WebView loads nothing, and it is
            // stored as lastUrl.
            if ((url == null) || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(webview, Uri.parse(url));
        }
    }
}
