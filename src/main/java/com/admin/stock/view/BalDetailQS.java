/*
 * Displays one StockDetail record read-only. The record comes serialized in the launching Intent
 * under "stockdetail", and its object id arrives separately as the string extra "adObjectID".
 * initView copies the record's fields into TextViews. setCurUser looks up the logged-in user's
 * User row and only logs when that lookup fails. Both buttons simply close the screen.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;

import com.admin.stock.R;
import com.admin.stock.module.StockDetail;
import com.admin.stock.module.User;

import java.util.List;

public class BalDetailQS extends Activity{

	private static final String TAG = "BalDetailQS";

	private String myobject;

	private StockDetail stockdetail;
	private TextView etObjectID;
	private TextView etAccountTips;
	private TextView etAccountAmtI;
	private TextView etAccountAmtO;
	private TextView etAccountHandle;
	private TextView etAccountInput;
	private TextView etAccountTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetail_qrys);

		// initView dereferences this without a null check, so the caller must always put a
		// StockDetail under this key.
		stockdetail = (StockDetail)getIntent().getSerializableExtra("stockdetail");
		myobject = getIntent().getStringExtra("adObjectID");
		Log.i(TAG,"<<收到<<stockdetail: "+myobject);
		
		setCurUser();
		initView();
	}

	private void initView(){
		etObjectID = (TextView) findViewById(R.id.et_objectid);
		etAccountTips = (TextView) findViewById(R.id.et_account_tips);
		etAccountAmtI = (TextView) findViewById(R.id.et_account_amtin);
		etAccountAmtO = (TextView) findViewById(R.id.et_account_amtout);
		etAccountHandle = (TextView) findViewById(R.id.et_account_handle);
		etAccountInput = (TextView) findViewById(R.id.et_account_input);
		etAccountTime = (TextView) findViewById(R.id.et_account_time);
		
		etObjectID.setText(myobject);
		etAccountTips.setText(stockdetail.getReason());
		String strtmp = stockdetail.getIOtag();
		if (strtmp.equals("CI")){
			etAccountAmtI.setText("现金转入");
		}else if (strtmp.equals("CO")){
			etAccountAmtI.setText("现金转出");
		}else if(strtmp.equals("I")){
			etAccountAmtI.setText("现金买入"+stockdetail.getGoodsName());
		}else if(strtmp.equals("O")){
			etAccountAmtI.setText("现金卖出"+stockdetail.getGoodsName());
		}
		
		// Rounded to two decimal places, so an amount of 12.5 is shown as 12.50.
		etAccountAmtO.setText(String.format("%.2f", stockdetail.getAmount()));
		etAccountHandle.setText(stockdetail.getHandle());
		etAccountInput.setText(stockdetail.getUserName());
		etAccountTime.setText(stockdetail.getCreatedAt());
	}

	private void setCurUser(){
		BmobUser bmobUser = BmobUser.getCurrentUser(this);

		BmobQuery<User> query = new BmobQuery<User>();
		// Filters on the current user's objectId, so the query matches at most that one user.
		// getCurrentUser must return a logged-in user here.
		query.addWhereEqualTo("objectId", bmobUser.getObjectId());
		query.findObjects(this, new FindListener<User>() {
			@Override
			public void onSuccess(List<User> object) {
				User user = object.get(0);
			}
			@Override
			public void onError(int arg0, String arg1) {
				Log.i(TAG,"亲， 获取当前用户失败");		
			}
		});


	}

	/**
	 * Save does the same as Cancel: it only finishes the activity and writes nothing back.
	 */
	public void clickSave(View v) {
		finish();
	}

	public void clickCancel(View v) {
		finish();
	}

	private void toast(String toast){
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}
}
