/*
 * Both methods return the Uri they are given unchanged, so the intents built from them carry the
 * link exactly as received; requestTag is not read.
 */
package net.mivorio.dev24266.app216326;

import android.net.Uri;

/**
 * The data of the intents the web screens start for a link.
 */
public final class IntentFactory {

    /**
     * The intent gets the link it was given; no caller shows what the number changes.
     */
    public static Uri buildUri(Uri uri, int requestTag) {
        return uri;
    }

    /**
     * The link as it is opened by another app when the screen sends links outside.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri;
    }
}
