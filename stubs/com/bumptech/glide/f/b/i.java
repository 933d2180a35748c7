// Stand-in for Glide's shrunk target interface (f.b.i): load events, size, request, lifecycle.
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

public interface i<Z>
{
    /** Load started; shows the placeholder. */
    void a(Drawable placeholder);

    /** Asks the target for its size. */
    void a(g cb);

    void a(b_2 request);

    /** Load failed; shows the error drawable. */
    void a(Exception e, Drawable errorDrawable);

    /** The resource is ready. */
    void a(Z resource, com.bumptech.glide.f.a.c<? super Z> transition);

    /** Lifecycle start. */
    void b();

    /** Load cleared; shows the placeholder. */
    void b(Drawable placeholder);

    /** Lifecycle stop. */
    void c();

    /** Lifecycle destroy. */
    void d_();

    b_2 e();
}
