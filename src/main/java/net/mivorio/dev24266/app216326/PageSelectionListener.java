/*
 * Single-method callback that receives an int position.
 */
package net.mivorio.dev24266.app216326;

public interface PageSelectionListener
{
	void onPageSelected(int position);
}
