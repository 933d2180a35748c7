/*
 * Animation listener that acts only at the end: it sets its view GONE, so the view also stops
 * taking layout space; start and repeat events are ignored.
 */
package net.mivorio.dev24266.app216326;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its slide-out animation has ended.
 */
public final class HideOnAnimationEndListener implements Animation.AnimationListener
{
    private final View view;

    public HideOnAnimationEndListener(View view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
