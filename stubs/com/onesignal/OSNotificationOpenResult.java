// Stand-in for OneSignal's OSNotificationOpenResult: the opened notification, whether the app was
// in front, and the payload's launch URL.
package com.onesignal;

public final class OSNotificationOpenResult
{
    public final Notification notification = new Notification();

    public static final class Notification
    {
        /** True when the app was in front as the notification was opened. */
        public boolean isAppInFocus;
        public final Payload payload = new Payload();
    }

    public static final class Payload
    {
        /** Launch URL, null when none was sent. */
        public String launchURL;
    }
}
