/*
 * NotificationSetup.init receives the Application itself, which lives as long as the process.
 */
package net.mivorio.dev24266.app216326;

import android.app.Application;

/**
 * The app's start: sets up push notifications before any screen opens.
 */
public class MivorioApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationSetup.init(this);
    }
}
