/*
 * Contract for grid adapters that move an item between two positions and hide the item at one
 * position.
 */
package com.evnedor.jingangshanfabu.adapter.news;

public interface DragGridBaseAdapter {
	public void reorderItems(int oldPosition, int newPosition);

	public void setHideItem(int hidePosition);
}
