/*
 * Books a cash transfer into the company account. onCreate copies the company id and user name
 * from Glbparam and queries the company's CompanyAccount. When one is found, it is stored in
 * Glbparam.Glbcompanyaccount and BillCycleReset closes any day, month or year that has passed
 * since the account was last updated. Save validates the input, adds the amount to the balance and
 * debit totals, and sends the update. Only after the server accepts it is a StockDetail tagged CI
 * written; if the update fails, the amount is subtracted again locally. getAccount, BillCycleReset
 * and updateAccount share the account through that global.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.DailyBill;
import com.admin.stock.module.MonthlyBill;
import com.admin.stock.module.StockDetail;
import com.admin.stock.module.YearlyBill;
import com.admin.stock.util.DateDef;
import com.admin.stock.util.Glbparam;

import java.util.Date;
import java.util.List;

public class BalTransInActivity extends Activity{

	private static final String TAG = "BalTransInActivity";

	private EditText etBalance;
	private EditText etBalTips;
	private EditText etBalHandle;

	/**
	 * Value written into period totals when a day, month or year is closed.
	 */
	private double dzero = 0;

	private DailyBill dbill;
	private MonthlyBill mbill;
	private YearlyBill ybill;

	private StockDetail stockdetail;

	private String etCompanyID;
	private String etUserID;
	private String etObjectID;

	private CompanyAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_balin);

		initView();

		// Must come before getAccount, whose query filters on etCompanyID.
		setCurUser();
		//BillCycleReset函数内部调用 account 更新函数，所以必须放在Glbparam.Glbcompanyaccount获得后: getAccount 取到后调用
		getAccount();
	}

	private void initView(){
		etBalance = (EditText) findViewById(R.id.et_bal_transfer);
		etBalTips = (EditText) findViewById(R.id.et_bal_tips);		
		etBalHandle = (EditText) findViewById(R.id.et_bal_handle);		
	}

	private void setCurUser(){
		etCompanyID = Glbparam.Glbcompanyid;
		etUserID = Glbparam.Glbusername;
	}

	private void savebaldetail(){
		stockdetail = new StockDetail();
		stockdetail.setCompanyId(etCompanyID);
		stockdetail.setUserName(etUserID);
		stockdetail.setPrice(1.0);
		stockdetail.setGoodsName("现金");
		stockdetail.setCount(1.0);
		// Stores the raw entered text, the same string updateAccount parsed into the amount.
		stockdetail.setAmount(etBalance.getText().toString());
		stockdetail.setReason("现金转入|"+ etBalTips.getText().toString());
		stockdetail.setHandle(etBalHandle.getText().toString());
		
		// CI is the tag BalDetailQS turns into its cash transfer-in label.
		stockdetail.setIOtag("CI");
		
		stockdetail.save(this, new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG,"stockdetail添加数据成功");
			}
			@Override
			public void onFailure(int code, String arg0) {
				Log.i(TAG,"stockdetail 更新失败");
			}
		});
	}

	/**
	 * Stores the first matching account in Glbparam.Glbcompanyaccount, then closes the elapsed
	 * periods on it. If nothing matches, the global keeps whatever it held before.
	 */
	private void getAccount(){
		account = new CompanyAccount();
		BmobQuery<CompanyAccount> query = new BmobQuery<CompanyAccount>();
		query.addWhereEqualTo("companyid", etCompanyID);

		query.findObjects(this, new FindListener<CompanyAccount>() {
			@Override
			public void onSuccess(List<CompanyAccount> object) {
				Log.i(TAG,"查询CompanyAccount."+"共"+object.size()+"条数据.");
				if (object.size() > 0){  
					account = object.get(0);  //一个公司只可能有一个账户
					Glbparam.Glbcompanyaccount = account;
					BillCycleReset(BalTransInActivity.this);
				}
			}
			@Override
			public void onError(int code, String msg) {
				Log.i(TAG,"查询失败："+msg);
			}
		});
	}

	private void updateAccount(){
		account = Glbparam.Glbcompanyaccount;
		// Parsing cannot fail here because clickSave calls this only after inputcheck accepted the
		// text as a non-zero number.
		final Double douamt = Double.parseDouble(etBalance.getText().toString());

		// The amount goes into the balance and into the running debit totals for the current day,
		// month and year, which saveDbill, saveMbill and saveYbill later record. Example: with a
		// balance of 100, every debit total at 20, and 50 entered, the balance becomes 150 and
		// each total becomes 70.
		double bal = account.getBalance() + douamt;
		double dtamt = account.getDebitAmt() + douamt;		
		double yddtamt = account.getYdDebitAmt() + douamt;
		double lmdtamt = account.getLmDebitAmt() + douamt;
		double lydtamt = account.getLyDebitAmt() + douamt;
		
		account.setBalance(bal);
		account.setDebitAmt(dtamt);
		account.setYdDebitAmt(yddtamt);
		account.setLyDebitAmt(lydtamt);
		account.setLmDebitAmt(lmdtamt);

		// Same object the global already held, so the rollback in onFailure also changes what the
		// global holds.
		Glbparam.Glbcompanyaccount = account;

		etObjectID = account.getObjectId();
		account.update(this, etObjectID, new UpdateListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG,"更新成功：");
				// The detail is written only after the account change is accepted, so a failed
				// update leaves no StockDetail behind.
				savebaldetail();
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG,"更新失败：" + msg);
				// 云端没记上: 退回本地账户, 告知
				account.setBalance(account.getBalance() - douamt);
				account.setDebitAmt(account.getDebitAmt() - douamt);
				account.setYdDebitAmt(account.getYdDebitAmt() - douamt);
				account.setLyDebitAmt(account.getLyDebitAmt() - douamt);
				account.setLmDebitAmt(account.getLmDebitAmt() - douamt);
				toast("账户更新失败：" + msg);
			}
		});

	}


	/**
	 * Rejects an empty amount or an empty note, both with the same message, an amount that is not
	 * a number, and an amount equal to zero. Negative amounts pass this check.
	 */
	private boolean inputcheck(){
		boolean z = false;
		String bal = etBalance.getText().toString();
		String tips = etBalTips.getText().toString();
		if(bal.equals("") || tips.equals("")){
			toast("转入金额不能为空!!");
		}else{
			try {
				// Text such as "0.00" parses to zero and is rejected. Text that is not a number
				// throws and is caught below.
				if(Double.parseDouble(bal) == 0.0){
					toast("转入金额不能为零 !!");
				}else {
					z = true;
				}
			} catch (NumberFormatException e) {
				toast("转入金额须为数字 !!");
			}
		}
		return z;
	}

	public void clickSave(View v) {
		boolean inputcheckf = inputcheck();
		// Runs only after validation, so etBalance is known to be a non-zero number when
		// updateAccount parses it. The detail is saved once the account update succeeds.
		if (inputcheckf) {
			updateAccount();

			// The screen closes right after the update starts; the account update and the detail
			// save finish in their callbacks afterwards.
			finish();
		}
	}

	public void clickCancel(View v) {
		finish();
	}

	private void toast(String toast){
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}

	// 结算周期更新： 
	private void BillCycleReset(Context context){
		// Tracks whether any period was closed, so the account is written back only when its
		// period fields changed.
		boolean Tflag = false;
		String accObjectid = Glbparam.GlbAccObjectID;  //取得account 实例的 objectid  
		account = Glbparam.Glbcompanyaccount;  //重新获取account 因为getaccount 是call back 
		String date1 = account.getUpdatedAt(); // account.getUpdatedAt() 是bmob的方法 字符串格式

		Date updateat = DateDef.stringToDate(date1); // 换成 Date 格式
		Date today = DateDef.stringToDate(Glbparam.Glbtoday); //Glbparam.Glbtoday 字符串格式

		// Example: if the account was last updated in an earlier month of the current year, the
		// monthly and daily bills are written but not the yearly one.
		boolean sameDay = DateDef.isSameDate(today, updateat);
		boolean sameMon = DateDef.isSameMonth(today, updateat);
		boolean sameYear = DateDef.isSameYear(today, updateat);

		// The cases cascade: a new year also closes the month and the day, and a new month also
		// closes the day. Each save reads and resets only its own period's fields.
		if (!sameYear) { 
			saveYbill(context, updateat);
			saveMbill(context, updateat);
			saveDbill(context, updateat);

			Tflag = true;
		} else if (!sameMon) { // 本月变化过
			saveMbill(context, updateat);
			saveDbill(context, updateat);

			Tflag = true;
		} else if (!sameDay) {
			saveDbill(context, updateat);

			Tflag = true;
		}

		if (Tflag) {
			Glbparam.Glbcompanyaccount = account;

			// The target object id comes from Glbparam.GlbAccObjectID, not from the account just
			// loaded.
			account.update(context, accObjectid, new UpdateListener() {
				@Override
				public void onSuccess() {
					Log.i(TAG, "BCR company account 更新成功：");
				}

				@Override
				public void onFailure(int code, String msg) {
					Log.i(TAG, "BCR company account 更新失败：" + msg);
				}
			});
		}
	}

	private void saveDbill(Context context,Date updateat) {
		// Copies the closed day's figures into a bill, then starts a new day on the account.
		// Example: with a yesterday balance of 100, a day debit of 50 and a balance of 150, the
		// bill holds 150, 100 and 50, and the account ends with a yesterday balance of 150 and
		// zero day totals.
		dbill = new DailyBill();	
		dbill.setBalance(account.getBalance());  // 这张日报表项此时已经是新值，account对象已经重装载		
		// 下面是日对账单项 = 日购销统计项 + 日期项 + 公司id项
		dbill.setYdBal(account.getYdBal());  // 对于swap机制，昨日余额 = account的ydbal值 不包括今日发生额
		dbill.setCreditAmt(account.getYdCreditAmt());
		dbill.setDebitAmt(account.getYdDebitAmt());
		
		dbill.setCompanyId(Glbparam.Glbcompanyid); // 公司id
		// Dated with the day of the account's last update, which is the day being closed.
		String strDate = DateDef.format(updateat, "yyyy-MM-dd");
		dbill.setDay(strDate);    //昨日
		
		dbill.save(context,new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "DaylyBill 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "DaylyBill 更新失败：" + msg);
			}
		});
		//更新前一天账目值
		account.setYdBal(account.getBalance());
		// The reset runs without waiting for the save; the bill already holds the values it needs.
		// The change reaches the server through BillCycleReset's update.
		account.setYdCreditAmt(dzero);
		account.setYdDebitAmt(dzero);
	}

	private void saveMbill(Context context, Date updateat) {
		// Month version of saveDbill: records the last-month balance and month totals, labels the
		// bill with the last update's yyyy-MM, then rolls the balance into LmBal and zeroes the
		// month totals.
		mbill = new MonthlyBill();
		mbill.setBalance(account.getBalance());  // 这张月账表项此时已经是新值，account对象已经重新装载	
		// 下面是月对账单项 = 月购销统计项 + 月日期项 + 月公司id项
		mbill.setLmBal(account.getLmBal());
		mbill.setCreditAmt(account.getLmCreditAmt());
		mbill.setDebitAmt(account.getLmDebitAmt());
		
		mbill.setCompanyId(Glbparam.Glbcompanyid);
		String strDate = DateDef.format(updateat, "yyyy-MM");
		mbill.setMonth(strDate);    ///前一月
		
		mbill.save(context,new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "MonthlyBill 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "MonthlyBill 更新失败：" + msg);
			}
		});
		//更新前一月账目值
		account.setLmBal(account.getBalance());
		account.setLmDebitAmt(dzero);
		account.setLmCreditAmt(dzero);
	}

	private void saveYbill(Context context, Date updateat) {
		// Year version: records the last-year balance and year totals under the last update's
		// yyyy, then carries the balance into LyBal and zeroes the year totals.
		ybill = new YearlyBill();
		ybill.setBalance(account.getBalance());  // 这张年账表项此时已经是新值，account对象已经重新装载	
		// 下面是年对账单项 = 年购销统计项 + 年目日期项 + 年公司id项
		ybill.setLyBal(account.getLyBal());
		ybill.setCreditAmt(account.getLyCreditAmt());
		ybill.setDebitAmt(account.getLyDebitAmt());
		
		ybill.setCompanyId(Glbparam.Glbcompanyid);
		String strDate = DateDef.format(updateat, "yyyy");
		ybill.setYear(strDate);  ///前一年
		
		ybill.save(context,new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "YearlyBill 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "YearlyBill 更新失败：" + msg);
			}
		});
		//更新前一年账目值
		account.setLyBal(account.getBalance());
		account.setLyDebitAmt(dzero);
		account.setLyCreditAmt(dzero);
	}

}
