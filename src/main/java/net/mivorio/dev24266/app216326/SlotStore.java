/*
 * Index-based read and write of Slot values; SlotArray implements it.
 */
package net.mivorio.dev24266.app216326;

public interface SlotStore
{
    Slot getSlot(int i);
    void setSlot(int i, Slot l);
}
