/*
 * Shows the company's daily bills in a ListView. onCreate starts an asynchronous query for
 * DailyBill records whose companyid equals Glbparam.Glbcompanyid. It then binds a DBillAdapter to
 * the still-empty adList. When the results arrive, the listener hands them to that adapter and
 * redraws the list. An empty result only shows a toast and leaves the list blank, a failed query
 * toasts the server message, and tapping a row is only logged.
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
import cn.bmob.v3.listener.FindListener;

import com.admin.stock.R;
import com.admin.stock.adapter.DBillAdapter;
import com.admin.stock.module.DailyBill;
import com.admin.stock.util.Glbparam;

import java.util.ArrayList;
import java.util.List;

public class AccountDailyReport extends Activity implements AdapterView.OnItemClickListener{
	
	private static final String TAG = "AccountDailyReport";
	
	private ListView lvTradeItemAllList;
	private DBillAdapter adListAdapter;
	
	private TextView tvTitle;
	
	private List<DailyBill> adList = new ArrayList<DailyBill>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_report);
		
		// The result callback uses adListAdapter, which initView creates just below, so it depends
		// on the callback arriving after onCreate has returned.
		getTradeItemData();
		
		initView();
	}
	
	
	public void initView() {
		lvTradeItemAllList = (ListView) findViewById(R.id.lv_daily_report);
		
		adListAdapter = new DBillAdapter(AccountDailyReport.this,adList);
		lvTradeItemAllList.setAdapter(adListAdapter);
		lvTradeItemAllList.setOnItemClickListener(this);
		
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		Log.i(TAG,"点击了"+position);
	}
	
	
 
	private void getTradeItemData(){
		BmobQuery<DailyBill> query = new BmobQuery<DailyBill>();
		query.addWhereEqualTo("companyid", Glbparam.Glbcompanyid);

		// The leading minus sorts by updatedAt in descending order, so the most recently changed
		// bill is listed first.
		query.order("-updatedAt");
		query.findObjects(this, new FindListener<DailyBill>() { 
			@Override
			public void onSuccess(List<DailyBill> object) {
				if(object.size() == 0){	
					toast("没有明细记录");	
				}
				else{				
					// The field is replaced by the returned list before refresh, so later reads of
					// adList see the same rows the adapter shows.
					adList = object;
					adListAdapter.refresh(adList);
					adListAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onError(int arg0, String msg) {
				toast("查询失败:"+msg);
			}			
		});
		
	}
	

	private void toast(String toast){
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}


}
