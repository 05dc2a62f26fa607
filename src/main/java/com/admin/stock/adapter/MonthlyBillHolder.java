package com.admin.stock.adapter;

import android.widget.TextView;

/*
 * 昨余 借款 贷款 今日余额
 * */
public class MonthlyBillHolder {

	/**
	 * Views of one monthly row, cached so a recycled row skips the lookups.
	 */
	public TextView tvDate;			// 月份
	public TextView tvIAmount;		// 借款
	public TextView tvOAmount;		// 贷款
	public TextView tvLmBal;
	public TextView tvBal;
}
