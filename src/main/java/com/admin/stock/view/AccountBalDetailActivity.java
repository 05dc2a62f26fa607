/*
 * Lists the company's fund detail records, newest first, and opens a detail screen for a tapped
 * row. onCreate reads the company id from the current user, starts an asynchronous StockDetail
 * query, then builds the list view and adapter; the query callback swaps its results into adList
 * and refreshes the adapter. adList therefore both feeds the adapter and maps a tapped position
 * back to its record.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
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
import com.admin.stock.adapter.ADListAdapter;
import com.admin.stock.module.StockDetail;
import com.admin.stock.module.User;

import java.util.ArrayList;
import java.util.List;

public class AccountBalDetailActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String TAG = "AccountBalDetailActivity";

    private TextView tvTitle;
    private ListView lvTradeItemAllList;
    private String etCompanyID;
    private User curUser;

    private List<StockDetail> adList = new ArrayList<>();
    private ADListAdapter adListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bal_detail);

        // The query is started before initView creates adListAdapter; the success callback uses
        // that adapter, so this order relies on results arriving after onCreate returns.
        setCurUser();
        getTradeItemData();
        initView();
    }

    public void initView() {
        lvTradeItemAllList = (ListView) findViewById(R.id.lv_account_detail);
        adListAdapter = new ADListAdapter(this, adList);
        lvTradeItemAllList.setAdapter(adListAdapter);
        lvTradeItemAllList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "点击了" + position);
        // Hands BalDetailQS the tapped record as a Serializable under stockdetail and its cloud
        // objectId separately under adObjectID.
        Intent toBalDetailItem = new Intent(AccountBalDetailActivity.this, BalDetailQS.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("stockdetail", adList.get(position));
        bundle.putString("adObjectID", adList.get(position).getObjectId());
        toBalDetailItem.putExtras(bundle);
        startActivity(toBalDetailItem);
    }

    // 获取当前USER
    private void setCurUser() {
        curUser = BmobUser.getCurrentUser(this, User.class);

        etCompanyID = curUser.getCompanyID();
    }

    // 查询资金明细
    private void getTradeItemData() {
        // Both conditions must hold, combined with and; the minus in -updatedAt sorts by last
        // update descending so the newest change comes first.
        BmobQuery<StockDetail> eq1 = new BmobQuery<StockDetail>();
        eq1.addWhereEqualTo("companyid", etCompanyID);
        BmobQuery<StockDetail> eq2 = new BmobQuery<StockDetail>();
        eq2.addWhereContains("iotag", "");

        List<BmobQuery<StockDetail>> andQuerys = new ArrayList<BmobQuery<StockDetail>>();
        andQuerys.add(eq1);
        andQuerys.add(eq2);

        BmobQuery<StockDetail> query = new BmobQuery<StockDetail>();
        query.and(andQuerys);
        query.order("-updatedAt");
        query.findObjects(this, new FindListener<StockDetail>() {
            @Override
            public void onSuccess(List<StockDetail> object) {
                // An empty result shows a toast and keeps whatever the list already shows.
                if (object.size() == 0) {
                    toast("没有明细记录");
                } else {
                    // adList is reassigned, not filled, so onItemClick indexes the same list the
                    // adapter was refreshed with.
                    adList = object;
                    adListAdapter.refresh(adList);
                    adListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast("查询失败:" + msg);
            }
        });
    }

    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
