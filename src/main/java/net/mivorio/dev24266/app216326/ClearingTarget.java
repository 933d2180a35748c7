package net.mivorio.dev24266.app216326;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Glide target that draws nothing. It only keeps its request in the given RequestHolder.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z>
{
    private RequestHolder delegate;

    public ClearingTarget(RequestHolder delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void a(Drawable placeholder)
    {
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb)
    {
        // Reports Integer.MIN_VALUE for both dimensions, then throws IllegalArgumentException. Any
        // load that asks this target for its size fails here.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void a(b_2 request)
    {
        // The request is stored in the holder, not in this target. The getter below reads it back
        // from the same holder.
        this.delegate.setRequest(request);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public final void a(Z resource, com.bumptech.glide.f.a.c<? super Z> transition)
    {
    }

    @Override
    public final void b()
    {
    }

    @Override
    public final void b(Drawable placeholder)
    {
    }

    @Override
    public final void c()
    {
    }

    @Override
    public final void d_()
    {
    }

    @Override
    public final b_2 e()
    {
        return this.delegate.getRequest();
    }
}
