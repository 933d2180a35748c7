/*
 * Base activity for every screen. onCreate calls the subclass's layout hook, shows the action bar
 * with Up only when a parent is reachable, and posts the ad preparation; Up taps go through the
 * interstitial helper, whose continuation opens the parent; onDestroy releases the helper.
 * Subclasses supply the layout, parent class names, flags and analytics strings these steps read.
 */
package net.mivorio.dev24266.app216326;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: content view, action bar title and Up navigation, the screen view report,
 * the delayed ad load and the interstitial shown on the way up.
 */
public abstract class MivorioActivity extends Activity {

    private final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument setContentView() is the subclass hook declared below; it runs before the
        // action bar is looked up.
        setContentView();
        ActionBar actionBar = getActionBar();
        // getActionBar() returns null when the theme has no action bar, and then both branches are
        // skipped.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        // Runs after onResume, once the screen is up.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A screen finished during onCreate or onResume skips the ad preparation.
                if (!isFinishing()) {
                    onDelayedAdLoad();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics stand-in: the screen view is reported as a log line.
        Log.i("Analytics", "screen_view " + getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialHelper.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button with a reachable parent is handled here; every other item goes to the
        // framework.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            interstitialHelper.showOrContinue(this, new Runnable() {
                @Override
                public void run() {
                    navigateToParent();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The parent is the first class of getParentClassNamesArray(), brought back to the front.
     */
    void navigateToParent() {
        String[] parents = getParentClassNamesArray();
        Intent intent = new Intent();
        // Class names are relative to the package: with package p and parents {"Main"}, the target
        // is p.Main; parents must be non-empty.
        intent.setClassName(this, getPackageName() + "." + parents[0]);
        // CLEAR_TOP with SINGLE_TOP brings an existing parent instance back to the front, closing
        // screens above it, instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    protected abstract void setContentView();

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /**
     * Called once the screen is up. The interstitial is prepared here, as far as its helper allows.
     */
    public void onDelayedAdLoad() {
        interstitialHelper.prepare(this);
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    /**
     * A screen can go Up when a parent other than itself heads its parent list. Every navigation
     * style offers Up the same way.
     */
    public static class ParentReachabilityChecker {
        /**
         * For package p, a screen p.Main whose parent list starts with "Main" is its own parent
         * and gets no Up; a null or empty list also gives false.
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            String[] parents = activity.getParentClassNamesArray();
            return parents != null && parents.length > 0
                    && !activity.getClass().getName().equals(activity.getPackageName() + "." + parents[0]);
        }
    }
}
