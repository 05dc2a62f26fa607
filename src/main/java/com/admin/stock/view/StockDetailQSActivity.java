/*
 * Shows one StockDetail record as read-only text. onCreate takes the serialized record and its
 * object id string from the intent, and then initView fills the text views from them. Both buttons
 * just close the screen, so nothing is ever written back.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.admin.stock.R;
import com.admin.stock.module.StockDetail;

/**
 * 库存明细查询——单个商品明细
 */
public class StockDetailQSActivity extends Activity {
	private static final String TAG = "StockDetailQSActivity";
	private StockDetail stockdetail;
	private String myobject; 				//StockDetailID
	private TextView etObjectID;			//StockDetailID
	private TextView etStockName; 			//物品名称
	private TextView etStockPrice;	 		//物品单价
	private TextView etStockNumber; 		//物品数量;
	private TextView etStockAmount;			//物品总价
	private TextView etStockTips; 			//出入库原因
	private TextView etStockHandle;			//经手人
	private TextView etStockInput; 			//制单
	private TextView etStockIorO; 			//标记出入库	
	private TextView etStockTime; 			//日期	
		
	private String strtmp; 					//转换	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockdetail_qrys);
		// Expects the "stockdetail" extra to be present, because the next log line calls a method
		// on it at once.
		stockdetail = (StockDetail) this.getIntent().getSerializableExtra("stockdetail");
		myobject = this.getIntent().getStringExtra("objectID");
		Log.i(TAG,"<<收到<<stockdetail: "+stockdetail.getObjectId());
		initView();
	}
	
	
	/**
	 * 初识化view
	 */
	private void initView() {
		etObjectID = (TextView) this.findViewById(R.id.et_stock_object);
		etStockName = (TextView) this.findViewById(R.id.et_stock_name);
		etStockPrice = (TextView) this.findViewById(R.id.et_stock_price);
		etStockNumber = (TextView) this.findViewById(R.id.et_stock_number);
		etStockAmount = (TextView) this.findViewById(R.id.et_stock_amount);
		etStockTips = (TextView) this.findViewById(R.id.et_stock_tips);
		etStockHandle = (TextView) this.findViewById(R.id.et_stock_handle);
		etStockInput = (TextView) this.findViewById(R.id.et_stock_input);
		etStockIorO = (TextView) this.findViewById(R.id.et_stock_IorO);
		etStockTime = (TextView) this.findViewById(R.id.et_stock_time);
		
		// The id comes from the separate "objectID" extra, not from the record, so the caller must
		// send both.
		etObjectID.setText(myobject);
		etStockName.setText(stockdetail.getGoodsName());
		String tmpstr;
		// Formats with two decimals in the default locale, for example 12.5 shows as "12.50" and 3
		// as "3.00".
		tmpstr = String.format("%.2f", stockdetail.getPrice());
		etStockPrice.setText(tmpstr);
		tmpstr = String.format("%.2f", stockdetail.getCount());
		etStockNumber.setText(tmpstr);
		tmpstr = String.format("%.2f", stockdetail.getAmount());
		etStockAmount.setText(tmpstr);
		etStockTips.setText(stockdetail.getReason());
		etStockHandle.setText(stockdetail.getHandle());
		etStockInput.setText(stockdetail.getUserName());
		//是否入库与出库
		strtmp = stockdetail.getIOtag();
		Log.i(TAG, "InOrOut"+strtmp+"stock.get"+stockdetail.getIOtag());
		// Tags I, O, CI and CO map to labels and null shows N/A; any other tag leaves the text as
		// the layout set it.
		if(strtmp == null){
		  etStockIorO.setText("N/A");
		} else if (strtmp.equals("I")){
		  etStockIorO.setText("入库");
		} else if (strtmp.equals("O")) {
		  etStockIorO.setText("出库");
		}else if (strtmp.equals("CI")) {
		  etStockIorO.setText("现金转入");
		}else if (strtmp.equals("CO")) {
		  etStockIorO.setText("现金转出");
		}
		etStockTime.setText(stockdetail.getCreatedAt());
	}
	
	/**
	 * Save stores nothing and behaves exactly like cancel.
	 */
	public void clickSave(View v){
		finish();
	}
	
	public void clickCancel(View v){
		finish();
	}

	private void toast(String toast) {
		Toast.makeText(StockDetailQSActivity.this,toast, Toast.LENGTH_SHORT).show();
	}
	
	
}
