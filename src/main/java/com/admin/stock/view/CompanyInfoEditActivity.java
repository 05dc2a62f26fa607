/*
 * Lets the signed-in user edit their company's profile. onCreate loads the CompanyInfo row whose
 * companyid matches the current user's and copies its fields into the edit boxes. clickSave writes
 * the boxes back into that same fetched object and updates it in the cloud by its object ID, so
 * nothing can be saved before the query has returned a row.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyInfo;
import com.admin.stock.module.User;

import java.util.List;

public class CompanyInfoEditActivity extends Activity  {
	private static final String TAG = "CompanyInfoEditActivity";
    private User curUser;
    private EditText tvCompanyname, tvProvionce, tvCity, tvAddress, tvPhone,
             tvMail, tvTips;
    private String strCompanyID;
    private CompanyInfo curcompanyinfo;
    /**
     * Cleared when the query fails and set again when it finds a row, and saveCompanyInfo copies
     * the edit boxes only while it is true.
     */
    private boolean infoFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info_edit);
		initView();
		setCurUser();
		getCurCompanyInfo();
	}
	
	private void initView() {
		
        tvCompanyname = (EditText) findViewById(R.id.et_companyname);
        tvProvionce = (EditText) findViewById(R.id.et_companyprovionce);
        tvCity = (EditText) findViewById(R.id.et_companycity);
        tvAddress = (EditText) findViewById(R.id.et_companyaddress);
        tvPhone = (EditText) findViewById(R.id.et_companyphone);
        tvMail = (EditText) findViewById(R.id.et_companymail);
        tvTips = (EditText) findViewById(R.id.et_companytip);
	}
    
	private void setCurUser() { 
		curUser = BmobUser.getCurrentUser(this, User.class);
	    strCompanyID = curUser.getCompanyID();	
	}
	
	private void getCurCompanyInfo() {
		BmobQuery<CompanyInfo> query = new BmobQuery<CompanyInfo>();
		query.addWhereEqualTo("companyid",strCompanyID);
		query.findObjects(this, new FindListener<CompanyInfo>() {

		@Override
		public void onSuccess(List<CompanyInfo> object) {
		Log.i(TAG,"查询成功.共" + object.size() + "条数据.");

		if (object.size() > 0) {
				// 查询成功
			curcompanyinfo = object.get(0);
			infoFlag = true;
			tvCompanyname.setText(curcompanyinfo.getCompanyName());
			tvProvionce.setText(curcompanyinfo.getProvionce());
			tvCity.setText(curcompanyinfo.getCity());
			tvAddress.setText(curcompanyinfo.getAddress());
			tvPhone.setText(curcompanyinfo.getPhone());
			tvMail.setText(curcompanyinfo.getMail());
			tvTips.setText(curcompanyinfo.getTips());
				}
			}
			@Override
			public void onError(int code, String msg) {
				 Log.i(TAG,"查询失败：" + msg);
				 infoFlag = false;
			}
		});
	}
	
	/**
	 * If no row has been loaded, curcompanyinfo is still null, so the method shows a toast and
	 * returns without sending a request. The company ID field is never changed, because no box
	 * edits it.
	 */
	private void saveCompanyInfo() {
		if (infoFlag && curcompanyinfo != null) {
			curcompanyinfo.setCompanyName(tvCompanyname.getText().toString());
			curcompanyinfo.setAddress(tvAddress.getText().toString());
			curcompanyinfo.setCity(tvCity.getText().toString());
			curcompanyinfo.setMail(tvMail.getText().toString());
			curcompanyinfo.setPhone(tvPhone.getText().toString());
			curcompanyinfo.setProvionce(tvProvionce.getText().toString());
			curcompanyinfo.setTips(tvTips.getText().toString());
		}
		if (curcompanyinfo == null) {
			Log.i(TAG,"curcompanyinfo is null");
			toast("公司信息未取到, 没有保存");
			return;
		} else {
		    Log.i(TAG,"当前objectID为" + curcompanyinfo.getObjectId());
		}
		curcompanyinfo.update(this,curcompanyinfo.getObjectId(), new UpdateListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG,"更新成功");
            }
		
		@Override
		public void onFailure(int code, String msg) {
            Log.i(TAG,"更新失败");
            toast("更新失败：" + msg);
		    }
		});
	}
	

	/**
	 * finish follows at once, so a failure toast from the update appears after the editor has
	 * closed.
	 */
	public void clickSave(View v) {
		saveCompanyInfo();
		Log.i(TAG,"saveCompanyInfo");
		finish();
	}
	
    public void clickCancel(View v) {
        finish();
    }
    
    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

}
