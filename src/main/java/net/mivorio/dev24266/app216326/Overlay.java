/*
 * Holds the banner position choices and the screen-size rule that decides whether an overlay hides
 * itself after showing.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Placement and screen rules for overlays such as banners.
 */
public final class Overlay
{
    /**
     * UP and DOWN overlays slide out of view after a while; NONE stays in place.
     */
    public enum AdPosition
    {
        UP,
        DOWN,
        NONE
    }

    public static final class ScreenPolicy
    {
        /**
         * On small and normal screens an overlay covers much of the content, so it hides itself
         * after a while. Large screens keep it.
         */
        public static boolean shouldAutoHide(Activity activity)
        {
            // The mask keeps only the size bits: SMALL and NORMAL fall below LARGE and auto-hide,
            // LARGE and XLARGE do not, and UNDEFINED, which is 0, also auto-hides.
            int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
    }
}
