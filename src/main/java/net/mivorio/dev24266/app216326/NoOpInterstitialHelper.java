/*
 * Interstitial helper that reports nothing as loadable, showable, loaded or showing, leaves
 * callback timing to the subclass, and does nothing on reset.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.content.Context;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {
  @Override protected boolean canLoad(Context context) {
    return false;
  }

  @Override protected boolean canShow(Activity activity) {
    return false;
  }

  @Override protected CallbackTiming getTiming() {
    return CallbackTiming.HANDLED_BY_SUBCLASS;
  }

  @Override protected boolean isLoaded() {
    return false;
  }

  @Override protected boolean isShowing(Activity activity) {
    return false;
  }

  @Override protected void reset() {
  }
}
