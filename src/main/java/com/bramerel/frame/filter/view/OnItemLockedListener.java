/*
 * Callback that receives the position of the chosen item.
 */
package com.bramerel.frame.filter.view;

public interface OnItemLockedListener
{
	void onItemLocked(int position);
}
