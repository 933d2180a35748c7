/*
 * Maps a data binding to one view inside it, chosen by the implementation.
 */
package net.mivorio.dev24266.app216326;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface ItemImageProvider
{
	View getItemImageViewFromBinding(ViewDataBinding binding);
}
