/*
 * Registers a new company from a form and then passes its ID to RegisterActivity. On the create
 * button, the fields are read, network access is checked, the company ID, name and phone are
 * required, and a CompanyInfo row is saved to the cloud. Only on a successful save is the ID
 * stored in Glbparam.Glbcompanyid and the next screen started.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyInfo;
import com.admin.stock.util.Glbparam;
import com.admin.stock.util.Util;

public class CrtCompanyActivity extends Activity implements View.OnClickListener {

	private EditText etCompanyID, etCompanyName, etProvionce, etCity,
			etAddress, etPhone, etTips;
	private Button btnCrt;
	private static final String TAG = "CrtCompanyActivity";

	private String companyid = null;
	private String companyname = null;
	private String provionce = null;
	private String city = null;
	private String address = null;
	private String phone = null;
	private String tips = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crtcompany);
		etCompanyID = (EditText) findViewById(R.id.et_companyid);
		etCompanyName = (EditText) findViewById(R.id.et_companyname);
		etProvionce = (EditText) findViewById(R.id.et_provionce);
		etCity = (EditText) findViewById(R.id.et_city);
		etAddress = (EditText) findViewById(R.id.et_address);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etTips = (EditText) findViewById(R.id.et_tips);

		btnCrt = (Button) findViewById(R.id.btn_crt_now);
		// The activity itself is the click listener, and onClick dispatches by view ID.
		btnCrt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_crt_now:
			companyid = etCompanyID.getText().toString();
			companyname = etCompanyName.getText().toString();
			provionce = etProvionce.getText().toString();
			city = etCity.getText().toString();
			address = etAddress.getText().toString();
			phone = etPhone.getText().toString();
			tips = etTips.getText().toString();
			// Both early checks break out of the switch, so no save is attempted, while province,
			// city, address and tips may stay empty.
			if (!Util.isNetworkConnected(this)) {
				toast("亲, 木有网络 ( ⊙ o ⊙ ) ");
				break;
			}

			if (companyid.equals("") || companyname.equals("")
					|| phone.equals("")) {
				toast("亲, 不填完整, 请重新输入, ~~~~(>_<)~~~~ ");
				break;
			}

			CompanyInfo bu = new CompanyInfo();
			bu.setCompanyID(companyid);
			bu.setCompanyName(companyname);
			bu.setProvionce(provionce);
			bu.setCity(city);
			bu.setAddress(address);
			bu.setPhone(phone);
			bu.setTips(tips);
			bu.save(this, new SaveListener() {

				@Override
				public void onSuccess() {
					toast("亲,拿到公司代码了, 请建立员工信息" + companyid);
					Glbparam.Glbcompanyid = companyid;
					Intent toReg = new Intent(CrtCompanyActivity.this,
							RegisterActivity.class);
					Bundle bundle = new Bundle();
					// The same ID goes under two keys, companyid and companyid1, for the register
					// screen to read.
					bundle.putSerializable("companyid", companyid);
					bundle.putSerializable("companyid1", companyid);
					toReg.putExtras(bundle);
					startActivity(toReg);
					// Finishing here removes the form from the back stack once the company exists.
					finish();

				}

				@Override
				public void onFailure(int code, String msg) {
					// Every failure code gets this one message, which asks the user to choose
					// another name.
					toast("亲, 被人捷足先登了, 换个名字吧.");
				}
			});
			break;
		default:
			break;
		}
	}

	public void toast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}
}
