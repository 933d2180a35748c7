/*
 * RecyclerView holder around a data binding: the binding's root becomes the item view, the holder
 * registers itself as a binding variable, and it carries a set of HolderListener objects plus one
 * Glide Request slot read and written through RequestHolder.
 */
package net.mivorio.dev24266.app216326;

import android.databinding.ViewDataBinding;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder
{
	public final ViewDataBinding binding;

	/**
	 * Starts as an empty ArraySet and is public and non-final, so callers may add to it or replace
	 * it.
	 */
	public Set<HolderListener> listeners;

	/**
	 * Null until setRequest is called; getRequest returns whatever was stored last.
	 */
	private Request request;

	public BindingViewHolder(ViewDataBinding binding)
	{
		// Uses the binding's root view as this holder's item view.
		super(binding.getRoot());
		this.listeners = new ArraySet<HolderListener>();
		this.binding = binding;
		// Registers the holder with the binding under variable id 49, so layout expressions can
		// reach it.
		binding.setVariable(49, this);
	}

	@Override
	public final Request getRequest()
	{
		return request;
	}

	@Override
	public final void setRequest(Request request)
	{
		this.request = request;
	}
}
