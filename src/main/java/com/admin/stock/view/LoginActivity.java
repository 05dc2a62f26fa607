/*
 * Signs a user in against the cloud user table, then loads the company's account row before
 * opening home. A successful login fills the shared Glbparam user, username and company id.
 * getCmpAccount queries CompanyAccount by that company id, so it must run after those fields are
 * set. Only the query's success starts MainActivity and closes this screen. The two fields can
 * arrive filled from the username and password intent extras.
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
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.User;
import com.admin.stock.util.Glbparam;

import java.util.List;

/*
   登录界面
 */

public class LoginActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "LoginActivity";
	private Button btnLogin;				//登录按钮
	private Button btnReg;					//注册按钮
	private EditText etUsername;			//输入用户名
	private EditText etPassword;			//输入密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		btnReg = (Button) findViewById(R.id.btn_register);
		btnReg.setOnClickListener(this);

		//注册界面传过来的用户名和密码
		etUsername.setText(getIntent().getStringExtra("username"));
		etPassword.setText(getIntent().getStringExtra("password"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:				//点击登录
			String username = etUsername.getText().toString();
			String password = etPassword.getText().toString();
			// Only empty text is refused here. A blank of spaces still goes to the cloud, and
			// wrong credentials come back through onFailure as a toast, leaving the user on this
			// screen.
			if (username.equals("") || password.equals("")) {
				toast("亲, 用户名和密码不能为空");
				return;
			}
			User user = new User();
			user.setUsername(username);
			user.setPassword(password);
			user.login(this, new SaveListener() {
				@Override
				public void onSuccess() {
					Glbparam.Glbuser = BmobUser.getCurrentUser(LoginActivity.this, User.class);
					Glbparam.Glbusername = Glbparam.Glbuser.getUsername();
					Glbparam.Glbcompanyid = Glbparam.Glbuser.getCompanyID();
					getCmpAccount();
				}
				@Override
				public void onFailure(int code, String msg) {
					toast("亲, 用户名或密码错误");
				}
			});
			break;
		case R.id.btn_register:				//到注册界面
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	//取公司账户, 进货, 出货, 入账, 出账界面打开时要用
	private void getCmpAccount() {
		BmobQuery<CompanyAccount> query = new BmobQuery<CompanyAccount>();
		query.addWhereEqualTo("companyid", Glbparam.Glbcompanyid);
		query.findObjects(this, new FindListener<CompanyAccount>() {
			@Override
			public void onSuccess(List<CompanyAccount> object) {
				// With no account row, the shared account keeps what it held before and home still
				// opens. With several rows, only the first returned is used.
				if (object.size() > 0) {
					Glbparam.Glbcompanyaccount = object.get(0);
					Glbparam.GlbAccObjectID = object.get(0).getObjectId();
				}
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				// finish() takes this screen off the back stack, so Back from home does not return
				// to the sign-in form.
				finish();
			}
			@Override
			public void onError(int code, String msg) {
				Log.i(TAG, "CompanyAccount 查询失败：" + msg);
				toast("亲, 获取公司账户失败");
			}
		});
	}

	public void toast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}
}
