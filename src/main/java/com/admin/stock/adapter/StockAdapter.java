/*
 * Binds Stock records to rows of the stock_item layout: goods name, unit price, count, total,
 * update time and tips. getView inflates a row once and caches its six TextViews in a StockHolder
 * on the view tag. On every later call it only rewrites their text from the record at that
 * position in the current list.
 */
package com.admin.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.admin.stock.R;
import com.admin.stock.module.Stock;

import java.util.List;

public class StockAdapter extends BaseAdapter {
	private Context mContext;
	private List<Stock> mStockList;
	private LayoutInflater mInflater = null;
	private static final String TAG="StockAdapter";
	
	public StockAdapter(Context context,List<Stock> stockList) {
		mContext = context;
		mStockList = stockList;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mStockList.size();
	}
	@Override
	public Object getItem(int position) {
		return mStockList.get(position) ;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Swaps in the new list by reference and redraws; positions and ids then refer to the new
	 * list.
	 */
	public void refresh(List<Stock> list){
		mStockList =list;
		notifyDataSetChanged();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		StockHolder stockHolder;
		if (convertView == null) {
			// Passing null as parent drops the item root's layout params.
			convertView = mInflater.inflate(R.layout.stock_item, null);
			stockHolder = new StockHolder();
			stockHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_ad_date);
			stockHolder.tvTips = (TextView) convertView.findViewById(R.id.tv_ad_tips);
			stockHolder.tvGoodsname = (TextView) convertView.findViewById(R.id.tv_ad_goodsname);
			stockHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_ad_price);
			stockHolder.tvCounter = (TextView) convertView.findViewById(R.id.tv_ad_counter);
			stockHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_ad_amount);
			convertView.setTag(stockHolder);
		} else {
			// Recycled rows must come from this adapter, since the tag is cast straight to
			// StockHolder.
			stockHolder = (StockHolder) convertView.getTag();
		}
		stockHolder.tvGoodsname.setText(mStockList.get(position).getGoodsName());
		// Numbers are joined in their plain string form, not the two-decimal format the bill
		// adapters use.
		stockHolder.tvPrice.setText("单价:"+ mStockList.get(position).getPrice());
		stockHolder.tvCounter.setText("数量:"+mStockList.get(position).getCount());	
		stockHolder.tvAmount.setText("总额:" + mStockList.get(position).getAmount());
		stockHolder.tvDate.setText(mStockList.get(position).getUpdatedAt());
		stockHolder.tvTips.setText(mStockList.get(position).getTips());
		
		return convertView;
	}

}
