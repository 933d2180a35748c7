/*
 * Offers a banner to each OverlayBanner helper in turn, in array order, and stops at the first
 * that reports it showed one; when all decline, the container is left as it was.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shows a banner in a screen's ad container through the first overlay helper that takes it.
 */
public final class AdLoader
{
    // Ads are off in this build: every helper declines, so the container stays empty.
    private static final OverlayBanner[] helpers = {
            new DisabledHelperA(),
            new DisabledHelperB(),
            new DisabledHelperC()
    };

    public static void loadBanner(Activity activity, ViewGroup container, Overlay.AdPosition position)
    {
        for (OverlayBanner helper : helpers)
        {
            if (helper.show(activity, container, position))
            {
                return;
            }
        }
    }
}
