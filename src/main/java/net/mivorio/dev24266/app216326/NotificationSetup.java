package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public final class NotificationSetup
{
	/**
	 * Set only by init; the tap handler starts every activity through it.
	 */
	private static Context appContext;

	// Handles taps on OneSignal notifications
	private static final OneSignal.NotificationOpenedHandler notificationHandler = new OneSignal.NotificationOpenedHandler()
	{
		@Override
		public void notificationOpened(OSNotificationOpenResult result)
		{
			if (result.notification != null && result.notification.payload != null)
			{
				String launchUrl = result.notification.payload.launchURL;

				// Follow the notification's launch URL, if it has one
				if (launchUrl != null && !launchUrl.isEmpty())
				{
					if (launchUrl.startsWith("http"))
					{
						// Open external URL in browser
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
						// NEW_TASK is required because the activity is started from a non-Activity
						// context.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						appContext.startActivity(intent);
						return;
					}
					else if (launchUrl.startsWith("mivorio://"))
					{
						// Navigate to a specific activity
						String target = launchUrl.split("://")[1];
						String className = resolveActivityClass(appContext, target);
						try
						{
							Class<? extends Activity> clazz = appContext.getClassLoader().loadClass(className).asSubclass(Activity.class);
							Intent intent = new Intent(appContext, clazz);
							// REORDER_TO_FRONT brings an existing instance of the activity forward
							// instead of stacking a new one.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							appContext.startActivity(intent);
							return;
						}
						catch (Throwable ignored) { }
					}
				}
			}

			// Otherwise open the app's launch activity
			if (!result.notification.isAppInFocus)
			{
				Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
				if (intent != null)
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					appContext.startActivity(intent);
				}
			}
		}
	};

	/**
	 * Scans each listed string array for an entry equal to id ignoring case and prefixes the
	 * package name; with id "about", entry "About" and package p it returns "p.About", and it
	 * returns "" when nothing matches.
	 */
	static String resolveActivityClass(Context context, String id)
	{
		int[] resourceIds = new int[] {
			R.array.activity_000_classes,
		};

		for (int resId : resourceIds)
		{
			String[] classes = context.getResources().getStringArray(resId);
			for (String cls : classes)
			{
				if (cls.equalsIgnoreCase(id))
				{
					return context.getPackageName() + "." + cls;
				}
			}
		}
		return "";
	}

	public static void init(Context context)
	{
		appContext = context;

		OneSignal.Builder builder = OneSignal.startInit(context);

		// Register notification tap handler
		builder.setNotificationOpenedHandler(notificationHandler);

		// Notifications that arrive while the app is in the foreground are still shown as system
		// notifications.
		builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);

		builder.unsubscribeWhenNotificationsAreDisabled(true);

		builder.init();


		// Apply saved preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		applyPreferences(prefs);

		// Apply preferences on changes
		preferenceListener = (sharedPreferences, key) -> {
			// Re-applies all three settings whichever key changed.
			applyPreferences(sharedPreferences);
		};
		prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	/**
	 * Held in a static field so the listener stays strongly reachable, since SharedPreferences
	 * does not keep strong references to registered listeners.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	private static void applyPreferences(SharedPreferences prefs)
	{
		// Each key that is absent defaults to true, so notifications, sound and vibration start
		// switched on.
		boolean enabled = prefs.getBoolean("notification_enabled", true);
		boolean sound = prefs.getBoolean("notification_sound", true);
		boolean vibrate = prefs.getBoolean("notification_vibrate", true);

		OneSignal.setSubscription(enabled);
		OneSignal.enableSound(sound);
		OneSignal.enableVibrate(vibrate);
	}
}
