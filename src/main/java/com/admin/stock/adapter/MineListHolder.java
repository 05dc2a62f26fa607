/*
 * Groups the name, content and image views of one list row.
 */
package com.admin.stock.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MineListHolder {

	public TextView tvItemName;
	public TextView tvItemContent;
	public ImageView imgItem;
}
