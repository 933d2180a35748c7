/*
 * A Glide Target that keeps no state of its own. setRequest and getRequest pass straight through
 * to the RequestHolder given to the constructor, so the request lives wherever that holder keeps
 * it. Every load and lifecycle callback is empty, so results, failures and placeholders sent here
 * are dropped.
 */
package net.mivorio.dev24266.app216326;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class ClearingTarget<Z> implements Target<Z>
{
    /**
     * Never null-checked, so a null holder makes setRequest and getRequest throw
     * NullPointerException.
     */
    private RequestHolder delegate;

    public ClearingTarget(RequestHolder delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder)
    {
    }

    @Override
    public final void getSize(SizeReadyCallback cb)
    {
        // Reports SIZE_ORIGINAL for both dimensions, then throws IllegalArgumentException. Any
        // load that asks this target for its size fails here.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void setRequest(Request request)
    {
        this.delegate.setRequest(request);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public final void onResourceReady(Z resource, GlideAnimation<? super Z> transition)
    {
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder)
    {
    }

    @Override
    public final void onStop()
    {
    }

    @Override
    public final void onDestroy()
    {
    }

    @Override
    public final Request getRequest()
    {
        return this.delegate.getRequest();
    }
}
