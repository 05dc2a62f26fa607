/*
 * Stock menu that sends each of its four buttons to one screen: StockPurchasActivity,
 * StockSellActivity, StockQryActivity or StockDetailQryActivity. Each screen opens on top of this
 * one, so Back comes back here.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.admin.stock.R;

/**
 * 库存管理
 *
 */
public class StockActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "StockActivity";
	private Button btnStockPurchase;
	private Button btnStockSell;
	private Button btnDetailQuery;
	private Button btnStockQuery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock);
		initView();
	}
	
	private void initView() {
		btnStockPurchase = (Button) findViewById(R.id.btn_stock_purchase);
		btnStockSell = (Button) findViewById(R.id.btn_stock_sell);
		btnDetailQuery = (Button) findViewById(R.id.btn_detail_query);
		btnStockQuery = (Button) findViewById(R.id.btn_stock_query);
			
		btnStockPurchase.setOnClickListener(this);
		btnStockSell.setOnClickListener(this);
		btnDetailQuery.setOnClickListener(this);
		btnStockQuery.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each case builds an explicit Intent for one class, and unknown ids are ignored.
		// btn_stock_query goes to StockQryActivity and btn_detail_query to StockDetailQryActivity,
		// the reverse of the order initView wires them.
		switch (v.getId()) {
		case R.id.btn_stock_purchase:
			Intent toPurchase = new Intent(this, StockPurchasActivity.class);
			startActivity(toPurchase);
			break;
		case R.id.btn_stock_sell:
			Intent toSell = new Intent(this, StockSellActivity.class);
			startActivity(toSell);
			break;
		case R.id.btn_stock_query:
			Intent toQueryStock = new Intent(this, StockQryActivity.class);
			startActivity(toQueryStock);
			break;
		case R.id.btn_detail_query:
			Intent toQueryDetail = new Intent(this, StockDetailQryActivity.class);
			startActivity(toQueryDetail);
			break;
		default:
			break;
		}
	}
}
