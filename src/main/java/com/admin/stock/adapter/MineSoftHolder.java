/*
 * Groups the name and content TextViews of one list row, without an image.
 */
package com.admin.stock.adapter;

import android.widget.TextView;

public class MineSoftHolder {

	public TextView tvItemName;
	public TextView tvItemContent;

}
