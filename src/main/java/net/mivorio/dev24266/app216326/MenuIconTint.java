/*
 * Tints a menu item's icon in place with the given color, and does nothing when the item or its
 * icon is null.
 */
package net.mivorio.dev24266.app216326;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTint
{
	public static void tintIcon(MenuItem menuItem, int color)
	{
		if (menuItem == null)
		{
			return;
		}
		Drawable drawable = menuItem.getIcon();
		if (drawable == null)
		{
			return;
		}
		drawable = DrawableCompat.wrap(drawable);
		// mutate keeps the tint from reaching other drawables that share the same resource state.
		DrawableCompat.setTint(drawable.mutate(), color);
		menuItem.setIcon(drawable);
	}
}
