package net.mivorio.dev24266.app216326;

/**
 * An entry kept in a SlotStore.
 */
public interface Slot
{
}
