package net.mivorio.dev24266.app216326;

import java.util.Arrays;

/**
 * A PositionedPool can recycle items more than one item away from
 * current views, and place them in their correct position
 * in the recycled pool.
 * */
public abstract class PositionedPool<E>
{
    /**
     * Rounding unit for growth. A new capacity is always a multiple of this value.
     */
    private int defaultCapacity = 10;
    private int minCapacity;
    private int totalCount;
    private E[] items;
    /**
     * When not null, this array runs parallel to items: positions[i] is the list position held in
     * items[i], or -1 for an empty slot.
     */
    private int[] positions;

    protected abstract E createItem();
    protected abstract E[] newArray(int size);

    /**
     * Ensure the pool has the correct capacity and position slots for the given parameters
     *
     * @param capacity Number of slots in the pool
     * @param totalCount Total number of items in the lists
     */
    public final void ensureCapacity(int capacity, int totalCount)
    {
        // Growth happens only once items exist. First-time allocation is handled further down.
        if (items != null && capacity > items.length)
        {
            // Increase the capacity to fit more items
            int newCapacity = defaultCapacity * (capacity / defaultCapacity + 1);
            // Items are stored by position modulo length, so growing moves them. With
            // defaultCapacity 10 and capacity 25, newCapacity is 30, and position 23 moves from
            // index 3 to index 23.
            if (positions != null)
            {
                if (items == null || items.length < positions.length)
                {
                    throw new IllegalStateException("positions.length > elements.length");
                }
                final E[] newElements = newArray(newCapacity);
                final int[] newPositions = new int[newCapacity];
                Arrays.fill(newPositions, -1);
                for (int i = 0; i < positions.length; ++i)
                {
                    final int position = positions[i];
                    if (position != -1)
                    {
                        final int index = position % newCapacity;
                        newElements[index] = items[i];
                        newPositions[index] = position;
                    }
                    else if (items[i] != null)
                    {
                        // Item has no position, so recycle it
                        recycleItem(items[i]);
                    }
                }
                items = newElements;
                positions = newPositions;
            }
            else if (items != null)
            {
                // Without positions, copy the items over unchanged
                final E[] newElements = newArray(newCapacity);
                System.arraycopy(items, 0, newElements, 0, items.length);
                items = newElements;
            }
        }
        // If every item fits in max(capacity, minCapacity), the array is indexed directly by
        // position and needs no positions array.
        if (items == null)
        {
            // We need to initialize items
            if (totalCount <= Math.max(capacity, minCapacity))
            {
                // We can store all elements, so no need for positions
                items = newArray(Math.max(totalCount, capacity));
                positions = null;
            }
            else
            {
                // We can't store all elements, must use positions
                int anchors = Math.max(capacity, defaultCapacity);
                items = newArray(anchors);
                positions = new int[anchors];
                Arrays.fill(positions, -1);
            }
        }
        // Once totalCount outgrows a directly indexed array, getItem indexes by modulo and needs
        // positions. Each item so far is held at its own position.
        if (positions == null && totalCount > items.length)
        {
            positions = new int[items.length];
            for (int i = 0; i < items.length; ++i)
            {
                positions[i] = items[i] != null ? i : -1;
            }
        }
        // Stored even when nothing was allocated. getItem uses it to choose between direct and
        // modulo indexing.
        this.totalCount = totalCount;
    }

    protected abstract void recycleItem(E item);

    /**
     * Make sure the pool holds an item for the given position; always returns null
     */
    public final E getItem(int position)
    {
        // Passes the current length, so only the first call allocates anything.
        ensureCapacity(items != null ? items.length : defaultCapacity, totalCount);
        if (items != null)
        {
            // Here index equals position, so position must be below items.length.
            if (items.length >= totalCount)
            {
                // Store the item in the pool.
                if (items[position] == null)
                {
                    items[position] = createItem();
                }
            }
            else
            {
                // Recycle pool items
                int index = position % items.length;
                if (items == null || items[index] == null)
                {
                    items[index] = createItem();
                }
                else if (positions == null || positions[index] != position)
                {
                    recycleItem(items[index]);
                }
                if (positions != null)
                {
                    positions[index] = position;
                }
            }
        }
        return null;
    }
}
