/*
 * Stores Palette objects by position in an array allocated on the first accepted write;
 * SparseEntryPool creates these with capacity 10 and clears them on recycle.
 */
package net.mivorio.dev24266.app216326;

import android.support.v7.graphics.Palette;

import java.util.Arrays;

/**
 * Fixed-capacity array of palettes indexed by position; size is one past the highest set position.
 */
public final class SparseEntryArray implements PaletteStore
{
	
	private int capacity;
	Palette[] entries;
	int size;

	public SparseEntryArray()
	{
		this(10);
	}

	public SparseEntryArray(int capacity)
	{
		this.capacity = capacity;
	}

	@Override
	public Palette getPalette(int position)
	{
		// Covers unset slots and any call made before the array exists.
		if (position < 0 || position >= size || entries == null)
			return null;
		return entries[position];
	}

	@Override
	public void setPalette(int position, Palette e)
	{
		if (position < 0 || position >= capacity)
			return;
		// Writes at or past capacity are dropped silently; with capacity 10, setPalette(10, p)
		// changes nothing.
		if (entries == null)
			entries = new Palette[capacity];
		entries[position] = e;
		// Storing null never lowers size: after setPalette(3, p) size is 4, and it stays 4 after
		// setPalette(3, null).
		if (e != null && position >= size)
			size = position + 1;
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (other == null)
			return false;
		if (!getClass().equals(other.getClass()))
			return false;
		SparseEntryArray that = (SparseEntryArray) other;
		// Compares size and the whole backing arrays, including slots past size and whether the
		// array has been allocated; capacity is not compared.
		return EqualityUtils.areEqual(size, that.size)
				&& Arrays.equals(entries, that.entries);
	}

	@Override
	public int hashCode()
	{
		return HashUtils.hashArray(HashUtils.hashInt(23, size), entries);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		sb.append('{');
		// size rises above zero only after entries is allocated, so the loop never reads a missing
		// array.
		for (int i = 0; i < size; i++)
		{
			if (i > 0)
			{
				sb.append(", ");
			}
			if (entries[i] == null)
				sb.append(i).append(":null");
			else
				sb.append(i).append(":").append(entries[i].toString());
		}
		sb.append('}');
		return sb.toString();
	}
}
