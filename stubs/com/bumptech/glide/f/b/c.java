// Stand-in for Glide's shrunk ImageView target base (f.b.c): placeholders, error drawables and
// resources go into the ImageView held in a_5.
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f.b_2;

public abstract class c<Z> implements i<Z>
{
    protected final ImageView a_5;
    private b_2 request;

    public c(ImageView view)
    {
        a_5 = view;
    }

    /** Puts the resource into the view. */
    public abstract void a(Z resource);

    /** Shows a placeholder or error drawable. */
    public void c(Drawable drawable)
    {
        a_5.setImageDrawable(drawable);
    }

    @Override
    public void a(Drawable placeholder)
    {
        c(placeholder);
    }

    @Override
    public void b(Drawable placeholder)
    {
        c(placeholder);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable)
    {
        c(errorDrawable);
    }

    @Override
    public void a(Z resource, com.bumptech.glide.f.a.c<? super Z> transition)
    {
        a(resource);
    }

    @Override
    public void a(g cb)
    {
        cb.a(a_5.getWidth(), a_5.getHeight());
    }

    @Override
    public void a(b_2 request)
    {
        this.request = request;
    }

    @Override
    public b_2 e()
    {
        return request;
    }

    @Override
    public void b()
    {
    }

    @Override
    public void c()
    {
    }

    @Override
    public void d_()
    {
    }
}
