/*
 * Combines values the way List.hashCode does, multiplying by 31 before adding: hashInt(1, 5) gives
 * 36, and hashInt(36, 2) gives 1118; overflow wraps as int arithmetic does.
 */
package net.mivorio.dev24266.app216326;

import java.util.Arrays;

/**
 * Chains hash codes: each call folds one more value into the running hash.
 */
public final class HashUtils
{
    public static int hashInt(int hash, int value)
    {
        return 31 * hash + value;
    }

    /**
     * Folds in the array's elements; a null array counts as 0.
     */
    public static int hashArray(int hash, Object[] array)
    {
        return 31 * hash + Arrays.hashCode(array);
    }
}
