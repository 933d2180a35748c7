/*
 * Gives a Glide target a place on the view holder to keep its current Request and read it back.
 */
package net.mivorio.dev24266.app216326;

import com.bumptech.glide.request.Request;

/**
 * Keeps the image request of a view holder, so a target can store and read it there.
 */
public interface RequestHolder
{
	Request getRequest();

	void setRequest(Request request);
}
