/*
 * Template for interstitial ads: subclasses answer whether loading and showing are allowed and do
 * the work, while the final methods fix the order of checks. MivorioActivity calls prepare once
 * its screen is up, showOrContinue before leaving by Up, and release on destroy.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.content.Context;

/**
 * Interstitial ad driven by MivorioActivity. Subclasses say when an ad may load and show; this
 * base decides when to load, show and continue.
 */
public abstract class InterstitialHelperBase {
    protected abstract boolean canLoad(Context context);

    protected abstract boolean canShow(Activity activity);

    protected abstract CallbackTiming getTiming();

    protected abstract boolean isLoaded();

    protected abstract boolean isShowing(Activity activity);

    protected abstract void reset();

    /** Starts loading an ad. Only subclasses that serve ads override it. */
    protected void load(Context context) {
    }

    /** Shows the loaded ad. Only subclasses that serve ads override it. */
    protected void show(Activity activity) {
    }

    public final void prepare(Context context) {
        // Loads only when no ad is loaded yet, so repeated calls start no second load.
        if (!isLoaded() && canLoad(context)) {
            load(context);
        }
    }

    /**
     * Shows the ad when one is ready, and runs next at once unless the subclass runs it itself
     * when its ad closes.
     */
    public final void showOrContinue(Activity activity, Runnable next) {
        if (isLoaded() && canShow(activity) && !isShowing(activity)) {
            show(activity);
            // With IMMEDIATE the flow falls through and next runs right after show; when no ad
            // could be shown, next always runs.
            if (getTiming() == CallbackTiming.HANDLED_BY_SUBCLASS) {
                return;
            }
        }
        next.run();
    }

    public final void release() {
        reset();
    }
}
