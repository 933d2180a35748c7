package net.mivorio.dev24266.app216326;

/**
 * What an overlay is shown in; OverlayBanner keeps one as host.
 */
public interface OverlayHost
{
}
