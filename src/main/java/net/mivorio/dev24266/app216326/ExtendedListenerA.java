/*
 * Subtype of BaseListener that declares no methods of its own.
 */
package net.mivorio.dev24266.app216326;

public interface ExtendedListenerA extends BaseListener
{
}
