// Stand-in for Glide's shrunk size callback (f.b.g): a target reports its size through it.
package com.bumptech.glide.f.b;

public interface g
{
    void a(int width, int height);
}
