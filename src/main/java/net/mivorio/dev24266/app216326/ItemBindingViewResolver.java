/*
 * Maps the five generic view slots to an ItemBinding's thumbnail, title, date, description and
 * play icon; ThumbnailAdapter casts the first to ImageView and the second to fourth to TextView.
 */
package net.mivorio.dev24266.app216326;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.mivorio.dev24266.app216326.databinding.ItemBinding;

/**
 * Resolves all five views from an ItemBinding. Any other binding type gets null from every getter.
 */
public final class ItemBindingViewResolver implements BindingViewResolver
{
	/**
	 * Slot one is the thumbnail, which ThumbnailAdapter also resizes to its aspect ratio.
	 */
	@Override
	public final View getFirstView(ViewDataBinding binding)
	{
		// The instanceof check lets callers pass any binding type without a ClassCastException.
		if (binding instanceof ItemBinding)
			return ((ItemBinding) binding).thumbnail;
		return null;
	}

	@Override
	public final View getSecondView(ViewDataBinding binding)
	{
		if (binding instanceof ItemBinding)
			return ((ItemBinding) binding).title;
		return null;
	}

	@Override
	public final View getThirdView(ViewDataBinding binding)
	{
		if (binding instanceof ItemBinding)
			return ((ItemBinding) binding).date;
		return null;
	}

	@Override
	public final View getFourthView(ViewDataBinding binding)
	{
		if (binding instanceof ItemBinding)
			return ((ItemBinding) binding).description;
		return null;
	}

	/**
	 * ThumbnailAdapter never asks for the fifth view.
	 */
	@Override
	public final View getFifthView(ViewDataBinding binding)
	{
		if (binding instanceof ItemBinding)
			return ((ItemBinding) binding).playIcon;
		return null;
	}
}
