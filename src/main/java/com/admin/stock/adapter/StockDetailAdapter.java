/*
 * Binds StockDetail movement records to rows of the stockdetail_item layout, reusing the
 * StockHolder type used for stock rows. Each row shows goods name, unit price, count, total and
 * update time. Its tips view shows the record's reason only when the movement tag is null or one
 * of six known codes. The held list is read by position on every call and replaced by refresh.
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

public class StockDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<StockDetail> mStockDetailList;
	private LayoutInflater mInflater = null;
	private static final String TAG="StockDetailAdapter";
	/**
	 * Scratch slot for the current row's tag; each getView overwrites it before reading it, so it
	 * carries nothing between rows.
	 */
	private String strtmp;
	
	public StockDetailAdapter(Context context,List<StockDetail> stockList) {
		mContext = context;
		mStockDetailList = stockList;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mStockDetailList.size();
	}
	@Override
	public Object getItem(int position) {
		return mStockDetailList.get(position) ;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Keeps the caller's list, not a copy, then asks the list view to rebind its visible rows.
	 */
	public void refresh(List<StockDetail> list){
		mStockDetailList =list;
		notifyDataSetChanged();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		StockHolder stockHolder;
		if (convertView == null) {
			// Fresh row only: the six views are looked up once and cached on the tag for
			// recycling.
			convertView = mInflater.inflate(R.layout.stockdetail_item, null);
			stockHolder = new StockHolder();
			stockHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_ad_date);
			stockHolder.tvTips = (TextView) convertView.findViewById(R.id.tv_ad_tips);
			stockHolder.tvGoodsname = (TextView) convertView.findViewById(R.id.tv_ad_goodsname);
			stockHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_ad_price);
			stockHolder.tvCounter = (TextView) convertView.findViewById(R.id.tv_ad_counter);
			stockHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_ad_amount);
			convertView.setTag(stockHolder);
		} else {
			stockHolder = (StockHolder) convertView.getTag();
		}
	
		
		stockHolder.tvGoodsname.setText(mStockDetailList.get(position).getGoodsName());
		stockHolder.tvPrice.setText("单价:"+ mStockDetailList.get(position).getPrice());
		stockHolder.tvCounter.setText("数量:" + mStockDetailList.get(position).getCount());
		// Labelled "总计:" here, where stock rows use "总额:".
		stockHolder.tvAmount.setText("总计:"+mStockDetailList.get(position).getAmount());
		stockHolder.tvDate.setText(mStockDetailList.get(position).getUpdatedAt());
		// Read once so the branches below all test a single value.
		strtmp=mStockDetailList.get(position).getIOtag();
		
		// Tags are compared case-sensitively. Null and each listed code show the reason, and any
		// other tag shows none.
		if(strtmp==null){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else if(strtmp.equals("I")){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else if(strtmp.equals("O")){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else if(strtmp.equals("UI")){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else if(strtmp.equals("UO")){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else if(strtmp.equals("CI")){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else if(strtmp.equals("CO")){
			stockHolder.tvTips.setText(mStockDetailList.get(position).getReason());
		}else{
			// Clearing is needed on recycled rows, or the reason from the row bound before would
			// stay visible; e.g. a tag of "i" or "X" lands here and shows empty.
			stockHolder.tvTips.setText("");
		}
		
		return convertView;
	}

}
