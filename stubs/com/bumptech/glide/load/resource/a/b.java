// Stand-in for Glide's shrunk drawable resource type (load.resource.a.b): a Drawable that may
// animate.
package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class b extends Drawable implements Animatable
{
    /** Whether the drawable animates. */
    public abstract boolean a();

    /** Sets how often an animation loops (-1: the drawable's own count). */
    public abstract void a(int loopCount);
}
