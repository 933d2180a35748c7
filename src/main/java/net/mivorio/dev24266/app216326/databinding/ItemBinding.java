/*
 * Wraps one inflated youtube_item row. The constructor looks each view up by id once, so callers
 * can read the views as fields. The holder arrives later through setVariable.
 */
package net.mivorio.dev24266.app216326.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.mivorio.dev24266.app216326.BindingViewHolder;
import net.mivorio.dev24266.app216326.R;

/**
 * Binding of res/layout/youtube_item.xml: thumbnail, title, publishing date, description and
 * play icon. Variable 49 is the item's BindingViewHolder.
 */
public class ItemBinding extends ViewDataBinding
{
	public final ImageView thumbnail;
	public final TextView title;
	public final TextView date;
	public final TextView description;
	public final ImageView playIcon;

	public BindingViewHolder holder;

	public ItemBinding(View root)
	{
		super(root);
		thumbnail = root.findViewById(R.id.thumbnail);
		title = root.findViewById(R.id.title);
		date = root.findViewById(R.id.date);
		description = root.findViewById(R.id.description);
		playIcon = root.findViewById(R.id.play_icon);
	}

	public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent)
	{
		// attachToRoot is false: parent only supplies layout params, and the RecyclerView adds the
		// view itself.
		return new ItemBinding(inflater.inflate(R.layout.youtube_item, parent, false));
	}

	@Override
	public boolean setVariable(int variableId, Object value)
	{
		// Any other id returns false to report it was not handled; a value that is not a
		// BindingViewHolder throws ClassCastException.
		if (variableId != 49)
			return false;
		holder = (BindingViewHolder) value;
		return true;
	}
}
