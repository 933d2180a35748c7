/*
 * Contract for taking five views out of a data binding, one per method, with the choice of each
 * view left to the implementation.
 */
package net.mivorio.dev24266.app216326;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface BindingViewResolver
{
	View getFirstView(ViewDataBinding binding);

	View getSecondView(ViewDataBinding binding);

	View getThirdView(ViewDataBinding binding);

	View getFourthView(ViewDataBinding binding);

	View getFifthView(ViewDataBinding binding);
}
