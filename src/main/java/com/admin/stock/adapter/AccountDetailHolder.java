package com.admin.stock.adapter;

import android.widget.TextView;

/**
 * Views of one account row, looked up once when the row is inflated and reused after that.
 */
public class AccountDetailHolder {

	public TextView tvDate;			// 日期
	public TextView tvTips;			// 事由
	public TextView tvIAmount;		// 借款
	public TextView tvOAmount;		// 贷款
	public TextView tvHandler;		// 经手
	public TextView tvUsername;		// 录入者
}
