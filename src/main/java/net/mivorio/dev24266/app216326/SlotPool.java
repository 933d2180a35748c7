/*
 * Supplies SlotArray items to PositionedPool; each is made with capacity 10 and emptied when
 * recycled so the instance can be reused.
 */
package net.mivorio.dev24266.app216326;

import android.support.v7.widget.RecyclerView;

public final class SlotPool extends PositionedPool<SlotArray>
{
    private int slotCapacity = 10;
    public RecyclerView.AdapterDataObserver observer;

    @Override
    protected final SlotArray createItem()
    {
        return new SlotArray(slotCapacity);
    }

    @Override
    protected final void recycleItem(SlotArray item)
    {
        if (item.slots != null)
        {
            // Clears entries from the top down until size is 0; the array stays allocated.
            while (item.size > 0)
            {
                item.slots[--item.size] = null;
            }
        }
    }

    @Override
    protected final SlotArray[] newArray(int size)
    {
        return new SlotArray[size];
    }
}
