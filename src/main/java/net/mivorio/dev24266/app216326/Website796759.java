/*
 * Shows web content in a WebView and decides, link by link, whether the WebView loads a link or an
 * external app opens it. onCreate sets up the WebView and picks the first page. That page is a
 * bundled asset chosen by an intent extra, else the saved state, else a URL from a string
 * resource. NavigationClient records lastUri so that an about:blank load can replay the previous
 * target, and it tracks lastUrl and loading for the refresh menu item. ChromeClient turns page
 * geolocation prompts into runtime permission requests, keeping the callback and origin in fields
 * until onRequestPermissionsResult answers them.
 */
package net.mivorio.dev24266.app216326;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class Website796759 extends MivorioActivity {
	/**
	 * Assigned in onCreate and set to null in onRenderProcessGone, which is why later users check
	 * for null first.
	 */
	WebView webView = null;
	/**
	 * Null until onCreateOptionsMenu runs, so the page callbacks check it before use.
	 */
	MenuItem refreshItem = null;
	/**
	 * -1 means not yet resolved; onCreate reads the theme color only while it is still -1.
	 */
	int windowColor = -1;
	private int state = -1;
	/**
	 * When false, sms and smsto links go to openExternalUri and other schemes load in the WebView.
	 * When true, the catch-all external branch of handleUrl takes them instead.
	 */
	private boolean externalSchemes = false;
	/**
	 * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to start the
	 * refresh animation if the menu appears during a load.
	 */
	private boolean loading = false;
	/**
	 * The last non-blank URL that began loading. Refresh and Retry load it, and showOfflineDialog
	 * only reacts to errors on it.
	 */
	private String lastUrl;
	/**
	 * Set by onResume and cleared by onPause so the offline dialog only appears while the activity
	 * is in the foreground.
	 */
	private boolean resumed;
	/**
	 * False here, so geolocation prompts are refused at once and the WebView's geolocation setting
	 * is never turned on.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = false;

	/**
	 * Lets onRequestPermissionsResult tell geolocation results apart from others, which go to the
	 * superclass.
	 */
	private static final int GEOLOCATION_PERMISSION_REQUEST_CODE = 1;
	/**
	 * Both are requested together, and the result counts as granted only if every entry is
	 * granted.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	/**
	 * Pending WebView answer, kept while the asynchronous permission request runs and cleared once
	 * it is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	// Calls a no-argument WebView method by name, ignoring any failure.
	private void callWebViewMethod(String methodName) {
		// There is no WebView before onCreate or after a renderer crash, so nothing is called
		// then.
		if (webView != null) {
			try {
				// Looked up by name at run time, so a method that is absent on the running
				// platform is skipped rather than breaking the call.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
				// ignored
			}
		}
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate; for example, a 5 MB estimate becomes a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				// The arguments are origin, allow and retain; with retain false the WebView will
				// ask again next time.
				callback.invoke(origin, false, false);
				return;
			}

			// Both fine and coarse location must already be granted for the prompt to be answered
			// at once.
			if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(Website796759.this, Manifest.permission.ACCESS_FINE_LOCATION)
					&& PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(Website796759.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				// We don't need to ask for permissions; we can just invoke the callback
				callback.invoke(origin, true, false);
			} else {
				// Since this will be asynchronous, we need to store what to do later
				geoCallback = callback;
				// Only one request is held at a time; a second prompt before the result arrives
				// replaces the first.
				geoOrigin = origin;
				// Check if we need to explain why we need permission
				if (ActivityCompat.shouldShowRequestPermissionRationale(Website796759.this, Manifest.permission.ACCESS_FINE_LOCATION)
						|| ActivityCompat.shouldShowRequestPermissionRationale(Website796759.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					// Show a pop-up explaining that we need permission
					String message = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// User agreed; ask for the permissions
							ActivityCompat.requestPermissions(Website796759.this, locationPermissions, GEOLOCATION_PERMISSION_REQUEST_CODE);
						}
					};
					// Declining denies the stored origin without asking the system for
					// permissions.
					DialogInterface.OnClickListener negativeCB = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					};
					DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					};

					// Reached only when the system says a rationale is due, typically after an
					// earlier denial.
					new AlertDialog.Builder(Website796759.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, positive)
							.setNegativeButton(android.R.string.cancel, negativeCB)
							.setOnCancelListener(cancel)
							.create()
							.show();
				} else {
					// We can request permission from the user immediately
					ActivityCompat.requestPermissions(Website796759.this, locationPermissions, GEOLOCATION_PERMISSION_REQUEST_CODE);
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Answered here only when a geolocation callback is pending; every other result goes to
		// the superclass.
		if (requestCode == GEOLOCATION_PERMISSION_REQUEST_CODE && geoCallback != null && geoOrigin != null) {
			boolean permissionGranted = false;
			// An empty results array, as with an interrupted request, counts as denied.
			if (grantResults.length > 0) {
				permissionGranted = true;
				// One denied entry denies the whole request; for example, fine denied and coarse
				// granted gives false.
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						permissionGranted = false;
						break;
					}
				}
			}

			// Notify the source about whether or not we got permission
			geoCallback.invoke(geoOrigin, permissionGranted, false);

			// Clear out the stored values because we no longer need them
			geoCallback = null;
			// Clearing both fields sends any later duplicate result to the superclass branch.
			geoOrigin = null;
		} else {
			// Pass this on to the parent
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Called when a page starts and when the menu is created during a load; it does nothing before
	 * the menu exists.
	 */
	protected final void animateRefresh() {
		if(refreshItem != null) {
			android.support.v4.view.g.b(refreshItem);
		}
	}

	/**
	 * Returning true from the override callbacks means the app handled the URL and the WebView
	 * stays on its current page.
	 */
	final class NavigationClient extends WebViewClient {
		/**
		 * The target to return to when about:blank is requested; it starts empty.
		 */
		String lastUri = "";

		/**
		 * Records the URI even if the launch fails and returns whether an activity started. A
		 * message id of 0 suppresses the toast.
		 */
		private boolean startIntentActivity(String action, Uri uri, int missingAppMessageId) {
			lastUri = uri.toString();

			try {
				Intent i = new Intent(action, uri);
				startActivity(i);

				return true;
			} catch (Exception ex) {
				if (missingAppMessageId != 0) {
					Context context = getApplicationContext();
					Toast toast = Toast.makeText(context, missingAppMessageId, Toast.LENGTH_SHORT);
					toast.show();
				}
				return false;
			}
		}

		/**
		 * The checks run in this order: mivorio URIs, then the fixed schemes, then either the
		 * externalSchemes catch-all or plain web handling.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();

			// Counts as handled even when opening fails; the user gets a toast and the WebView
			// stays put.
			if (UriUtils.isMivorioUri(uri)) {
				if (!IntentHelper.openMivorioUri(Website796759.this, uri)) {
					Context context = getApplicationContext();
					String message = getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri));
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
					toast.show();
				}

				lastUri = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// The URI goes through UriUtils.getTelUri first, and ACTION_DIAL only opens the
				// dialer; it does not place the call.
				startIntentActivity(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if ((!externalSchemes) && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openExternalUri(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				startIntentActivity(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				startIntentActivity(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				startIntentActivity(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				startIntentActivity(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (externalSchemes) {
				Uri intentUri = null;
				String intentUriString = null;
				try {
					if (UriUtils.isLocalUri(uri)) {
						lastUri = uriString;
						return false;
					}

					intentUri = IntentFactory.toExternalUri(uri);
					intentUriString = intentUri.toString();

					try {
						Context context = view.getContext();
						// A missing app still counts as handled; the toast explains why nothing
						// opened.
						IntentHelper.openUrl(context, intentUriString);
					} catch (ActivityNotFoundException ignored) {
						// No app capable of dealing with this intent, display a toast so the user knows what is going on
						Context context = getApplicationContext();
						Toast toast = Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
						toast.show();
					}

					lastUri = intentUriString;

					return true;
				} catch (Exception ignored) {
					// Fall through and report the failure below
				}

				// Reached only when something above threw. The toast shows the most specific name
				// available: the trimmed local name, then the converted URI, then the original.
				if (UriUtils.isLocalUri(uri)) {
					Context context = getApplicationContext();
					String name = UriUtils.trimForDisplay(UriUtils.getDisplayString(uri));
					String message = getString(R.string.failed_to_open_url, name);
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
					toast.show();
				} else if (intentUri != null) {
					Context context = getApplicationContext();
					String url = UriUtils.getDisplayString(intentUri);
					String message = getString(R.string.failed_to_open_url, url);
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
					toast.show();
					lastUri = intentUriString;
					return true;
				} else {
					Context context = getApplicationContext();
					String url = UriUtils.getDisplayString(uri);
					String message = getString(R.string.failed_to_open_url, url);
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
					toast.show();
				}
				lastUri = uriString;
				return true;
			} else {
				// This is a regular URL
				if ("file:///android_asset/webkit/".equals(uriString)) {
					// Ignore loading of webkit pages
					return false;
				} else if ("about:blank".equalsIgnoreCase(uriString)) {
					// Go back to the last URL, handing app-handled schemes to handleUrl again
					Uri last = Uri.parse(lastUri);
					boolean intentScheme = false;
					if (last != null) {
						String scheme1 = last.getScheme();
						if ("mivorio".equals(scheme1)
								|| "tel".equals(scheme1) || "mailto".equals(scheme1)
								|| "geo".equals(scheme1)
								|| "market".equals(scheme1)
								|| "vnd.youtube".equals(scheme1)
								|| "sms".equals(scheme1) || "smsto".equals(scheme1)) {
							intentScheme = true;
						}
					}

					if (intentScheme) {
						handleUrl(view, last);
					} else {
						view.loadUrl(lastUri);
					}
					return true;
				}

				// Plain web URLs are remembered and loaded by the WebView itself.
				lastUri = uriString;
				return false;
			}
		}

		/**
		 * handleUrl ignores the return value; a failed launch only shows a toast.
		 */
		private boolean openExternalUri(Uri uri, String scheme) {
			lastUri = uri.toString();
			try {
				Intent i = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(i);

				return true;
			} catch (Exception ex) {
				Context context = getApplicationContext();
				Toast toast = Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
				toast.show();
				return false;
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		@Override
		public void onLoadResource(WebView view, String url) {}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The older error callback; both overloads route to showOfflineDialog.
			showOfflineDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			String url = request.getUrl().toString();
			// This overload also fires for subresources, but showOfflineDialog ignores any URL
			// other than lastUrl.
			showOfflineDialog(view, url);
		}

		private void showOfflineDialog(final WebView view, String failingUrl) {
			// Reacting only to lastUrl keeps a failed image or script from blanking the page.
			// onPageStarted skips about:blank, so lastUrl still holds the failed target.
			if(lastUrl != null && lastUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				// The dialog needs a live foreground window; otherwise the page just stays blank.
				if(resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Website796759.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int id) {
							if(lastUrl != null) {
								// Loads lastUrl as it is when Retry is tapped, not as it was when
								// the dialog opened.
								view.loadUrl(lastUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if(refreshItem != null) {
				android.support.v4.view.g.a(refreshItem);
			}
			// Writes cookies to persistent storage after each page load.
			CookieSyncManager.getInstance().sync();
			if(url.equals("about:blank")) {
				// Clears the back history so Back cannot return to the failed page.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap pic) {
			// Skipping about:blank keeps Refresh and Retry pointed at the real page.
			if(!url.equals("about:blank")) {
				lastUrl = url;
			}
			loading = true;
			animateRefresh();
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The dead WebView is destroyed and the field set to null; returning true reports the
			// crash as handled so the app process is not killed.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed and nothing loads.
			if (url == null || url.equals("")) {
				lastUri = url;
				return true;
			} else {
				return handleUrl(view, Uri.parse(url));
			}
		}

	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website796759_activity_title);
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

	/**
	 * A single checker shared by all instances.
	 */
	private static ParentReachabilityChecker reachabilityChecker = new ParentReachabilityChecker();
	@Override
	protected boolean isParentReachable() {
		return reachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * The WebView's own back navigation is handled in onKeyDown, before this is reached.
	 */
	@Override
	public void onBackPressed() {
		// Pass-through to parent; subclasses can override
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Resolved before the view setup so later code can use the theme color.
		if (this.windowColor == -1) {
			this.windowColor = ThemeColors.getWindowColor(this);
		}

		// Set title in custom action bar.
		setToolbarTitle(R.string.Website796759_activity_title);

		// Create the cookie sync manager.
		CookieSyncManager.createInstance(this);

		// Create a WebView.
		final WebView webView = findViewById(R.id.webView1);
		// The local final variable and the field point to the same instance; the download listener
		// reaches the view through the field.
		this.webView = webView;
		this.webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}

		// Set the WebView to navigate URL's recursively if a WebViewClient is set.
		this.webView.setWebViewClient(new NavigationClient());
		
		// Enable Javascript and other browser features.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// The database path is built from this app's package name.
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	// Mixed HTTP and HTTPS content is allowed in compatibility mode, and third-party
	    	// cookies are accepted, but only on Lollipop and later.
	    	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    	}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }
		
		// Every zoom setting follows zoomEnabled, which is false, except the on-screen controls,
		// which are always hidden.
		this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Handle downloads of file forms, and files from websites.
		this.webView.setDownloadListener(new DownloadListener() {
			// Hands the download to an app that can view the URL with the server's MIME type; if
			// none exists, IntentHelper.openUrl takes the URL.
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					Context context = Website796759.this.webView.getContext();
					IntentHelper.openUrl(context, url);
				}
			}
		});

		String urlToLoad = "";
		Intent intent = getIntent();
		if(intent != null) {
			// Null when the extra is absent; the check below treats null like an empty string.
			urlToLoad = intent.getStringExtra("net.mivorio.dev24266.app216326.NAVIGATION_PAGE");
		}
		if(urlToLoad != null && !urlToLoad.equals("")) {
			String urlToGo = "file:///android_asset/Website796759" + urlToLoad;
			webView.loadUrl(urlToGo);
		} else if (savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView.loadUrl(getString(R.string.Website796759_webview_content));
		}
		
		// Loads the banner with no ad position.
		Overlay.AdPosition adPosition = Overlay.AdPosition.NONE;
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adLayout, adPosition);
	}
	
    @Override
	public boolean onCreateOptionsMenu(final Menu menu)
    {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.webview_options_menu, menu);

    	// If a page is already loading, the animation starts here, because the call in
    	// onPageStarted did nothing before the menu existed.
    	this.refreshItem = menu.findItem(R.id.refresh);
    	if(this.loading) {
    		animateRefresh();
    	}

    	return super.onCreateOptionsMenu(menu);
    }
    
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		// Repeats the banner load when ad loading has been delayed.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), Overlay.AdPosition.NONE);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
    
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back steps through the WebView history first and reaches the superclass only when there
		// is nothing left to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if(id == R.id.refresh) {
			if(webView != null) {
				// Loads lastUrl rather than calling reload(), because after an error the WebView
				// is showing about:blank. reload() is used only if no page has started yet.
				if(lastUrl != null) {
					webView.loadUrl(lastUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView by name and stops cookie syncing while the activity is in the
		// background.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		// Keeps showOfflineDialog from opening a dialog while paused.
		this.resumed = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Mirrors onPause: resumes the WebView and cookie syncing.
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		
		this.resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// webView can be null after a renderer crash.
		if (webView != null) {
			// onCreate restores this state only when no page extra was passed.
			this.webView.saveState(outState);
		}
	}
	
	@Override	
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		// The layout must contain webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}
}
