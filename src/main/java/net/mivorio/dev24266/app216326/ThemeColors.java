/*
 * Reads colours from the context's current theme.
 */
package net.mivorio.dev24266.app216326;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours of the screen's theme.
 */
public final class ThemeColors {

    /**
     * The background colour the theme gives the window.
     */
    public static int getWindowColor(Context context) {
        TypedValue value = new TypedValue();
        // True as the last argument follows attribute references to the final value.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        // If the attribute does not resolve, data keeps its initial 0.
        return value.data;
    }
}
