/*
 * Banner helper that never displays: show, shouldShow and bindView all return false, and
 * getLayoutId returns 0, which is never a valid Android resource id.
 */
package net.mivorio.dev24266.app216326;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledHelperC extends OverlayBanner
{
	@Override
	protected final int getLayoutId()
	{
		return 0;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup parent, Overlay.AdPosition position)
	{
		return false;
	}

	@Override
	protected final boolean shouldShow()
	{
		return false;
	}

	@Override
	protected final boolean bindView(Activity activity, View view)
	{
		return false;
	}
}
