package net.mivorio.dev24266.app216326;

import com.bumptech.glide.f.b_2;

/**
 * Keeps the image request of a view holder, so a target can store and read it there.
 */
public interface RequestHolder
{
	b_2 getRequest();

	void setRequest(b_2 request);
}
