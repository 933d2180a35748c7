/*
 * Scales dp by the display density: at 1.5, 3 dp gives 4.5, which Math.round makes 5.
 */
package net.mivorio.dev24266.app216326;

import android.content.Context;

public final class DensityUtils
{
	/**
	 * Converts density-independent pixels to whole screen pixels, rounded to the nearest one.
	 */
	public static int dpToPx(Context context, float dp)
	{
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
