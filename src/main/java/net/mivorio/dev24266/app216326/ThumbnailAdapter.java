/*
 * Binds rows of the activity's items cursor to grid cells built from ItemBinding, reading views
 * through the activity's BindingViewResolver. Each bind moves the shared cursor and copies the
 * text columns, while the thumbnail is downloaded on the shared AsyncTask pool and posted back to
 * the UI thread. A layout listener keeps every thumbnail's height at heightRatio times its width.
 */
package net.mivorio.dev24266.app216326;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.mivorio.dev24266.app216326.databinding.ItemBinding;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the rows of a YouTubeActivityBase screen as grid items: the thumbnail, at the given
 * "width:height" aspect of its width and loaded from its URL, the title, date and description.
 * A tap on an item opens its video.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<BindingViewHolder> implements OnItemClickListener
{
	private final YouTubeActivityBase activity;

	// Thumbnail height per pixel of width
	private final float heightRatio;

	public ThumbnailAdapter(YouTubeActivityBase activity, String aspect)
	{
		this.activity = activity;
		String[] sides = aspect.split(":");
		// The aspect is "width:height": "16:9" gives 9/16 = 0.5625, so a 320 px wide thumbnail
		// gets 180 px; text without a colon throws here.
		heightRatio = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
	}

	@Override
	public int getItemCount()
	{
		// The count follows the activity's cursor, which must be non-null.
		return activity.getItems().getCount();
	}

	@Override
	public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(activity), parent);
		binding.getRoot().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// onItemClick gets the holder through the binding, and its current adapter
				// position decides the video.
				onItemClick(view, binding.holder);
			}
		});
		activity.getItemBindingUtils().getFirstView(binding).addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				// The thumbnail's height follows its width. The re-layout is posted, because a
				// request made while the parent is still laying out is dropped.
				int height = Math.round((right - left) * heightRatio);
				// Equal heights stop the cycle: after the posted layout the width and height match
				// and nothing more is posted.
				if (view.getLayoutParams().height != height)
				{
					view.getLayoutParams().height = height;
					view.post(view::requestLayout);
				}
			}
		});
		return new BindingViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(BindingViewHolder holder, int position)
	{
		// The cursor is shared with onItemClick, so each use moves it first.
		Cursor items = moveTo(position);
		BindingViewResolver views = activity.getItemBindingUtils();
		((TextView) views.getSecondView(holder.binding)).setText(column(items, VideoContract.Items.TITLE));
		// The date part of the ISO-8601 publishing time
		String published = column(items, VideoContract.Items.PUBLISHED_AT);
		((TextView) views.getThirdView(holder.binding)).setText(published != null && published.length() > 10 ? published.substring(0, 10) : published);
		((TextView) views.getFourthView(holder.binding)).setText(column(items, VideoContract.Items.DESCRIPTION));
		loadThumbnail((ImageView) views.getFirstView(holder.binding), column(items, VideoContract.Items.THUMBNAIL_URL));
	}

	@Override
	public void onItemClick(View view, BindingViewHolder item)
	{
		String videoId = column(moveTo(item.getAdapterPosition()), VideoContract.Items.VIDEO_ID);
		// ACTION_VIEW on the watch URL lets the system choose an app or browser.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
	}

	private Cursor moveTo(int position)
	{
		Cursor items = activity.getItems();
		items.moveToPosition(position);
		return items;
	}

	private static String column(Cursor items, String name)
	{
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column.
		return items.getString(items.getColumnIndexOrThrow(name));
	}

	/**
	 * Downloads and decodes the thumbnail in the background, then shows it unless the view has
	 * been bound to another URL meanwhile.
	 */
	private void loadThumbnail(final ImageView view, final String url)
	{
		// Clearing first stops a recycled view from showing the previous item's thumbnail while
		// the new one loads.
		view.setImageDrawable(null);
		// The tag marks which download this view now waits for.
		view.setTag(url);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bitmap = null;
				try
				{
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
				catch (IOException e)
				{
					// The item stays without a thumbnail.
				}
				final Bitmap thumbnail = bitmap;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// A reference check against the same String object: a rebind sets another
						// tag, so a late result for the old URL is dropped.
						if (view.getTag() == url)
							view.setImageBitmap(thumbnail);
					}
				});
			}
		});
	}
}
