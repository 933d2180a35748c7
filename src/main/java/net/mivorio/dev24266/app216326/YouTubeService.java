package net.mivorio.dev24266.app216326;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

/**
 * Loads one channel's YouTube feed per intent, sending FEED_STARTING before the load and
 * FEED_PROCESSED after it, with the URL in both.
 */
public class YouTubeService extends IntentService {

    private static int runningRequests = 0;

    private long channelId = -1L;
    private String feedUrl = "";

    private Handler handler = null;

    public YouTubeService() {
        super("YouTubeService");
    }

    /**
     * onHandleIntent runs on the worker thread, so toasts go through the Handler made in onCreate
     * on the main thread.
     */
    private void showToast(String message) {
        if (handler != null)
            handler.post(new ToastRunnable(message, getApplicationContext()));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Creates an instance of Handler for use with toasts
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();

        feedUrl = "";

        if (bundle != null) {

            channelId = bundle.getLong("CHANNEL_ID");

            feedUrl = bundle.getString("URL");

            Intent startedIntent = new Intent();
            startedIntent.setAction("net.mivorio.dev24266.app216326.intent.action.FEED_STARTING");
            startedIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startedIntent.putExtra("URL", feedUrl);
            startedIntent.putExtra("STARTING", true);
            sendBroadcast(startedIntent);

            runningRequests++;

            boolean nextPage = bundle.getBoolean("NEXT_PAGE", false);

            // One timestamp serves as both the channel's refresh time and the cutoff for the
            // delete below, so the two always agree.
            String currentTimestamp = CurrentTimestamp.now();

            // Only a first-page load records the refresh time; loading further pages leaves it
            // unchanged.
            if (!nextPage) {
                // This sets the shared pref refresh time for this channel.

                String id = String.valueOf(channelId);

                SharedPreferences preferences = getSharedPreferences("net.mivorio.dev24266.app216326.YouTubeRefreshDates", Context.MODE_PRIVATE);

                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        editor.putString(id, currentTimestamp);
                        editor.commit();
                    }
                }
            }

                // The content resolver for which the data will be loaded
                ContentResolver cr = getContentResolver();

            boolean isReachable = UrlChecker.isUrlReachable("http://www.youtube.com/");
            if (!isReachable) {
                // The permission is looked up only once: later requests reuse the stored
                // hasNetworkPermission.
                if (!UrlChecker.networkPermissionChecked) {
                    UrlChecker.hasNetworkPermission = (getApplicationContext().checkCallingOrSelfPermission(
                            android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED);
                    UrlChecker.networkPermissionChecked = true;
                }
                if (UrlChecker.hasNetworkPermission) {
                    ConnectivityManager cManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo nInfo = cManager.getActiveNetworkInfo();
                    isReachable = (nInfo != null) && nInfo.isConnected();
                }
            }
            boolean processSuccess = false;
            if (isReachable) {
                FeedLoader fl = new FeedLoader(this);
                // A null or empty URL, or a loader without a context, leaves processSuccess false,
                // so fl.errorMessage is toasted.
                if (feedUrl != null && !feedUrl.equals("") && fl.context != null) {
                    Uri uri = Uri.parse(feedUrl);
                    if (uri != null) {
                        // The last path segment of the API request selects how the feed is loaded
                        String lastPathSegment = uri.getLastPathSegment();
                        // The last path segment picks the loader. Any other segment sets error 51
                        // and counts as a failure.
                        if ("channels".equals(lastPathSegment)) {
                            processSuccess = fl.loadChannels(uri, channelId, cr, nextPage);
                        } else if ("playlistItems".equals(lastPathSegment)) {
                            processSuccess = fl.loadPlaylistItems(uri, channelId, cr, nextPage);
                        } else if ("search".equals(lastPathSegment)) {
                            processSuccess = fl.loadSearch(uri, channelId, cr, nextPage);
                        } else {
                            fl.setError(51);
                        }
                    }
                }
                if (!processSuccess) {
                    showToast(fl.errorMessage);
                }
            } else {
                String message = getString(R.string.no_data_connection);
                showToast(message);
            }
            runningRequests--;

            boolean removeItemsNotInFeed = bundle.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
            if (removeItemsNotInFeed && !nextPage && processSuccess) {
                // Removes this channel's rows whose last_update is older than the timestamp taken
                // before the load. This is skipped for next-page loads, for failed loads and unless
                // REMOVE_ITEMS_NOT_IN_FEED is set.
                String where = "channel_id= ? AND last_update < ?";
                String[] selectionArgs = {String.valueOf(channelId), currentTimestamp};
                cr.delete(VideoContract.Items.contentUri, where, selectionArgs);
            }

            // FEED_PROCESSED is sent only once runningRequests is back to zero. It goes out
            // whether or not the load succeeded.
            if (runningRequests == 0) {
                Intent finishedIntent = new Intent();
                finishedIntent.setAction("net.mivorio.dev24266.app216326.intent.action.FEED_PROCESSED");
                finishedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                finishedIntent.putExtra("URL", feedUrl);
                finishedIntent.putExtra("STARTING", false);
                sendBroadcast(finishedIntent);
            }
        }
    }

    /**
     * Keeps only the application context, so a queued toast holds no reference to the service.
     */
    static final class ToastRunnable implements Runnable {
        private final String message;
        private final Context context;

        public ToastRunnable(String message, Context context) {
            this.message = message;
            this.context = context.getApplicationContext();
        }

        @Override
        public final void run() {
            // Displays a toast
            // This works as long as it is called from the main thread of the app
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
