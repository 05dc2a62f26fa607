/*
 * Records a cash transfer out of the current company's account. On opening, it also closes any
 * daily, monthly or yearly bill periods that have passed since the account was last updated.
 * onCreate fetches the company account by the company ID held in Glbparam, caches it in
 * Glbparam.Glbcompanyaccount and then runs BillCycleReset. On save, the input is checked, and the
 * account's balance is lowered and its credit totals raised by the amount. Only after that cloud
 * update succeeds is a "CO" stock detail row written.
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

public class BalTransOutActivity extends Activity {
	
	private static final String TAG = "BalTransOutActivity";
	private EditText etBalance, etBalHandle, etBalTips;
	private String    etCompanyID, etUserID, etObjectID;
    private CompanyAccount account;
    private StockDetail stockdetail;
    /**
     * Written into the daily, monthly and yearly credit and debit counters whenever a period is
     * closed.
     */
    private double    dzero = 0.0;
    private boolean   strFlag = true;
    
    private DailyBill dbill;
    private MonthlyBill mbill;
    private YearlyBill ybill;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_balout);
		initView();
		setCurUser();
        getAccount();  // 取到账户后再 BillCycleReset
	}


	private void initView() {
        etBalance = (EditText) findViewById(R.id.et_bal_transfer);
        etBalTips = (EditText) findViewById(R.id.et_bal_tips);
        etBalHandle = (EditText) findViewById(R.id.et_bal_handle);
	}

	private void setCurUser() {
	    etCompanyID = Glbparam.Glbcompanyid;	
	    etUserID = Glbparam.Glbusername;
	}
	
	/**
	 * Builds a cash line as count 1 at price 1, so the entered amount string is stored as the
	 * amount unchanged, and the reason is the tip text behind a fixed prefix. Its only caller is
	 * the account update's success callback, so a detail row is written only after the balance
	 * change reached the cloud.
	 */
	private void savebaldetail() {
		
		stockdetail = new StockDetail();
		stockdetail.setCompanyId(etCompanyID);
		stockdetail.setUserName(etUserID);
		stockdetail.setPrice(1.0);					        // 名称，数量，价格
		stockdetail.setGoodsName("现金");
		stockdetail.setCount(1.0);
		stockdetail.setAmount(etBalance.getText().toString());
		stockdetail.setReason("现金转出|" + etBalTips.getText().toString());
		stockdetail.setHandle(etBalHandle.getText().toString());
		stockdetail.setIOtag("CO");
		stockdetail.save(this, new SaveListener()  {
			
			@Override
			public void onSuccess() {
				Log.i(TAG, "添加数据成功");
			}
					
			@Override
			public void onFailure(int code, String msg) {
			    Log.i(TAG,"更新失败");
			}
		});
	}

	private void getAccount() {
		account = new CompanyAccount();
		BmobQuery<CompanyAccount> query = new BmobQuery<CompanyAccount>();
		query.addWhereEqualTo("companyid",etCompanyID);
		query.findObjects(this, new FindListener<CompanyAccount>() {

					@Override
					public void onSuccess(List<CompanyAccount> object) {

						// The first matching account is used. With no match, nothing is cached and
						// BillCycleReset does not run.
						if (object.size() > 0) {
							 // 查询成功
							 account = object.get(0);
							 Glbparam.Glbcompanyaccount = account;
							 // Period closing waits for this callback because it needs the
							 // account's updatedAt value from the server.
							 BillCycleReset(BalTransOutActivity.this);
						}
					}
					@Override
					public void onError(int code, String msg) {
						Log.i(TAG,"CompanyAccount 查询失败：" + msg);
					}
					
				});
	}

    /**
     * Precondition: Glbparam.Glbcompanyaccount has already been set by getAccount's query, and the
     * amount text has passed inputcheck, so it parses.
     */
    private void updateAccount() {
    	
        account = Glbparam.Glbcompanyaccount;
        final Double douamt = Double.parseDouble(etBalance.getText().toString());
        // 计算账户余额, 信用额度
        double bal = account.getBalance() - douamt;
        double dtamt = account.getCreditAmt() + douamt;
        double yddtamt = account.getYdCreditAmt() + douamt;
        double lmdtamt = account.getLmCreditAmt() + douamt;
        double lydtamt = account.getLyCreditAmt() + douamt;
    	account.setBalance(bal);
    	account.setCreditAmt(dtamt);
        account.setYdCreditAmt(yddtamt);
        account.setLyCreditAmt(lydtamt);
        account.setLmCreditAmt(lmdtamt);        
        // account is the same instance as the global, so the rollback in onFailure also changes
        // the object that Glbparam holds.
        Glbparam.Glbcompanyaccount = account;
        etObjectID = account.getObjectId();
        account.update(this,etObjectID, new UpdateListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG,"update account success" + account.getCompanyID());
                savebaldetail();
            }
    		
            @Override
            public void onFailure(int code, String msg) {
                Log.i(TAG,"update CompanyAccount fail" + msg);
                // 云端没记上: 退回本地账户, 告知
                account.setBalance(account.getBalance() + douamt);
                account.setCreditAmt(account.getCreditAmt() - douamt);
                account.setYdCreditAmt(account.getYdCreditAmt() - douamt);
                account.setLyCreditAmt(account.getLyCreditAmt() - douamt);
                account.setLmCreditAmt(account.getLmCreditAmt() - douamt);
                toast("账户更新失败：" + msg);
            }
        });
    }

	/**
	 * Returns true only when both the amount and the tip are non-empty and the amount parses as a
	 * non-zero number, and each failing case shows its own toast. A negative amount passes and is
	 * subtracted as entered.
	 */
	private boolean inputcheck() {
		boolean bval = false;
		String bal = etBalance.getText().toString();
		String tips = etBalTips.getText().toString();
		if (bal.equals("") || tips.equals("")) {
			toast("转出金额不能为空!!");
		} else {
			try {
				if (Double.parseDouble(bal) == 0) {
					toast("转出入金额不能为零 !!");
				} else {
					bval = true;
				}
			} catch (NumberFormatException e) {
				toast("转出金额须为数字 !!");
			}
		}
		return bval;
	}

	public void clickSave(View v) {
		if (inputcheck()) {
			updateAccount();  // 账户更新成功后才存明细
			// finish runs right after the asynchronous update is issued, so its callbacks, the
			// detail save and any failure toast among them, arrive after the screen has closed.
			finish();
		}
	}
	
    public void clickCancel(View v) {
        finish();
    }
    
    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Compares the day of the account's last server update with Glbparam.Glbtoday and closes the
     * periods that changed. A new year writes yearly, monthly and daily bills, a new month in the
     * same year writes monthly and daily bills, and a new day in the same month writes only a
     * daily bill. Example: a last update in an earlier month of the same year saves a MonthlyBill
     * and a DailyBill, while the yearly counters keep running.
     */
    private void BillCycleReset(Context context) {
    	
    	boolean Tflag = false;
    	String accObjectid = Glbparam.GlbAccObjectID;
        account = Glbparam.Glbcompanyaccount;
    	
        String date1 = account.getUpdatedAt();
        Date updateat = DateDef.stringToDate(date1);
        Date today = DateDef.stringToDate(Glbparam.Glbtoday);
        
        boolean sameDay = DateDef.isSameDate (today, updateat);
        boolean sameMon = DateDef.isSameMonth(today, updateat);
        boolean sameYear = DateDef.isSameYear(today, updateat);
    	
        if (!sameYear) {
        	
            saveYbill(context, updateat);
            saveMbill(context, updateat);
            saveDbill(context, updateat);
            Tflag = true;
        
        } else {
            if (!sameMon) {
               saveMbill(context, updateat);
               saveDbill(context, updateat);
               Tflag = true;
            } else {
                if (!sameDay) {
                   saveDbill(context, updateat);
                   Tflag = true;
                }
            }
        }
        // The reset counters are pushed back only when some period was closed, and the update
        // targets Glbparam.GlbAccObjectID, not the account's own object ID.
        if (Tflag) {
	        Glbparam.Glbcompanyaccount = account;
	    	account.update(context,accObjectid,new UpdateListener() {
	    	 
	            @Override
	            public void onSuccess() {
	            	Log.i(TAG,"BCR company account 更新成功：");
	            }
	    		 
	            @Override
	            public void onFailure(int code, String msg) {
	            	Log.i(TAG,"BCR company account 更新失败：" + msg);
	    		}
	    	});
        }
    }
    
    /**
     * Stores the current balance, the daily opening balance and the daily credit and debit totals
     * under the last-update date as yyyy-MM-dd. The fields are reset only after they are copied
     * into dbill, so the bill keeps the closed day's totals and the current balance becomes the
     * next day's opening balance.
     */
    private void saveDbill(Context context,Date updateat) {
    	
    	dbill = new DailyBill(); 
    	dbill.setBalance(account.getBalance());
    	dbill.setYdBal(account.getYdBal());
    	dbill.setCreditAmt(account.getYdCreditAmt());
    	dbill.setDebitAmt(account.getYdDebitAmt());
    	dbill.setCompanyId(Glbparam.Glbcompanyid);
        String strDate = DateDef.format(updateat,"yyyy-MM-dd"); 
    	dbill.setDay(strDate);
    	dbill.save(context,new SaveListener() {
		 
		@Override
		public void onSuccess() {
		    Log.i(TAG,"DaylyBill 更新成功：");
		}
		 
		@Override
		public void onFailure(int code, String msg) {
		    Log.i(TAG,"DaylyBill 更新失败：" + msg);
		}
    });    

    // 清空日统计余额
    account.setYdBal(account.getBalance());
    account.setYdCreditAmt(dzero);
    account.setYdDebitAmt(dzero);
}
    
    /**
     * Follows the same pattern for the month: the monthly figures are copied under yyyy-MM, then
     * the current balance becomes the new monthly opening balance and the monthly totals go to
     * zero.
     */
    private void saveMbill(Context context,Date updateat) {
    	mbill = new MonthlyBill();
    	mbill.setBalance(account.getBalance());
    	mbill.setLmBal(account.getLmBal());
    	mbill.setCreditAmt(account.getLmCreditAmt());
    	mbill.setDebitAmt(account.getLmDebitAmt());
    	mbill.setCompanyId(Glbparam.Glbcompanyid);
        String strDate = DateDef.format(updateat,"yyyy-MM"); 
    	mbill.setMonth(strDate);
    	mbill.save(context,new SaveListener() {
    	 
    	   @Override
    	   public void onSuccess() {
    		Log.i(TAG,"MonthlyBill 更新成功：");
    	   }
    		 
    	    @Override
    	    public void onFailure(int code, String msg) {
    	        Log.i(TAG,"MonthlyBill 更新失败：" + msg);
    	    }
    });    

    // 清空月统计余额
    account.setLmBal(account.getBalance());
    account.setLmDebitAmt(dzero);
    account.setLmCreditAmt(dzero);    	
    }
    
    /**
     * Follows the same pattern for the year: the yearly figures are copied under yyyy, then the
     * current balance becomes the new yearly opening balance and the yearly totals are cleared.
     */
    private void saveYbill(Context context,Date updateat) {
    	ybill = new YearlyBill();
    	ybill.setBalance(account.getBalance());
    	ybill.setLyBal(account.getLyBal());
    	ybill.setCreditAmt(account.getLyCreditAmt());
    	ybill.setDebitAmt(account.getLyDebitAmt());
    	ybill.setCompanyId(Glbparam.Glbcompanyid);
        String strDate = DateDef.format(updateat,"yyyy"); 
        ybill.setYear(strDate);
    	ybill.save(context,new SaveListener() {
    	 
    	    @Override
    	    public void onSuccess() {
			     Log.i(TAG,"YearlyBill 更新成功：");
    	    }
    		 
    	    @Override
    	    public void onFailure(int code, String msg) {
			 Log.i(TAG,"YearlyBill 更新失败：" + msg);
    		 }
    	});    

    	// 清空年统计余额
    	account.setLyBal(account.getBalance());
    	account.setLyDebitAmt(dzero);
    	account.setLyCreditAmt(dzero);    	
    }
}
