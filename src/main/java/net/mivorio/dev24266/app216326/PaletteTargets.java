/*
 * In each target the first pair bounds saturation and the second lightness: vibrant targets need
 * saturation of at least 0.35, muted ones at most 0.4, light ones lightness from 0.55, dark ones
 * up to 0.45.
 */
package net.mivorio.dev24266.app216326;

import android.support.v7.graphics.Palette;

/**
 * The eight palette targets PaletteBitmapDecoder asks for, as ranges of saturation and lightness.
 */
public final class PaletteTargets
{
    public static final Palette.Target VIBRANT = new Palette.Target(0.35f, 1f, 0.3f, 0.7f);
    public static final Palette.Target LIGHT_VIBRANT = new Palette.Target(0.35f, 1f, 0.55f, 1f);
    public static final Palette.Target DARK_VIBRANT = new Palette.Target(0.35f, 1f, 0f, 0.45f);
    public static final Palette.Target MUTED = new Palette.Target(0f, 0.4f, 0.3f, 0.7f);
    public static final Palette.Target LIGHT_MUTED = new Palette.Target(0f, 0.4f, 0.55f, 1f);
    public static final Palette.Target DARK_MUTED = new Palette.Target(0f, 0.4f, 0f, 0.45f);
    /** Dominant: any colour. */
    public static final Palette.Target DOMINANT = new Palette.Target(0f, 1f, 0f, 1f);
    /**
     * GREY takes any lightness but saturation up to 0.1, so its colours also fall inside the muted
     * ranges.
     */
    public static final Palette.Target GREY = new Palette.Target(0f, 0.1f, 0f, 1f);
}
