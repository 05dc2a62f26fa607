/*
 * Shows the company's monthly bills in a ListView. The structure is the daily report's with
 * MonthlyBill and MBillAdapter. A query on companyid (Glbparam.Glbcompanyid) runs asynchronously,
 * and the adapter is bound to an empty adList and refilled when the results come back. No rows
 * produces a toast, an error toasts its message, and row taps are just logged.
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
import com.admin.stock.adapter.MBillAdapter;
import com.admin.stock.module.MonthlyBill;
import com.admin.stock.util.Glbparam;

import java.util.ArrayList;
import java.util.List;

public class AccountMonthlyReport extends Activity implements AdapterView.OnItemClickListener{
	
	private static final String TAG = "AccountMonthlyReport";
	
	private ListView lvTradeItemAllList;
	private MBillAdapter adListAdapter;
	
	private TextView tvTitle;
	
	private List<MonthlyBill> adList = new ArrayList<MonthlyBill>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_report);
		
		// The query is only started here; its onSuccess calls adListAdapter, which initView
		// assigns next, so the callback must come after onCreate finishes.
		getTradeItemData();
		initView();
	}
	
	
	public void initView() {
		lvTradeItemAllList = (ListView) findViewById(R.id.lv_monthly_report);		
		adListAdapter = new MBillAdapter(AccountMonthlyReport.this,adList);
		lvTradeItemAllList.setAdapter(adListAdapter);
		lvTradeItemAllList.setOnItemClickListener(this);		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		Log.i(TAG,"点击了"+position);
	}
 
	private void getTradeItemData(){
		BmobQuery<MonthlyBill> query = new BmobQuery<MonthlyBill>();
		query.addWhereEqualTo("companyid", Glbparam.Glbcompanyid);

		// Descending updatedAt order, so the month whose bill was saved last appears at the top.
		query.order("-updatedAt");
		query.findObjects(this, new FindListener<MonthlyBill>() { 
			@Override
			public void onSuccess(List<MonthlyBill> object) {
				if(object.size() == 0){	
					toast("没有明细记录");	
				}
				else{				
					// The returned list replaces adList and is given to the adapter, and
					// notifyDataSetChanged then redraws the rows.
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
