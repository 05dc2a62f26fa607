/*
 * Lists the company's stock items, most recently updated first. onCreate reads the company ID from
 * the current Bmob user, starts the query, then builds the list view with an adapter over
 * stockList. The query callback hands the results to the adapter.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;

import com.admin.stock.R;
import com.admin.stock.adapter.StockAdapter;
import com.admin.stock.module.Stock;
import com.admin.stock.module.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存查询
 *
 */
public class StockQryActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = "StockQryActivity";
	private TextView tvTitle;
	private ListView lvStockAllList;
	private StockAdapter stockAdapter;
	private List<Stock> stockList = new ArrayList<Stock>();
	private User curUser;
	private String etCompanyID;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stockqry_detail);
		setCurUser();
		// This only starts the query; its callback needs stockAdapter, which initView creates
		// right after.
		getTradeItemData();
		initView();
	}

	public void initView() {
		lvStockAllList = (ListView) findViewById(R.id.lv_stockqry_detail);
		stockAdapter = new StockAdapter(this, stockList);
		lvStockAllList.setAdapter(stockAdapter);
		lvStockAllList.setOnItemClickListener(this);
	}

	private void setCurUser() {
		curUser = BmobUser.getCurrentUser(this, User.class);
		// Taken from the Bmob session user, not the global user that the purchase screen reads; a
		// user must be signed in.
		etCompanyID = curUser.getCompanyID();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private void getTradeItemData() {
		BmobQuery<Stock> query = new BmobQuery<Stock>();
		// The minus sign sorts in descending order.
		query.order("-updatedAt");
		query.addWhereEqualTo("companyid", etCompanyID);
		query.findObjects(this, new FindListener<Stock>() {
			@Override
			public void onSuccess(List<Stock> object) {
				// An empty result only shows a toast and leaves the list as it was.
				if (object.size() == 0) {
					toast("没有明细记录");
				} else {
					stockList = object;
					stockAdapter.refresh(stockList);
					stockAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onError(int arg0, String msg) {
				Log.i(TAG, "查询失败:" + msg);
				toast("查询失败:" + msg);
			}
		});
	}
	/*************************************************************
	 * toast提示
	 * 
	 * @param toast
	 */
	private void toast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}

}
