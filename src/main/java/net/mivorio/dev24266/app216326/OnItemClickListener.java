package net.mivorio.dev24266.app216326;

import android.view.View;

public interface OnItemClickListener
{
	/**
	 * Receives the clicked view together with the holder of its list item.
	 */
	void onItemClick(View view, BindingViewHolder item);
}
