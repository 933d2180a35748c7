/*
 * Serves list items whose binding has only three views, for code that reads views through
 * BindingViewResolver rather than a concrete binding class.
 */
package net.mivorio.dev24266.app216326;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.mivorio.dev24266.app216326.databinding.SimpleItemBinding;

/**
 * Resolves three views from a SimpleItemBinding. The fourth and fifth getters always return null.
 */
public final class SimpleItemBindingViewResolver implements BindingViewResolver
{
	@Override
	public final View getFirstView(ViewDataBinding binding)
	{
		// Each getter checks the type on every call, so one resolver instance can be handed
		// bindings of several types.
		if (binding instanceof SimpleItemBinding)
			return ((SimpleItemBinding) binding).firstView;
		return null;
	}

	@Override
	public final View getSecondView(ViewDataBinding binding)
	{
		if (binding instanceof SimpleItemBinding)
			return ((SimpleItemBinding) binding).secondView;
		return null;
	}

	@Override
	public final View getThirdView(ViewDataBinding binding)
	{
		if (binding instanceof SimpleItemBinding)
			return ((SimpleItemBinding) binding).thirdView;
		return null;
	}

	/**
	 * No fourth or fifth view is supplied, so callers must handle null here.
	 */
	@Override
	public final View getFourthView(ViewDataBinding binding)
	{
		// ThumbnailAdapter calls setText on the fourth view, so it needs a resolver that supplies
		// one, as ItemBindingViewResolver does.
		return null;
	}

	@Override
	public final View getFifthView(ViewDataBinding binding)
	{
		return null;
	}
}
