// Stand-in for the support library's shrunk menu item helper android.support.v4.view.g: b shows an
// indeterminate progress bar as the item's action view while a page loads, a removes it.
package android.support.v4.view;

import android.app.ActivityThread;
import android.view.MenuItem;
import android.widget.ProgressBar;

public class g {

    public static void b(MenuItem item) {
        if (item.getActionView() == null) {
            // The item gives no context, so the bar is made with the application's.
            ProgressBar progress = new ProgressBar(ActivityThread.currentApplication());
            progress.setIndeterminate(true);
            item.setActionView(progress);
        }
    }

    public static void a(MenuItem item) {
        item.setActionView(null);
    }
}
