/*
 * Static checks and rewrites for links: scheme tests, the display text for error toasts and the
 * tel form the dialer takes.
 */
package net.mivorio.dev24266.app216326;

import android.net.Uri;

/**
 * Reading of the links the web screens route.
 */
public final class UriUtils {

    private static final int MAX_DISPLAY_LENGTH = 40;

    /**
     * mivorio://ClassName[/page] names one of the app's own screens.
     */
    public static boolean isMivorioUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The link as a person reads it, with escapes decoded, for the failed_to_open_url message.
     */
    public static String getDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * Cuts a long display string so the toast stays short.
     */
    public static String trimForDisplay(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        // The result is at most 40 characters: a 50-character text keeps its first 37 and gains
        // "...".
        return text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    /**
     * tel:NUMBER for the dialer; a tel://NUMBER link loses its slashes.
     */
    public static Uri getTelUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        while (number.startsWith("/")) {
            number = number.substring(1);
        }
        return Uri.parse("tel:" + number);
    }

    /**
     * Pages shipped with the app (file:///android_asset/...) still load in the WebView when links
     * are otherwise opened outside.
     */
    public static boolean isLocalUri(Uri uri) {
        // Every file: link counts as local, not only asset pages.
        return "file".equals(uri.getScheme());
    }
}
