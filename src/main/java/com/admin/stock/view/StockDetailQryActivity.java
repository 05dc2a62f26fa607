/*
 * Lists the stock-change records of the logged-in user's company, with the most recently updated
 * first. onCreate reads the user's company id, starts the query filtered on it, and builds the
 * list view with its adapter. When the query returns, its success callback swaps the result into
 * the list and refreshes the adapter. Tapping a row sends that record and its object id to
 * StockDetailQSActivity.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;

import com.admin.stock.R;
import com.admin.stock.adapter.StockDetailAdapter;
import com.admin.stock.module.StockDetail;
import com.admin.stock.module.User;

import java.util.ArrayList;
import java.util.List;

/*
 		查询库存变动明细
 */
public class StockDetailQryActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = "StockDetailQryActivity";
	
	private User curUser;											//当前用户
	private String etCompanyID;										//定义一个租赁商ID
	private ListView lvStockDetailAllList;							//定义一个展示所有明细的listview
	private StockDetailAdapter stockdetailAdapter;					//适配器
	/**
	 * Starts empty so the adapter has a list before the query returns; the query callback replaces
	 * it.
	 */
	private List<StockDetail> stockdetailList = new ArrayList<StockDetail>();
	private StockDetail stockdetail;
	private String etStockUserID;
	private String etStockCompayID;
	private TextView tvTitle;
	private EditText etStockName;									//物品名称
	private EditText etStockPriceMin; 								//物品单价区间
	private EditText etStockPriceMax;
	private EditText etStockNumberMin;								//物品数量区间
	private EditText etStockNumberMax;
	private EditText etStockAmountMin;								//物品总价区间
	private EditText etStockAmountMax;
	private EditText etStockTips; 									//出入库原因
	private EditText etStockHandle;									//经手人
	private EditText etStockInput; 									//制单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stockdetailqry_detail);
		// Must run before getTradeItemData, because the query filters on the etCompanyID it
		// stores.
		setCurUser();
		getTradeItemData();
		initView();
	}

	public void initView(){
		lvStockDetailAllList = (ListView) this.findViewById(R.id.lv_stockdetailqry_detail);		//查询到的列表
		stockdetailAdapter = new StockDetailAdapter(this,stockdetailList);
		lvStockDetailAllList.setAdapter(stockdetailAdapter);//Adapter添加适配器
		lvStockDetailAllList.setOnItemClickListener(this);
	}
	
	private void setCurUser(){
		// Requires a logged-in Bmob user, since curUser is dereferenced on the next line.
		curUser = BmobUser.getCurrentUser(this,User.class);
	    this.etCompanyID = curUser.getCompanyID();
	    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG,"点击了： "+position);
		//获取点击的条目，然后跳到明细界面
		Intent toStockDetailItem = new Intent(this,StockDetailQSActivity.class);//跳转
		Bundle bundle = new Bundle();
		// Sends the whole record plus its object id as a separate string, which matches the two
		// extras the detail screen reads.
		bundle.putSerializable("stockdetail", stockdetailList.get(position));
		bundle.putString("objectID", stockdetailList.get(position).getObjectId());
		Log.i(TAG,">>发出>>shopID: "+stockdetailList.get(position).getObjectId());
		toStockDetailItem.putExtras(bundle);//携带值到下页
		startActivity(toStockDetailItem);
	}
		
	private void getTradeItemData(){
		BmobQuery<StockDetail> query = new BmobQuery<StockDetail>();
		
		// The leading minus sorts by updatedAt in descending order.
		query.order("-updatedAt");
		query.addWhereEqualTo("companyid", etCompanyID);
		query.findObjects(this,new FindListener<StockDetail>(){
			@Override
			public void onSuccess(List<StockDetail> object) {
				// An empty result only shows a toast and leaves the current list and adapter as
				// they are.
				if(object.size() == 0){
					toast("没有明细记录");
				} else {
					// Replaces the field as well as refreshing the adapter, so the positions in
					// onItemClick index the same list the adapter displays.
					stockdetailList = object;
					stockdetailAdapter.refresh(stockdetailList);
					stockdetailAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(int code, String msg) {
				// The error is both logged and shown, with Bmob's message appended.
				Log.i(TAG,"查询失败:"+msg);
				toast("查询失败:"+msg);
			}
			
		});
	}
	private void toast(String toast){
		Toast.makeText(StockDetailQryActivity.this,toast, Toast.LENGTH_SHORT).show();
	}
}
