/*
 * Checks the Up navigation of two activities under Robolectric. The Website796751 screen shows the
 * "About" title with a home-as-up arrow, and pressing home starts the launcher with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes the screen. The launcher, Website796750, shows no arrow,
 * starts nothing on home and stays open.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MivorioActivityTest {

    @Test
    public void titleShowsInTheActionBarAndUpReturnsToTheLauncher() {
        Website796751 screen = Robolectric.buildActivity(Website796751.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertTrue(bar.isShowing());
        assertEquals("About", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // clickMenuItem returns true here only because the activity reported the home item as
        // handled.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(Website796750.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLauncherHasNoParentToGoUpTo() {
        Website796750 launcher = Robolectric.buildActivity(Website796750.class).setup().get();
        assertFalse((launcher.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The return value is ignored here. What matters is that no intent was started and the
        // launcher did not finish.
        shadowOf(launcher).clickMenuItem(android.R.id.home);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
    }
}
