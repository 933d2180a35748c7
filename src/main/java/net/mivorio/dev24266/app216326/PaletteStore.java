package net.mivorio.dev24266.app216326;

/**
 * Palettes by list position. SparseEntryArray implements it.
 */
public interface PaletteStore
{
	android.support.v7.graphics.Palette getPalette(int position);

	void setPalette(int position, android.support.v7.graphics.Palette palette);
}
