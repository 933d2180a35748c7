package net.mivorio.dev24266.app216326;

/**
 * Common type of the item listeners; it declares no methods.
 */
public interface BaseListener
{
}
