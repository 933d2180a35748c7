// Stand-in for OneSignal's entry point. The push service is not rebuilt: this keeps the init
// builder and the three notification flags, and deliverTap hands a tap to the registered handler
// the way the service does when the user opens a notification.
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
        public NotificationOpenedHandler notificationOpenedHandler;
        /** How notifications show while the app is in front. */
        public OSInFocusDisplayOption displayOption;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler)
        {
            notificationOpenedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option)
        {
            displayOption = option;
            return this;
        }

        /** Whether the service unsubscribes while the user has notifications off; not modelled. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe)
        {
            return this;
        }

        public void init()
        {
            initialized = this;
        }
    }

    /** The builder whose init() ran; null before init. */
    public static Builder initialized;
    public static boolean subscribed, soundEnabled, vibrateEnabled;

    public static Builder startInit(Context context)
    {
        return new Builder();
    }

    public static void setSubscription(boolean enabled)
    {
        subscribed = enabled;
    }

    public static void enableSound(boolean enabled)
    {
        soundEnabled = enabled;
    }

    public static void enableVibrate(boolean enabled)
    {
        vibrateEnabled = enabled;
    }

    /** The user opens a notification with this launch URL (null for none). */
    public static void deliverTap(String launchUrl, boolean appInFocus)
    {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.isAppInFocus = appInFocus;
        result.notification.payload.launchURL = launchUrl;
        if (initialized != null && initialized.notificationOpenedHandler != null)
        {
            initialized.notificationOpenedHandler.notificationOpened(result);
        }
    }
}
