// Stand-in for the support library's DrawableCompat, on top of the
// framework Drawable, which does wrapping and tinting itself since API 21.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat
{
    /** Wraps the drawable for tinting; framework drawables tint themselves, so it is returned as is. */
    public static Drawable wrap(Drawable drawable)
    {
        return drawable;
    }

    /** Tints the drawable with the given colour. */
    public static void setTint(Drawable drawable, int color)
    {
        drawable.setTint(color);
    }
}
