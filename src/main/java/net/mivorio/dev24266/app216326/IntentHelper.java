/*
 * Builds or starts intents for links: mivorio links start one of the app's own screens by class
 * name, sms and smsto links go to messaging, and any URL can be opened in the app the system
 * picks.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for the links the web screens hand to the app's other screens or to other apps.
 */
public final class IntentHelper {

    /**
     * Extra under which the started screen receives the page path.
     */
    private static final String EXTRA_NAVIGATION_PAGE = "net.mivorio.dev24266.app216326.NAVIGATION_PAGE";

    /**
     * Starts the screen named by the host of mivorio://ClassName[/page], matched as
     * NotificationSetup matches it, with the path as the page to show. Returns false when no
     * screen has that name.
     */
    public static boolean openMivorioUri(Activity activity, Uri uri) {
        String className = NotificationSetup.resolveActivityClass(activity, uri.getHost());
        // An empty class name means the host named no screen.
        if (className.equals("")) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        intent.putExtra(EXTRA_NAVIGATION_PAGE, uri.getPath());
        activity.startActivity(intent);
        return true;
    }

    /**
     * sms: opens the messaging app on the number; smsto: starts a message to it.
     */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        // Any scheme other than smsto, sms included, gets ACTION_VIEW.
        String action = "smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
        return new Intent(action, uri);
    }

    /**
     * Throws ActivityNotFoundException when no app takes the URL.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
