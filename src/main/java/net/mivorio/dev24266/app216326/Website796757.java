/*
 * Shows a web page in a WebView with a refresh menu item, a banner and runtime location permission
 * handling. onCreate configures the view and loads a bundled asset page named by a launch extra,
 * the saved state, or the start URL from resources. PageClient decides for each link whether the
 * WebView loads it or another app opens it, and keeps lastUrl as the latest target so an
 * about:blank load can repeat it. Load errors on the current page blank the view and offer a retry
 * dialog. ChromeClient answers geolocation prompts, parking the callback in pendingGeoCallback and
 * pendingGeoOrigin while a permission request runs, and onRequestPermissionsResult answers it
 * later.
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
import java.lang.reflect.Method;

public class Website796757 extends MivorioActivity {
	/**
	 * Both location permissions are asked for together with request code 1, and
	 * onRequestPermissionsResult only answers a parked geolocation prompt for that code.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Static, so one checker serves every instance; isParentReachable passes it this activity and
	 * "material".
	 */
	private static MivorioActivity.ParentReachabilityChecker navigationHelper = new MivorioActivity.ParentReachabilityChecker();
	WebView webView;
	MenuItem refreshItem;
	/**
	 * -1 marks the color as not yet read; onCreate fills it from ThemeColors only while it is
	 * still -1.
	 */
	int windowColor = -1;
	/**
	 * URL of the last page that started loading, other than about:blank; handleLoadError compares
	 * failures against it and Refresh reloads it.
	 */
	private String currentUrl;
	private int unusedIndex = -1;
	/**
	 * Stays false in this class, so handleUrl takes the sms/smsto branch and never reaches the
	 * external-handler branch.
	 */
	private boolean externalHandlersEnabled = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu inflated during a load can
	 * still call startRefreshing.
	 */
	private boolean loading = false;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
	 */
	private boolean resumed;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = false;
	/**
	 * The prompt callback and its origin are kept across the asynchronous permission request and
	 * cleared once onRequestPermissionsResult answers them.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	// Calls a no-argument WebView method by reflection, ignoring any failure
	private void invokeWebViewMethod(String name) {
		// webView is null after onRenderProcessGone, and then the call is skipped.
		if (webView != null) {
			try {
				// Looked up by name among the public WebView methods; if the method is absent the
				// lookup throws, the catch below takes it, and the call does nothing.
				Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException ignored) {
			} catch (IllegalAccessException ignored) {
			} catch (InvocationTargetException ignored) {
			}
		}
	}

	protected final void startRefreshing() {
		// The menu may be inflated after a page starts, so the item can still be null here;
		// onCreateOptionsMenu repeats the call once it exists.
		if (refreshItem != null) {
			android.support.v4.view.g.b(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Website796757_activity_title);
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
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// The WebView history is walked first in onKeyDown, so this runs for back presses that
		// onKeyDown passes to the base class.
		super.onBackPressed();
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimate, so a 5 MB estimate yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
			// With geolocation disabled the request is denied at once in the else branch.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website796757.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Website796757.this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					// The last argument false means the grant is not remembered, so each later
					// request asks again.
					callback.invoke(origin, true, false);
				}
				else {
					// Stored before any request or dialog, because both answer the prompt later
					// through these fields.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// When no rationale is needed for either permission the system request goes
					// out directly; otherwise the dialog explains first and OK sends the same
					// request.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website796757.this, Manifest.permission.ACCESS_FINE_LOCATION)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(Website796757.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Website796757.this, locationPermissions, 1);
					}
					else {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website796757.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Cancel, and dismissing the dialog below, deny the page's
										// location request.
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Website796757.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, buttonListener)
								.setNegativeButton(android.R.string.cancel, buttonListener)
								.setOnCancelListener(cancelListener)
								.create()
								.show();
					}
				}
			}
			else {
				callback.invoke(origin, false, false);
			}
		}
	}

	final class PageClient extends WebViewClient {
		String lastUrl = "";

		private void handleLoadError(WebView view, String failingUrl) {
			// Only a failure of the main page counts; for example a broken image on the current
			// page has a different URL and is ignored.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				// Replaces the browser error page; onPageStarted skips about:blank, so currentUrl
				// keeps the failing URL for Retry.
				view.loadUrl("about:blank");
				// Skips the dialog while the activity is paused or finishing.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder dlg = new AlertDialog.Builder(Website796757.this);
					dlg.setTitle("No Internet connection");
					dlg.setMessage("Please check your connection and try again.");
					dlg.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					dlg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dlg.create().show();
				}
			}
		}

		/**
		 * Returns true when the link was handled outside the WebView or replayed, false to let the
		 * WebView load it; the checks run in order, so app URIs win over scheme matches.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String url = uri.toString();
			boolean openInInternalBrowser = UriUtils.isMivorioUri(uri);

			if (openInInternalBrowser) {
				if (!IntentHelper.openMivorioUri(Website796757.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
			}
			else if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				startIntent(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getTelUri(uri),5432), R.string.dialer_not_available);
			}
			else if (!externalHandlersEnabled && ("sms".equals(scheme) || "smsto".equals(scheme)))
			{
				launchUri(IntentFactory.buildUri(uri, 5432), scheme);
			}
			else if ("mailto".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
			}
			else if ("geo".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
			}
			else if ("market".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
			}
			else if ("vnd.youtube".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
			} else if (externalHandlersEnabled) {
				// Both stay null until conversion succeeds, which lets the catch below choose the
				// most specific string for its message.
				Uri intentUri = null;
				String intentUriString = null;
				try {
					// Local URIs stay in the WebView and are not converted.
					if (UriUtils.isLocalUri(uri)) {
						lastUrl = url;
						return false;
					}
					intentUri = IntentFactory.toExternalUri(uri);
					intentUriString = intentUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), intentUriString);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
								getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = intentUriString;
				} catch (Exception e) {
					if (UriUtils.isLocalUri(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.trimForDisplay(UriUtils.getDisplayString(uri))),
								Toast.LENGTH_SHORT).show();
						lastUrl = url;
					} else if (intentUri != null) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.getDisplayString(intentUri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = intentUriString;
					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = url;
					}
				}
			}
			else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url)) {
				// A blank page replaced the last URL; handle or reload that URL again
				Uri lastUri = Uri.parse(lastUrl);
				boolean uriNeedsHandling = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					uriNeedsHandling =
							"mivorio".equals(lastScheme)
									|| "tel".equals(lastScheme)
									|| "mailto".equals(lastScheme)
									|| "geo".equals(lastScheme)
									|| "market".equals(lastScheme)
									|| "vnd.youtube".equals(lastScheme)
									|| "sms".equals(lastScheme)
									|| "smsto".equals(lastScheme);
				}
				if (uriNeedsHandling) {
					handleUrl(view, lastUri);
				}
				else {
					view.loadUrl(lastUrl);
				}
			}
			else {
				// Ordinary web URL: recorded, then loaded by the WebView itself.
				lastUrl = url;
				return false;
			}
			// Every branch that reaches here handled the link, so the WebView must not load it.
			return true;
		}

		private boolean launchUri(Uri uri, String scheme) {
			// Recorded before the launch so an about:blank replay repeats it even if no app
			// accepted it.
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ignored) { }
			Toast.makeText(
					getApplicationContext(),
					R.string.no_app_found_to_open_url,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		/**
		 * Records the target, then starts the intent; returns false after an optional toast when
		 * no activity accepts it.
		 */
		private boolean startIntent(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ignored) { }
			// An errorMessageId of 0 suppresses the toast.
			if (errorMessageId != 0) {
				Toast.makeText(
						getApplicationContext(),
						errorMessageId,
						Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				android.support.v4.view.g.a(refreshItem);
			}
			// Writes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
			// Clearing history behind the blank error page leaves onKeyDown no earlier entries to
			// go back to.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page for Retry and Refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshing();
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			// Uses the same path as the older overload, keyed on the request URL.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Drop the dead WebView and report the crash as handled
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
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer platforms call this overload; the String overload below serves older ones.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and reported as handled, so nothing loads.
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}
			else {
				lastUrl = url;
				return true;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (windowColor == -1) {
			windowColor = ThemeColors.getWindowColor(this);
		}
		setToolbarTitle(R.string.Website796757_activity_title);

		// Must run before the getInstance calls in onPageFinished, onPause and onResume.
		CookieSyncManager.createInstance(this);
		webView = findViewById(
				R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Web databases are stored under this app's own data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets HTTPS pages load some HTTP content, and third-party cookies
			// are accepted for this view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            @SuppressWarnings("deprecation") WebSettings.PluginState state = WebSettings.PluginState.ON;
            webView.getSettings().setPluginState(state);
		}

		// All zoom settings follow zoomEnabled, while on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download first goes to an app that views its MIME type; if none exists the URL is
		// opened through IntentHelper.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(myIntent);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		Intent launchIntent;
		String localUrl = "";

		launchIntent = getIntent();
		if (launchIntent != null) {
			localUrl = launchIntent.getStringExtra("net.mivorio.dev24266.app216326.NAVIGATION_PAGE");
		}
		// Without an extra, saved state restores the page after recreation; a first launch loads
		// the start URL.
		if (localUrl == null || localUrl.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			}
			else {
				webView.loadUrl(getString(R.string.Website796757_webview_content));
			}
		}
		else {
			localUrl = "file:///android_asset/Website796757" + localUrl;
			webView.loadUrl(localUrl);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this same banner load.
		AdLoader.loadBanner(this, adLayout, Overlay.AdPosition.NONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);
		// A page that started before the menu existed has its refresh item started here.
		if (loading) {
			startRefreshing();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adLayout, Overlay.AdPosition.NONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and falls to the base class only when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// currentUrl is preferred because after an error the view holds about:blank,
					// which reload would just reload.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					}
					else {
						webView.reload();
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		// Cookie sync pauses with the activity, and resumed false stops handleLoadError from
		// showing dialogs.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes, or no parked prompt, go to the base class.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean allGranted = false;
			// An empty result, such as an interrupted request, counts as denied; otherwise every
			// entry must be granted.
			if (grantResults.length > 0) {
				allGranted = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
			// Cleared so the answered prompt cannot be answered again.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Restored in onCreate when the launch intent names no page.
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
		// The layout must contain webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}
}
