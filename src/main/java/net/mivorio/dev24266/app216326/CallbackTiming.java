/*
 * Returned by InterstitialHelperBase.getTiming() and read by showOrContinue just after an ad is
 * shown.
 */
package net.mivorio.dev24266.app216326;

/**
 * Who runs the continuation after an interstitial is shown: the base at once, or the subclass
 * when its ad closes.
 */
public enum CallbackTiming {
    IMMEDIATE,
    HANDLED_BY_SUBCLASS
}
