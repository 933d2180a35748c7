/*
 * Holds a view and an animation and, when a Handler or View post runs it on the UI thread, starts
 * that animation on that view.
 */
package net.mivorio.dev24266.app216326;

import android.view.View;
import android.view.animation.Animation;

/**
 * Posted to run later: starts the animation that slides the view out.
 */
public final class AutoHideTask implements Runnable
{
    private final View view;
    private final Animation animation;

    public AutoHideTask(View view, Animation animation)
    {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run()
    {
        view.startAnimation(animation);
    }
}
