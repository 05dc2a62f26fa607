/*
 * Registers a new user under an existing company. onClick reads the form and checks the network,
 * empty fields, matching passwords and the phone format, then looks up a CompanyInfo row with the
 * entered company code. Only when exactly one row matches does it sign the user up with Bmob. On
 * success it saves a zeroed CompanyAccount, updates the user's phone and company code, and opens
 * LoginActivity with the entered values. The Bmob steps run in callbacks, so they use the values
 * onClick copied into the String fields rather than reading the form again.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.CompanyInfo;
import com.admin.stock.module.User;
import com.admin.stock.util.Glbparam;
import com.admin.stock.util.Util;

import java.util.List;

/*
   注册界面 
 */

public class RegisterActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "RegisterActivity";
	private Button btnReg;				//立即注册按钮
	private Button btnCrt;				//立即建立公司按钮
	private EditText etUsername;			//输入用户名
	private EditText etPassword;			//输入密码
	private EditText etComfirmPsd;			//再次输入密码
	private EditText etPhone;				//输入电话	
	private EditText etCompanyID;			//接收用户输入公司代码
	
	private String companyid = null;		//公司代码
	private String username = null;			//用户名
	private String password = null;			//密码
	private String comfirmPsd = null;		//再次输入密码
	private String phone = null;			//电话

	/**
	 * Set when either intent extra carries a company code; it only decides whether onCreate
	 * pre-fills the company field.
	 */
	private boolean dFlag = false;			//在已经判定有公司情况后的标志
	private String companyid1 = null;		//新建公司接收公司代码
	private boolean existFlag = false;		//该公司是否存在
	/**
	 * Never reassigned in this class, so every amount saveAccount writes is 0.
	 */
	private double tmpzero = 0;
	
	private User user = new User();			//创建用户类
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);

		//取传递过来的参数（已存在一个公司的代码）
		companyid = this.getIntent().getStringExtra("companyid");
		companyid1 = this.getIntent().getStringExtra("companyid1");
		// Either extra sets dFlag, but only companyid is written into the field, so a screen that
		// passes only companyid1 gets companyid (null) shown.
		if(companyid != null){
			dFlag = true;
			Log.i(TAG,"companyid"+companyid);
		}
		if(companyid1 != null){
			dFlag = true;
			Log.i(TAG,"companyid1"+companyid1);
		}
		//找到如下ID的组件
		etCompanyID = (EditText) findViewById(R.id.et_companyid);
		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		etComfirmPsd = (EditText) findViewById(R.id.et_comfirm_psd);
		etPhone = (EditText) findViewById(R.id.et_phone);
		btnReg = (Button) findViewById(R.id.btn_reg_now);
		btnReg.setOnClickListener(this);			//绑定此按钮为点击事件监听器
		btnCrt = (Button) findViewById(R.id.btn_crtcompany);
		btnCrt.setOnClickListener(this);		//绑定此按钮为点击事件监听器
		
		if(dFlag){
			etCompanyID.setText(companyid); 	//显示公司代码
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reg_now:				//点击立即注册
			//获取所有字符窜
			companyid= etCompanyID.getText().toString();
			username = etUsername.getText().toString();
			password = etPassword.getText().toString();
			comfirmPsd = etComfirmPsd.getText().toString();
			phone = etPhone.getText().toString();
			//判断网络连接状态
			if(!Util.isNetworkConnected(this)){
					toast("亲, 木有网络 ( ⊙ o ⊙ ) ");
					return;
				}	
			//判断输入项是否有为空的
			if(username.equals("")||password.equals("")||comfirmPsd.equals("")||
				phone.equals("")) {
					toast("亲, 不填完整, 请重新输入, ~~~~(>_<)~~~~ ");
					return;
				} 
			//两次密码输入是否相同
			else if(!comfirmPsd.equals(password)) {
					toast("亲,你手抖了下, 两次密码输入不一致");
					return;
				} 
			//电话号码  判断电话是否为合法电话号码  
			else if(!Util.isPhoneNumberValid(phone)){
					toast("亲, 请输入正确的手机号码");
					return;
				}
			//从数据库查询公司代码是否存在, 查到后再判断和注册
			BmobQuery<CompanyInfo> query = new BmobQuery<CompanyInfo>();
			query.addWhereEqualTo("companyid", companyid);
			query.findObjects(this, new FindListener<CompanyInfo>() {
				@Override
				public void onSuccess(List<CompanyInfo> object) {
					// Zero rows and two or more rows with the same code are both treated as "no
					// such company".
					existFlag = object.size() == 1;	//该公司是否存在
					//判断该公司是否存在
					if(!existFlag) {
						toast("请先输入公司信息或正确公司代码");
						return;
					}
					// Set before sign-up runs, so the global holds the entered code even if
					// sign-up then fails.
					Glbparam.Glbcompanyid = companyid;
					//将用户信息保存
					user.setMobilePhoneNumber(phone);
					user.setCompanyID(companyid);
					user.setUsername(username);
					user.setPassword(password);
					user.signUp(RegisterActivity.this, new SaveListener() {
						//注册成功后，立即重新绑定公司信息
							@Override
							public void onSuccess() {
								// saveAccount and updUser start their own async saves and are not
								// awaited; the login screen opens at once, whatever their outcome.
								toast("注册成功");
								//保存客户信息
								saveAccount();
								//更新该新用户//未绑定的公司
								updUser(user.getObjectId());
								//跳转登录界面
								Intent backLogin = new Intent(RegisterActivity.this,
										LoginActivity.class);
								Bundle bundle = new Bundle();
								// Both keys carry the same code, so LoginActivity gets the code
								// under either name.
								bundle.putSerializable("companyid", companyid);
								bundle.putSerializable("companyid1", companyid);
								bundle.putSerializable("phone", phone);
								bundle.putSerializable("username",username);
								bundle.putSerializable("password", password);
								backLogin.putExtras(bundle);
								RegisterActivity.this.startActivity(backLogin);
								RegisterActivity.this.finish();
							}
							@Override
							public void onFailure(int code, String msg) {
								// Every sign-up failure code is shown with the same "name already
								// taken" message.
								toast("被人捷足先登了, 换个名字吧.");
							}
						});
				}
				@Override
				public void onError(int code, String msg) {
					// Only a failed query lands here; a query that returns no match is handled in
					// onSuccess.
					Log.i(TAG, "请先输入公司信息或正确公司代码");
					toast("请先输入公司信息或正确公司代码");
				}
			});
			break;
		case R.id.btn_crtcompany:      //若没有公司代码，到新建公司界面
			// Opens the company-creation screen without finishing this one, so the user can come
			// back to this form.
			Intent crtCmyinfo = new Intent(this, CrtCompanyActivity.class);
			startActivity(crtCmyinfo);
			break;

		default:
			break;
		}
	
	}
	//将完整用户信息更新
	private void updUser(String objectid) {
		// Writes phone and company code again on the signed-up user object and updates it by the
		// objectId that sign-up assigned; both results are only logged.
		user.setMobilePhoneNumber(phone);
		user.setCompanyID(companyid);
		user.update(this, objectid, new UpdateListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "User mobile and companyid update success");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "User mobile and companyid update fail");
			}
		});
	}
	//新增客户，及信息
	private void saveAccount() {
		//保存租赁商信息
		CompanyAccount account = new CompanyAccount();
		// Reads the field's current text rather than the companyid field, which only matches if
		// the user has not edited the box since pressing register.
		account.setCompanyId(etCompanyID.getText().toString());
		// All twelve balance, credit and debit amounts, for each Lm, Ly and Yd group, start at
		// tmpzero.
		account.setBalance(tmpzero);
		account.setCreditAmt(tmpzero);
		account.setDebitAmt(tmpzero);
		account.setLmBal(tmpzero);
		account.setLmCreditAmt(tmpzero);
		account.setLmDebitAmt(tmpzero);
		account.setLyBal(tmpzero);
		account.setLyCreditAmt(tmpzero);
		account.setLyDebitAmt(tmpzero);
		account.setYdBal(tmpzero);
		account.setYdCreditAmt(tmpzero);
		account.setYdDebitAmt(tmpzero);
		account.save(this, new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "CompanyAccount 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "CompanyAccount 更新失败：" + msg);
				// Unlike updUser, a failure here is also shown to the user.
				toast("公司账户建立失败：" + msg);
			}
		});
	}
	
	/**
	 * 提示语句
	 */
	public void toast(String toast){
		Toast.makeText(RegisterActivity.this,toast, Toast.LENGTH_SHORT).show();
	}

}
