package net.mivorio.dev24266.app216326;

import android.support.v7.graphics.Palette;

/**
 * The eight palette targets PaletteBitmapDecoder asks for, as ranges of saturation and lightness.
 */
public final class PaletteTargets
{
    /** Vibrant. */
    public static final Palette.Target first = new Palette.Target(0.35f, 1f, 0.3f, 0.7f);
    /** Light vibrant. */
    public static final Palette.Target second = new Palette.Target(0.35f, 1f, 0.55f, 1f);
    /** Dark vibrant. */
    public static final Palette.Target third = new Palette.Target(0.35f, 1f, 0f, 0.45f);
    /** Muted. */
    public static final Palette.Target fourth = new Palette.Target(0f, 0.4f, 0.3f, 0.7f);
    /** Light muted. */
    public static final Palette.Target fifth = new Palette.Target(0f, 0.4f, 0.55f, 1f);
    /** Dark muted. */
    public static final Palette.Target sixth = new Palette.Target(0f, 0.4f, 0f, 0.45f);
    /** Dominant: any colour. */
    public static final Palette.Target seventh = new Palette.Target(0f, 1f, 0f, 1f);
    /** Grey. */
    public static final Palette.Target eighth = new Palette.Target(0f, 0.1f, 0f, 1f);
}
