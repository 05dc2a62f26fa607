/*
 * Records a stock purchase for the signed-in user's company on the Bmob backend. On opening, it
 * closes any finished periods: if the day, month or year has changed since the company account was
 * last updated, it writes bill records and zeroes those counters. The calculate button sets the
 * total to quantity times price, then fetches the account and the matching stock item. The confirm
 * button checks the input, writes a detail record, updates or creates the stock item, debits the
 * balance and closes the screen. Callbacks fill in the shared fields (stock item, lookup flags and
 * account) some time after each request starts.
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
import com.admin.stock.module.Stock;
import com.admin.stock.module.StockDetail;
import com.admin.stock.module.User;
import com.admin.stock.module.YearlyBill;
import com.admin.stock.util.DateDef;
import com.admin.stock.util.Glbparam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 进货
 *
 */
public class StockPurchasActivity extends Activity {
	private static final String TAG = "StockPurchasActivity";
	
	private EditText etStockName,etStockPrice,etStockNumber,etStockAmount,etStockTips,etStockHandle;
	/**
	 * Zero written into the day, month and year counters when a bill period is closed.
	 */
	private double dzero = 0;
	/**
	 * Running stock quantity and value worked out in updateStock.
	 */
	private double tmpAmount,tmpCount;
	private User curUser;
	private String etStockUserID,etStockCompayID;
	/**
	 * Holds the item found by getStock, or a fresh one built in saveStock; updateStock adds the
	 * purchase onto it.
	 */
	private Stock stock=new Stock();
	private StockDetail stockdetail =new StockDetail();
	private CompanyAccount account = new CompanyAccount();
	/**
	 * Set by the getStock callback: whether a same-company stock named strName exists. clickSave
	 * saves only when strName is the name typed, and else looks it up first.
	 */
	private boolean strFlag = false;
	/**
	 * Goods name that the last getStock answer was for; if the name is changed after that lookup,
	 * a new lookup runs before saving.
	 */
	private String strName;
	private boolean saveFlag = false;	//确认在等库存查询
	private DailyBill dbill;
	private MonthlyBill mbill;
	private YearlyBill ybill;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_purchas);
		initView();
		// Runs each time the screen opens, so old period counters are rolled over before this
		// purchase adds to them.
		BillCycleReset(StockPurchasActivity.this);
	}
	
	private void initView(){
		etStockName =(EditText) findViewById(R.id.et_stock_name);
		etStockPrice =(EditText) findViewById(R.id.et_stock_price);
		etStockNumber =(EditText) findViewById(R.id.et_stock_number);
		etStockAmount =(EditText) findViewById(R.id.et_stock_amount);
		etStockTips =(EditText) findViewById(R.id.et_stock_tips);
		etStockHandle =(EditText) findViewById(R.id.et_stock_handle);
		// User and company come from the global session values, which must be set before this
		// screen opens.
		curUser = Glbparam.Glbuser;
		etStockUserID = curUser.getUsername();
		etStockCompayID = curUser.getCompanyID();
	}

	//入库明细
	private void saveStockDetail(){
	   stockdetail = new StockDetail();
	   stockdetail.setCompanyId(etStockCompayID);
	   stockdetail.setUserName(etStockUserID);
	   stockdetail.setPrice(etStockPrice.getText().toString());
	   stockdetail.setGoodsName(etStockName.getText().toString());
	   stockdetail.setCount(etStockNumber.getText().toString());
	   stockdetail.setAmount(etStockAmount.getText().toString());
	   stockdetail.setReason("入库|"+etStockTips.getText().toString());
	   stockdetail.setHandle(etStockHandle.getText().toString());
	   stockdetail.setIOtag("I");
	   stockdetail.save(this, new SaveListener() {
		     @Override
		     public void onSuccess() {
		    	 Log.i(TAG, "save stockdetail添加数据成功");
		     }
		     @Override
		     public void onFailure(int code,String arg0) {
		    	 Log.i(TAG, "save stockdetail 更新失败");
		     }
		});
	}

	 //查询是否有该类存货 
	private void getStock(){
		// The name is captured when the query starts, so strName records the name actually looked
		// up even if the field changes before the answer.
		final String name = etStockName.getText().toString();
		BmobQuery<Stock> qu1 = new BmobQuery<Stock>();  
		qu1.addWhereEqualTo("companyid", etStockCompayID);
		BmobQuery<Stock> qu2 = new BmobQuery<Stock>();  
		qu2.addWhereEqualTo("goodsname", name);
		
		List<BmobQuery<Stock>> andQuerys = new ArrayList<BmobQuery<Stock>>();
		andQuerys.add(qu1);
		andQuerys.add(qu2);
		// 同一公司且同名货物
		BmobQuery<Stock> query2 = new BmobQuery<Stock>();  
		query2.and(andQuerys);
		query2.findObjects(this, new FindListener<Stock>() {
		    @Override
		    public void onSuccess(List<Stock> object) {
		    	Log.i(TAG, "and 查询成功.共" + object.size() + "条数据.");
		    	strName = name;
		    	// With several matches only the first is used; with none, strFlag stays false and
		    	// clickSave creates a new stock item.
		    	strFlag = object.size() > 0;
		    	if (strFlag) {
		    		stock = object.get(0);
		    	}
		    	// Only a lookup started by clickSave resumes the save; one started by clickDisplay
		    	// just refreshes the fields.
		    	if (saveFlag) {
		    		saveFlag = false;
		    		clickSave(null);
		    	}
		    }
		    @Override
		    public void onError(int code, String msg) {
		    	Log.i(TAG, "and 查询失败：" + msg);
		    	saveFlag = false;
		    	toast("查询失败：" + msg);
		    }
		});	
	}
	
	//更新存货
	private void updateStock(){
		// Holding 10 worth 50 and buying 5 for 30 gives count 15.00 and amount 80.00, and the
		// price becomes the average 80/15 = 5.33, not the price typed.
		tmpCount = Double.parseDouble(etStockNumber.getText().toString())+stock.getCount();	
		stock.setCount(String.format("%.2f",tmpCount));
		tmpAmount = Double.parseDouble(etStockAmount.getText().toString())+stock.getAmount();
		stock.setAmount(String.format("%.2f",tmpAmount));
		stock.setPrice(String.format("%.2f",tmpAmount/tmpCount));
		// Writes to the object id that getStock loaded.
		stock.update(this, stock.getObjectId(), new UpdateListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "stock更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "stock更新失败：" + msg);
				toast("库存更新失败：" + msg);
			}
		});
	}
	//新增存货
	private void saveStock(){
		stock = new Stock();
		stock.setCompanyId(etStockCompayID);
		stock.setGoodsName(etStockName.getText().toString());
		stock.setCount(etStockNumber.getText().toString());
		stock.setPrice(etStockPrice.getText().toString());
		// A new item starts with bounds 0 and 1000, and the typed price is its price.
		stock.setMin("0");
		stock.setMax("1000");
		stock.setAmount(etStockAmount.getText().toString());
		stock.setTips("入库|"+etStockTips.getText().toString());		
		stock.save(this, new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "save stock 添加数据成功");
			}
			@Override
			public void onFailure(int code,String arg0) {
				Log.i(TAG, "save stock 更新失败");
				toast("库存更新失败：" + arg0);
			}
		});
	}
	
	private void updateBalance(){
	    double bal,dtamt,yddtamt,lmdtamt,lydtamt;
	    account = Glbparam.Glbcompanyaccount;
		final Double douamt = Double.parseDouble(etStockAmount.getText().toString());
		// A purchase takes money out: a balance of 1000 and a purchase of 30 give 970, while the
		// total, daily, monthly and yearly credit counters each rise by 30.
		bal = account.getBalance()-douamt;
		dtamt = account.getCreditAmt()+douamt;
		yddtamt = account.getYdCreditAmt()+douamt;
		lmdtamt = account.getLmCreditAmt()+douamt;
		lydtamt = account.getLyCreditAmt()+douamt;
		account.setBalance(bal);
		account.setCreditAmt(dtamt);
		account.setYdCreditAmt(yddtamt);
		account.setLyCreditAmt(lydtamt);
		account.setLmCreditAmt(lmdtamt);
		// Stores the new figures globally before the server answers, so other screens see them
		// without a refetch; a failed update takes them back.
		Glbparam.Glbcompanyaccount = account;
		account.update(this, account.getObjectId(), new UpdateListener() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "更新失败：" + msg);
				account.setBalance(account.getBalance() + douamt);
				account.setCreditAmt(account.getCreditAmt() - douamt);
				account.setYdCreditAmt(account.getYdCreditAmt() - douamt);
				account.setLyCreditAmt(account.getLyCreditAmt() - douamt);
				account.setLmCreditAmt(account.getLmCreditAmt() - douamt);
				toast("账户更新失败：" + msg);
			}
		});
	}
	
	//查询公司账户信息
	private void getCmpAccount(){
		// 查询
		BmobQuery<CompanyAccount> query = new BmobQuery<CompanyAccount>();
		// Looks up by Glbparam.Glbcompanyid, not by the user's company ID used elsewhere on this
		// screen.
		query.addWhereEqualTo("companyid",Glbparam.Glbcompanyid);
		query.findObjects(this, new FindListener<CompanyAccount>() {
		    @Override
		    public void onSuccess(List<CompanyAccount> object) {
		    	Log.i(TAG, "comanyaccount 查询成功.共" + object.size() + "条数据.");
		    	// With no match, the account already held globally is kept.
		    	if (object.size() > 0) {
		    		account = object.get(0);
		    		Glbparam.Glbcompanyaccount = account;
		    	}
		    }
		    @Override
		    public void onError(int code, String msg) {
		    	Log.i(TAG, "查询失败：" + msg);
		    }
		});
	}
	
	//输入信息校验	
	private boolean inputcheck() {
		boolean z = false;
		String name = etStockName.getText().toString();
		String price = etStockPrice.getText().toString();
		String number = etStockNumber.getText().toString();
		String amount = etStockAmount.getText().toString();

		// Blank fields are caught here, before any parsing.
		if (name.equals("") || price.equals("") || number.equals("") || amount.equals("")) {
			toast("货物名,价格,数量,总额不能为空!!");
		} else {
			try {
				// Text such as "abc" or "1,5" throws, and the must-be-numbers toast is shown.
				double tmpdoub =Double.parseDouble(price);
				double tmpdoua =Double.parseDouble(number);
				double tmpdouc =Double.parseDouble(amount);
				// Zero values are rejected as well as blanks and text that is not a number.
				// Negative values pass this check.
				if  (tmpdoub==0 || tmpdoua==0 || tmpdouc==0 ){
					toast("价格,数量,总额不能为零 !!");
				}else{
					z = true;
				}
			} catch (NumberFormatException e) {
				toast("价格,数量,总额须为数字 !!");
			}
		}
		return z;
	}	
	
	/**
	 * 确认
	 * 
	 * @param v
	 */
	public void clickSave(View v) {
		// Order is detail, then stock, then balance. Every call is asynchronous and finish() does
		// not wait for them; a failed stock or balance write is shown in a toast.
		if (inputcheck() ) {
		   // strFlag and stock must be those of the name typed: else look it up, and save when
		   // the lookup answers.
		   if (!etStockName.getText().toString().equals(strName)) {
			   saveFlag = true;
			   getStock();
			   return;
		   }
		   // Reached only once strName matches the typed name, either at once or when the getStock
		   // callback calls back with a null view.
		   saveStockDetail();
		   if (strFlag){
			   updateStock();
		   }else
		   {
			   saveStock();
		   }		   
		   updateBalance();
		   finish();
		}
	}

	/**
	 * 计算
	 * 
	 * @param v
	 */
	public void clickDisplay(View v) {
		// 判断输入不能为空
		if (!etStockNumber.getText().toString().isEmpty() && !etStockPrice.getText().toString().isEmpty()) {
			try {
				// A quantity of 5 at 2.5 puts 12.50 in the total field; the total stays editable,
				// and clickSave uses whatever the field holds.
				double amout = Double.parseDouble(etStockNumber.getText().toString())
				               *Double.parseDouble(etStockPrice.getText().toString());
				etStockAmount.setText(String.format("%.2f",amout));
			} catch (NumberFormatException e) {
				toast("价格,数量,总额须为数字 !!");
			}
		}
		// Both lookups run on every press, so pressing calculate before confirm lets confirm save
		// without waiting for another lookup.
		getCmpAccount();
		if (etStockName.getText().toString()!=null){
			getStock();
		}
	}

	/**
	 * 取消
	 * @param v
	 */
	public void clickCancel(View v) {
		finish();
	}

	/**
	 * 提示
	 * 
	 * @param toast
	 */
	private void toast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}
	
	
	//------------------------------------------------------------------------------
	/**
	 * 日账单，月账单，年账单周期处理
	 * @param context
	 */
	private void BillCycleReset(Context context){
		boolean Tflag = false;
		// The update goes to the global account object id, not to account.getObjectId().
		String accObjectid = Glbparam.GlbAccObjectID;
		account = Glbparam.Glbcompanyaccount;
		// The account's last server update time counts as the last activity, and the bills are
		// dated by it, not by today.
		String date1 = account.getUpdatedAt();
		Date updateat = DateDef.stringToDate(date1);		
		Date today = DateDef.stringToDate(Glbparam.Glbtoday);
		//比较是否是同一天
		boolean sameDay = DateDef.isSameDate(today, updateat);
		//比较是否是同一月
		boolean sameMon = DateDef.isSameMonth(today, updateat);
		//比较是否是同一年
		boolean sameYear = DateDef.isSameYear(today, updateat);
		// A change of year closes all three periods, a change of month closes month and day, and a
		// change of day closes only the day; on the same day nothing is saved or updated.
		if (!sameYear){  //不是当年需要保存当日前年，月，日账目
			saveYbill(context,updateat);
			saveMbill(context,updateat);
			saveDbill(context,updateat);
			Tflag = true;
		}else if(!sameMon){  //不是当月需要保存当月前月，日账目
			saveMbill(context,updateat);
			saveDbill(context,updateat);	
			Tflag = true;
		}else  if(!sameDay){  //不是当日需要保存当日前日
		    saveDbill(context,updateat);
		    Tflag = true;
		}
		if (Tflag){
			//更新账号信息
			Glbparam.Glbcompanyaccount = account;
			// Stores the zeroed counters; a failure is only logged.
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
	
	
	// 日账单
	private void saveDbill(Context context,Date updateat) {
		dbill = new DailyBill();
		// Takes the current balance, the balance kept at the previous day rollover and that day's
		// credits and debits.
		dbill.setBalance(account.getBalance());
		dbill.setYdBal(account.getYdBal());
		dbill.setCreditAmt(account.getYdCreditAmt());
		dbill.setDebitAmt(account.getYdDebitAmt());
		dbill.setCompanyId(Glbparam.Glbcompanyid);
		// Dated with the day of the last update, the day these counters belong to.
		String strDate= DateDef.format(updateat, "yyyy-MM-dd");
		dbill.setDay(strDate);
		dbill.save(context, new SaveListener() {
		   @Override
		   public void onSuccess() {
		    	Log.i(TAG, "DaylyBill 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "DaylyBill 更新失败：" + msg);
			}
		});
		// 账目账户归零
		account.setYdBal(account.getBalance());
		account.setYdCreditAmt(dzero);
		account.setYdDebitAmt(dzero);
	}
	
	private void saveMbill(Context context,Date updateat){
		// Same pattern as saveDbill for the month counters, dated yyyy-MM from the last update.
		mbill = new MonthlyBill();
		mbill.setBalance(account.getBalance());
		mbill.setLmBal(account.getLmBal());
		mbill.setCreditAmt(account.getLmCreditAmt());
		mbill.setDebitAmt(account.getLmDebitAmt());
		mbill.setCompanyId(Glbparam.Glbcompanyid);
		String strDate= DateDef.format(updateat, "yyyy-MM");
		mbill.setMonth(strDate);
		mbill.save(context, new SaveListener() {
		   @Override
		   public void onSuccess() {
		    	Log.i(TAG, "MonthlyBill 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "MonthlyBill 更新失败：" + msg);
			}
		});	
		//账目账户归零
		account.setLmBal(account.getBalance());
		account.setLmDebitAmt(dzero);
		account.setLmCreditAmt(dzero);
	}
	
	private void saveYbill(Context context,Date updateat){
		// Same pattern for the year counters, dated with the year of the last update.
		ybill = new YearlyBill();
		ybill.setBalance(account.getBalance());
		ybill.setLyBal(account.getLyBal());
		ybill.setCreditAmt(account.getLyCreditAmt());
		ybill.setDebitAmt(account.getLyDebitAmt());
		ybill.setCompanyId(Glbparam.Glbcompanyid);
		String strDate= DateDef.format(updateat, "yyyy");
		ybill.setYear(strDate);
		ybill.save(context, new SaveListener() {
		   @Override
		   public void onSuccess() {
		    	Log.i(TAG, "YearlyBill 更新成功：");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG, "YearlyBill 更新失败：" + msg);
			}
		});	
		//账目账户归零
		account.setLyBal(account.getBalance());
		account.setLyDebitAmt(dzero);
		account.setLyCreditAmt(dzero);
	}
	
}
