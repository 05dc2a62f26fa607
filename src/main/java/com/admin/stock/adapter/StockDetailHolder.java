package com.admin.stock.adapter;

import android.widget.TextView;

/**
 * One stock detail row's views, with the same six fields as StockHolder.
 */
public class StockDetailHolder {
	public TextView tvDate;		// 日期
	public TextView tvTips;		// 事由
	public TextView tvGoodsname;// 货品
	public TextView tvPrice;	// 价格
	public TextView tvCounter;	// 数量	
	public TextView tvAmount;	// 总额
}
