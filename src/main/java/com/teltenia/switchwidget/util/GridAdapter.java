package com.teltenia.switchwidget.util;

import android.view.View;

/**
 * Data source for the draggable grid. Positions are zero-based indexes below getCount().
 */
public interface GridAdapter {

	/**
	 * How many items are in the data set represented by this Adapter.
	 * 
	 * @return Count of items.
	 */
	public int getCount();

	/**
	 * Get the data item associated with the specified position in the data set.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's
	 *            data set.
	 * @return The data at the specified position.
	 */
	public Object getItem(int position);

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the
	 *            item whose view we want.
	 */
	public View getView(int position);
	/**
	 * Exchanges the two items so a later getItem or getView reflects the new order. Called while
	 * the user drags cells.
	 */
	public void swapItems(int positionOne, int positionTwo);

}
