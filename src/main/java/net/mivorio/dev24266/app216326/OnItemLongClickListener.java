package net.mivorio.dev24266.app216326;

import android.view.View;

public interface OnItemLongClickListener
{
	/**
	 * Receives the long-pressed view and the holder of its item, and returns a boolean result.
	 */
	boolean onItemLongClick(View view, BindingViewHolder item);
}
