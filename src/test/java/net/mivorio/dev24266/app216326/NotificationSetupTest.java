/*
 * Exercises the push notification wiring through the OneSignal class: tapped notifications are
 * routed by their launch URL, and the three notification preferences reach OneSignal both at
 * application start and whenever they change. Taps are checked through the application's
 * started-activity queue. Each getNextStartedActivity call removes one intent, so every tap is
 * followed by exactly one read.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotificationSetupTest {

    @Test
    public void tapFollowsTheLaunchUrl() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // An http link goes out as ACTION_VIEW with the URL unchanged, rather than opening a
        // screen of the app.
        OneSignal.deliverTap("https://example.com/news", false);
        Intent browser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());

        // A mivorio link whose host names a screen class brings that screen forward with
        // FLAG_ACTIVITY_REORDER_TO_FRONT instead of stacking a new copy.
        OneSignal.deliverTap("mivorio://youtube187472", false);
        Intent screen = app.getNextStartedActivity();
        assertEquals(Youtube187472.class.getName(), screen.getComponent().getClassName());
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // An unknown screen name and a null URL both fall back to the launcher, Website796750.
        OneSignal.deliverTap("mivorio://NoSuchScreen", false);
        assertEquals(Website796750.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        OneSignal.deliverTap(null, false);
        assertEquals(Website796750.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // A tap while the app is in front opens nothing.
        OneSignal.deliverTap(null, true);
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void preferencesReachThePushServiceAtInitAndOnChange() {
        Application app = RuntimeEnvironment.getApplication();
        // All three flags start true and the in-focus display option is Notification, which holds
        // only if initialization already ran when the application started.
        assertTrue(OneSignal.subscribed && OneSignal.soundEnabled && OneSignal.vibrateEnabled);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.initialized.displayOption);

        // Turning sound off changes only soundEnabled while the other two flags keep their values,
        // so each preference key maps to its own flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("notification_sound", false).commit();
        assertFalse(OneSignal.soundEnabled);
        assertTrue(OneSignal.subscribed && OneSignal.vibrateEnabled);

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("notification_enabled", false).putBoolean("notification_vibrate", false).commit();
        assertFalse(OneSignal.subscribed || OneSignal.vibrateEnabled);
    }
}
