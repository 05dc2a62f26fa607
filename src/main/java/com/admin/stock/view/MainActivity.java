/*
 * Home menu: each of its three buttons starts one screen (stock, account or company info). This
 * screen stays beneath it, so Back returns here.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.admin.stock.R;

/**
 * 主界面: 库存管理, 账户管理, 公司信息
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "MainActivity";
	private Button btnStock;
	private Button btnAccount;
	private Button btnCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
	}

	/**
	 * All three ids must exist in activity_main, or findViewById returns null and
	 * setOnClickListener throws.
	 */
	private void initView() {
		btnStock = (Button) findViewById(R.id.btn_stock);
		btnAccount = (Button) findViewById(R.id.btn_account);
		btnCompany = (Button) findViewById(R.id.btn_company);

		btnStock.setOnClickListener(this);
		btnAccount.setOnClickListener(this);
		btnCompany.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; a click from any other view falls to default and does nothing.
		switch (v.getId()) {
		case R.id.btn_stock:
			startActivity(new Intent(this, StockActivity.class));
			break;
		case R.id.btn_account:
			startActivity(new Intent(this, AccountActivity.class));
			break;
		case R.id.btn_company:
			startActivity(new Intent(this, CompanyInfoActivity.class));
			break;
		default:
			break;
		}
	}
}
