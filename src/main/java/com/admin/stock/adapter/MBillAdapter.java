/*
 * Lists MonthlyBill records, one row per month, showing credit, debit, last-month and current
 * balance to two decimals. It follows the same pattern as the daily bill adapter: a
 * MonthlyBillHolder cached in each row's tag, ids equal to positions, and refresh swapping the
 * held list and notifying the view.
 */
package com.admin.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.admin.stock.R;
import com.admin.stock.module.MonthlyBill;

import java.util.List;

public class MBillAdapter extends BaseAdapter {
	private Context mContext;
	private List<MonthlyBill> mADList;
	private LayoutInflater mInflater = null;

	public MBillAdapter(Context context,List<MonthlyBill> adList) {
		mContext = context;
		mADList = adList;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mADList.size();
	}
	@Override
	public Object getItem(int position) {
		return mADList.get(position) ;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Keeps the given reference, so later edits to that list reach the screen only after another
	 * notify.
	 */
	public void refresh(List<MonthlyBill> list){
		mADList =list;
		notifyDataSetChanged();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthlyBillHolder adHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.accmonthly_report_item, null);
			adHolder = new MonthlyBillHolder();
			adHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_ad_date);
			adHolder.tvIAmount = (TextView) convertView.findViewById(R.id.tv_ad_iamt);
			adHolder.tvOAmount = (TextView) convertView.findViewById(R.id.tv_ad_oamt);
			adHolder.tvBal = (TextView) convertView.findViewById(R.id.tv_ad_bal);
			// The tv_ad_ydbal view is bound to tvLmBal, which ends up showing the current balance.
			adHolder.tvLmBal = (TextView) convertView.findViewById(R.id.tv_ad_ydbal);
			convertView.setTag(adHolder);
		} else {
			adHolder = (MonthlyBillHolder) convertView.getTag();
		}
		adHolder.tvDate.setText(mADList.get(position).getMonth());
		String tmpstr=String.format("%.2f",mADList.get(position).getCreditAmt());
		adHolder.tvIAmount.setText("借".concat(tmpstr));
		tmpstr=String.format("%.2f",mADList.get(position).getDebitAmt());
		adHolder.tvOAmount.setText("贷".concat(tmpstr));
		
		// Last month's balance appears under the "昨余额:" label; e.g. lmBal 80 gives "昨余额:80.00".
		tmpstr=String.format("%.2f",mADList.get(position).getLmBal());
		adHolder.tvBal.setText("昨余额:".concat(tmpstr));
		
		tmpstr=String.format("%.2f",mADList.get(position).getBalance());
		// All five views are set on every call, so a recycled row keeps no text from the month it
		// showed before.
		adHolder.tvLmBal.setText("今余额:".concat(tmpstr));
		
		return convertView;
	}

}
