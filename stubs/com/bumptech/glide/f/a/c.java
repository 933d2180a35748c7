// Stand-in for Glide's shrunk transition type (f.a.c). The app only passes it through to the
// target base, which shows the resource without animation.
package com.bumptech.glide.f.a;

public interface c<R>
{
}
