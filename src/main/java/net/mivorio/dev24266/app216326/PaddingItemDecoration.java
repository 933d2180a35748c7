/*
 * Spaces RecyclerView items evenly: each item gets half the padding on every side and the list
 * gets the same half as inner padding, so gaps between items and gaps at the edges both add up to
 * the full amount.
 */
package net.mivorio.dev24266.app216326;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration
{
	private int padding;

	public PaddingItemDecoration(Context context, float padding)
	{
		// For a padding of 16 this stores dpToPx of 8, used for both item offsets and list
		// padding.
		this.padding = DensityUtils.dpToPx(context, padding / 2f);
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// Only the left padding is compared, so the list padding is set once rather than for every
		// item; clipToPadding false lets items scroll through the padded edge.
		if (parent.getPaddingLeft() != padding)
		{
			parent.setPadding(padding, padding, padding, padding);
			parent.setClipToPadding(false);
		}

		outRect.top = padding;
		outRect.bottom = padding;
		outRect.left = padding;
		outRect.right = padding;
	}
}
