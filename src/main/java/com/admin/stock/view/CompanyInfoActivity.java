/*
 * Shows the signed-in user's company profile read-only. onCreate takes the company ID from the
 * current Bmob user, queries CompanyInfo rows whose companyid matches, and fills the text views
 * from the first result when the answer arrives. The Edit button opens CompanyInfoEditActivity,
 * and the profile is loaded only in onCreate.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyInfo;
import com.admin.stock.module.User;

import java.util.List;

public class CompanyInfoActivity extends Activity {
	private static final String TAG = "AccountAmtActivity";
    private User curUser = new User();
    private String strCompanyID;
    private CompanyInfo curCompanyinfo = new CompanyInfo();
    
    private TextView tvCompanyid, tvCompanyname, tvProvionce, tvCity, tvAddress, tvPhone,
             tvMail, tvTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		initView();
		getCurUser();
		getCurCompanyInfo();
	}
	
	private void initView() {
        tvCompanyid = (TextView) findViewById(R.id.tv_comanyid);
        tvCompanyname = (TextView) findViewById(R.id.tv_companyname);
        tvProvionce = (TextView) findViewById(R.id.tv_companyprovionce);
        tvCity = (TextView) findViewById(R.id.tv_companycity);
        tvAddress = (TextView) findViewById(R.id.tv_companyaddress);
        tvMail = (TextView) findViewById(R.id.tv_companymail);
        tvPhone = (TextView) findViewById(R.id.tv_companyphone);
        tvTips = (TextView) findViewById(R.id.tv_companytip);
	}
	private void getCurUser() {
		// Assumes a user is signed in, because getCompanyID is called on the result without a
		// check.
		curUser = BmobUser.getCurrentUser(this, User.class);
		strCompanyID = curUser.getCompanyID();
	}

	private void getCurCompanyInfo() {
		BmobQuery<CompanyInfo> query = new BmobQuery<CompanyInfo>();
		query.addWhereEqualTo("companyid",strCompanyID);
		query.findObjects(this, new FindListener<CompanyInfo>() {

					@Override
					public void onSuccess(List<CompanyInfo> object) {

						// With no matching row, the views keep their layout text and nothing is
						// shown to the user, and a query error is only logged.
						if (object.size() > 0) {
							 // 查询成功
							 curCompanyinfo = object.get(0);
							 tvCompanyid.setText(curCompanyinfo.getCompanyID());
							 tvCompanyname.setText(curCompanyinfo.getCompanyName());
							 tvProvionce.setText(curCompanyinfo.getProvionce());
							 tvCity.setText(curCompanyinfo.getCity());
							 tvAddress.setText(curCompanyinfo.getAddress());
							 tvPhone.setText(curCompanyinfo.getPhone());
							 tvMail.setText(curCompanyinfo.getMail());
							 tvTips.setText(curCompanyinfo.getTips());
							 
						}
					}

					@Override
					public void onError(int code, String msg) {
						Log.i(TAG,"查询失败：" + msg);
					}
				});
	}

	/**
	 * Opens the editor without extras, since the editor finds the company itself from the current
	 * user.
	 */
	public void clickEdit(View v) {
        Intent toEditMineInfo = new Intent(CompanyInfoActivity.this, CompanyInfoEditActivity.class);
        startActivity(toEditMineInfo);
   }
	
    public void clickBack(View v) {
        finish();
    }

    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

}
