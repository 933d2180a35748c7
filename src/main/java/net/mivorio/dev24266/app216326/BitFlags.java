/*
 * Tests whether bit 3, mask 0x08, of an int is set.
 */
package net.mivorio.dev24266.app216326;

public final class BitFlags
{
    public static boolean isBit3Set(int value)
    {
        return (value & 0x08) != 0;
    }
}
