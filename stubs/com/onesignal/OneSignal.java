// Stand-in for OneSignal's entry point (shrunk member names). The push service is not rebuilt:
// this keeps the init builder and the three notification flags, and deliverTap hands a tap to the
// registered handler the way the service does when the user opens a notification.
package com.onesignal;

import android.content.Context;

public final class OneSignal
{
    public interface NotificationOpenedHandler
    {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public enum OSInFocusDisplayOption
    {
        Notification
    }

    public static final class Builder
    {
        /** Tap handler. */
        public NotificationOpenedHandler b;
        public boolean f;
        public boolean h;
        /** How notifications show while the app is in front. */
        public OSInFocusDisplayOption i;
    }

    private static Builder current;
    /** The builder passed to a(Builder); null before init. */
    public static Builder initialized;
    public static boolean subscribed, soundEnabled, vibrateEnabled;

    public static Builder startInit(Context context)
    {
        current = new Builder();
        return current;
    }

    /** The builder being set up, a new one if none was started. */
    public static Builder c()
    {
        if (current == null)
        {
            current = new Builder();
        }
        return current;
    }

    public static void a(Builder builder)
    {
        initialized = builder;
    }

    public static void c(boolean enabled)
    {
        subscribed = enabled;
    }

    public static void b(boolean enabled)
    {
        soundEnabled = enabled;
    }

    public static void a(boolean enabled)
    {
        vibrateEnabled = enabled;
    }

    /** The user opens a notification with this launch URL (null for none). */
    public static void deliverTap(String launchUrl, boolean appInFocus)
    {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.a.a = appInFocus;
        result.a.d.k = launchUrl;
        if (initialized != null && initialized.b != null)
        {
            initialized.b.notificationOpened(result);
        }
    }
}
