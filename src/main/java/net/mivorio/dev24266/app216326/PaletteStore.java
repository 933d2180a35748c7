/*
 * Lets list code cache one extracted Palette per list position and read it back.
 */
package net.mivorio.dev24266.app216326;

import android.support.v7.graphics.Palette;

/**
 * Palettes by list position. SparseEntryArray implements it.
 */
public interface PaletteStore
{
	Palette getPalette(int position);

	void setPalette(int position, Palette palette);
}
