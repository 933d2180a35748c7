/*
 * Holds Slot entries in a backing array that is allocated on the first in-range setSlot. Its
 * capacity is fixed at construction, 10 by default. size is one past the highest index ever given
 * a non-null slot, and getSlot reads only below it. SlotPool empties instances for reuse by
 * clearing slots and size directly.
 */
package net.mivorio.dev24266.app216326;

import java.util.Arrays;

public final class SlotArray implements SlotStore
{
    private int capacity;
    int size;
    Slot[] slots;

    public SlotArray()
    {
        this(10);
    }

    public SlotArray(int max)
    {
        this.capacity = max;
    }

    @Override
    public final Slot getSlot(int index)
    {
        if (index >= 0 && index < size && slots != null)
        {
            return slots[index];
        }
        return null;
    }

    @Override
    public final void setSlot(int index, Slot slot)
    {
        // Indices outside 0 to capacity-1 are ignored without error.
        if (index >= 0 && index < capacity)
        {
            if (slots == null)
            {
                slots = new Slot[capacity];
            }
            slots[index] = slot;
            // Storing null never lowers size: setSlot(3, x) then setSlot(3, null) leaves size 4
            // with index 3 empty.
            if (slot != null && index >= size)
            {
                size = index + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!this.getClass().equals(obj.getClass()))
        {
            return false;
        }
        SlotArray other = (SlotArray) obj;
        // Whole backing arrays are compared, so an unallocated array and an allocated one holding
        // only nulls are unequal.
        return EqualityUtils.areEqual(this.size, other.size)
                && Arrays.equals(this.slots, other.slots);
    }

    @Override
    public final int hashCode()
    {
        int hash = 851;
        hash = HashUtils.hashArray(HashUtils.hashInt(hash, this.size), this.slots);
        return hash;
    }

    @Override
    public final String toString()
    {
        String result = getClass().getName() + "{";
        for (int i = 0; i < size; ++i)
        {
            if (i > 0)
            {
                result += ", ";
            }
            result += slots[i] == null ? i + ":null" : i + ":" + slots[i].toString();
        }
        return result + "}";
    }
}
