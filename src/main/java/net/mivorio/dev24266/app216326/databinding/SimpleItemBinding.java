/*
 * Keeps three views its caller has already found, instead of looking them up, so it fits any
 * layout. Having no variables, setVariable declines every id.
 */
package net.mivorio.dev24266.app216326.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of an item with three views and no variables.
 */
public class SimpleItemBinding extends ViewDataBinding
{
	public final View firstView;
	public final View secondView;
	public final View thirdView;

	public SimpleItemBinding(View root, View firstView, View secondView, View thirdView)
	{
		super(root);
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
	}

	@Override
	public boolean setVariable(int variableId, Object value)
	{
		return false;
	}
}
