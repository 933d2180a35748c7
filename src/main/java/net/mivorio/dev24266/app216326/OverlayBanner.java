/*
 * Inflates a layout chosen by a subclass into a container and, for the UP and DOWN positions,
 * arranges for it to slide off after a delay. show consults shouldShow before inflating, passes
 * the view to bindView, adds it to the container and returns whether a view was added. Subclasses
 * supply the layout id, the show condition and the binding. The hide timer is set only when
 * Overlay.ScreenPolicy.shouldAutoHide allows it.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Base functionality shared by all styles of overlay.
 */
public abstract class OverlayBanner
{

    OverlayHost host;
    boolean hideScheduled = false;
    boolean animating = false;

    public boolean show(Activity activity, ViewGroup container, Overlay.AdPosition position)
    {
        if (activity == null || container == null)
        {
            return false;
        }
        View overlayView = null;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        int layoutId = getLayoutId();
        if (shouldShow() && layoutInflater != null)
        {
            // With a null parent, layout_ attributes on the layout's root are ignored; addView
            // then gives the view default layout parameters.
            overlayView = layoutInflater.inflate(layoutId, null);
            if (overlayView != null)
            {
                bindView(activity, overlayView);
            }
        }
        if (overlayView != null)
        {
            container.addView(overlayView);
            // Slide the overlay out of view after a delay
            switch (position)
            {
                // The animation moves the view by its own height: a toYDelta of -1 relative to
                // self slides it up, while DOWN uses +1 to slide it down.
                case UP:
                    if (Overlay.ScreenPolicy.shouldAutoHide(activity))
                    {
                        // new Handler() binds to the calling thread's Looper, so show must be
                        // called on a thread that has one.
                        Handler handler = new Handler();
                        int animType = TranslateAnimation.RELATIVE_TO_SELF;
                        TranslateAnimation overlayAnimation = new TranslateAnimation(
                                animType, 0, animType, 0,
                                animType, 0, animType, -1);
                        overlayAnimation.setDuration(500);
                        overlayAnimation.setInterpolator(new AccelerateInterpolator(1));
                        overlayAnimation.setAnimationListener(new HideOnAnimationEndListener(overlayView));
                        // The animation is not started here; it goes with the view to
                        // AutoHideTask, which the handler runs after 20000 ms, that is 20 seconds.
                        handler.postDelayed(new AutoHideTask(overlayView, overlayAnimation), 20000);
                    }
                    break;
                case DOWN:
                    if (Overlay.ScreenPolicy.shouldAutoHide(activity))
                    {
                        Handler handler = new Handler();
                        int animType = TranslateAnimation.RELATIVE_TO_SELF;
                        TranslateAnimation overlayAnimation = new TranslateAnimation(
                                animType, 0, animType, 0,
                                animType, 0, animType, 1);
                        overlayAnimation.setDuration(500);
                        overlayAnimation.setInterpolator(new AccelerateInterpolator(1));
                        overlayAnimation.setAnimationListener(new HideOnAnimationEndListener(overlayView));
                        handler.postDelayed(new AutoHideTask(overlayView, overlayAnimation), 20000);
                    }
                    break;
            }
            // Any other position, or a false shouldAutoHide, leaves the overlay in place; true
            // still reports that it was added.
            return true;
        }
        // Reached when shouldShow was false, there was no inflater, or inflation returned null.
        return false;
    }

    protected void onActivityAttached(Activity activity)
    {
    }

    protected abstract int getLayoutId();
    protected abstract boolean shouldShow();
    protected abstract boolean bindView(Activity activity, View view);
}
