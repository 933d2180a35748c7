/*
 * When a is non-null, a.equals(b) alone decides, so b may be null.
 */
package net.mivorio.dev24266.app216326;

public final class EqualityUtils
{
    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean areEqual(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
