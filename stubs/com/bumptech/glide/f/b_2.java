// Stand-in for Glide's shrunk request type (com.bumptech.glide.f.b), renamed b_2 because a class
// may not share its name with the package f.b. The app only stores and hands it back.
package com.bumptech.glide.f;

public interface b_2
{
}
