package com.admin.stock.adapter;

import android.widget.TextView;

/**
 * Used by both StockAdapter and StockDetailAdapter, and filled once for each inflated row.
 */
public class StockHolder {
	public TextView tvDate;		// 日期
	public TextView tvTips;		// 事由
	public TextView tvGoodsname;// 货品
	public TextView tvPrice;	// 价格
	public TextView tvCounter;	// 数量	
	public TextView tvAmount;	// 总额
}
