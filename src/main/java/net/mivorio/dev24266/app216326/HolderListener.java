package net.mivorio.dev24266.app216326;

/**
 * Type of the listeners a BindingViewHolder keeps in its listeners set; it declares no methods.
 */
public interface HolderListener
{
}
