/*
 * Feeds a ListView with StockDetail records shown as account-detail rows: date, reason, amount,
 * handler and entry user. The list given to the constructor or to refresh is held by reference and
 * read on each getCount, getItem and getView call. Each row's TextViews are cached in an
 * AccountDetailHolder stored in the row's tag.
 */
package com.admin.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.admin.stock.R;
import com.admin.stock.module.StockDetail;

import java.util.List;

public class ADListAdapter extends BaseAdapter {
	private Context mContext;
	private List<StockDetail> mADList;
	private LayoutInflater mInflater = null;

	public ADListAdapter(Context context,List<StockDetail> adList) {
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
		// Ids are just positions, so they change when refresh swaps the list.
		return position;
	}
	/**
	 * Replaces the held list without copying and asks attached views to redraw; a null list makes
	 * the next getCount throw.
	 */
	public void refresh(List<StockDetail> list){
		mADList =list;
		notifyDataSetChanged();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDetailHolder adHolder;
		if (convertView == null) {
			// Runs only for a fresh row; recycled rows reuse the holder from their tag instead of
			// looking views up again.
			convertView = mInflater.inflate(R.layout.accdetail_list_item, null);
			adHolder = new AccountDetailHolder();
			adHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_ad_date);
			adHolder.tvTips = (TextView) convertView.findViewById(R.id.tv_ad_tips);
			adHolder.tvIAmount = (TextView) convertView.findViewById(R.id.tv_ad_iamt);
			adHolder.tvHandler = (TextView) convertView.findViewById(R.id.tv_ad_handle);
			adHolder.tvUsername = (TextView) convertView.findViewById(R.id.tv_ad_username);
		
			convertView.setTag(adHolder);
		} else {
			adHolder = (AccountDetailHolder) convertView.getTag();
		}
		
		adHolder.tvDate.setText(mADList.get(position).getUpdatedAt());
		adHolder.tvTips.setText(mADList.get(position).getReason());
		String tmpstr;
		// Rounds to two decimals in the default locale, e.g. 3.456 becomes "3.46".
		tmpstr=String.format("%.2f",mADList.get(position).getAmount());
		adHolder.tvIAmount.setText(tmpstr);
		adHolder.tvHandler.setText("经手:" + mADList.get(position).getHandle());
		adHolder.tvUsername.setText("录入:" + mADList.get(position).getUserName());
		
		return convertView;
	}

}
