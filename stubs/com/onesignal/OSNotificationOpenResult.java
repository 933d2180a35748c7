// Stand-in for OneSignal's OSNotificationOpenResult (shrunk member names): the opened
// notification, whether the app was in front, and the payload's launch URL.
package com.onesignal;

public final class OSNotificationOpenResult
{
    public final Notification a = new Notification();

    public static final class Notification
    {
        /** True when the app was in front as the notification was opened. */
        public boolean a;
        public final Payload d = new Payload();
    }

    public static final class Payload
    {
        /** Launch URL, null when none was sent. */
        public String k;
    }
}
