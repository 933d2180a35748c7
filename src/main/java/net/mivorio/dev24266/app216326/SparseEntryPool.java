/*
 * Pool of SparseEntryArray objects with capacity 10 for PositionedPool; recycling nulls each
 * array's slots and resets size to 0, while keeping the allocated array for reuse.
 */
package net.mivorio.dev24266.app216326;

import android.support.v7.widget.RecyclerView;

public final class SparseEntryPool extends PositionedPool<SparseEntryArray>
{
	private int capacity = 10;
	public RecyclerView.AdapterDataObserver observer;

	@Override
	protected SparseEntryArray createItem()
	{
		return new SparseEntryArray(capacity);
	}

	@Override
	protected SparseEntryArray[] newArray(int size)
	{
		return new SparseEntryArray[size];
	}

	@Override
	protected void recycleItem(SparseEntryArray array)
	{
		if (array.entries != null)
		{
			// Each non-null slot lies below size, so clearing down from size empties the whole
			// array.
			while (array.size > 0)
				array.entries[--array.size] = null;
		}
	}
}
