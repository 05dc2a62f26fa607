/*
 * Records the sale of goods for one company. The form gives the name, unit price, quantity, total,
 * reason and handler. A confirmed sale writes a detail row, adjusts or creates the matching Stock
 * row and adds the total to the company account. Before saving, the activity must know whether a
 * Stock row exists for the typed name: getStock records the answer in strName, strFlag and stock,
 * and clickSave waits for it through saveFlag. All server calls go through Bmob, run
 * asynchronously and report failures by log and toast. On creation, the account's period totals
 * are first rolled into daily, monthly and yearly bills when the last account update falls in an
 * earlier day, month or year.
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

public class StockSellActivity extends Activity {

    private final static String TAG = "StockSellActivity";

    private EditText etStockName;
    private EditText etStockPrice;
    private EditText etStockNumber;
    private EditText etStockAmount;
    private EditText etStockTips;
    private EditText etStockHandle;

    private String etStockCompayID;                              //公司ID
    private String etStockUserID;                                //用户名ID
    private CompanyAccount account;                              //公司账户
    private StockDetail stockdetail;                             //进销存明细
    private Stock stock;                                         //进销存

    private User curUser;
    private boolean strFlag = false;                             //库存里有名为 strName 的货物
    /**
     * Starts null, so the first save always runs a lookup. It is set only when a lookup succeeds,
     * so after a failed lookup the next save queries again.
     */
    private String strName;                                      //已查过库存的货名
    /**
     * Set by clickSave when it must wait. The lookup's success callback clears it and calls
     * clickSave again; its error callback clears it without saving.
     */
    private boolean saveFlag = false;                            //确认在等库存查询

    //每日结算账单
    private DailyBill dbill;

    //每月结算账单
    private MonthlyBill mbill;

    //每年结算账单
    private YearlyBill ybill;

    /**
     * Value written to a period's debit and credit totals when that period is closed.
     */
    private double dzero = 0.00;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_sell);
        initView();
        // Runs once per creation, before any sale, so a sale's amount goes into the totals of the
        // current period rather than one already over.
        BillCycleReset(this); //账单结算周期检查
    }

    private void initView() {
        etStockName = (EditText) findViewById(R.id.et_stock_name);
        etStockPrice = (EditText) findViewById(R.id.et_stock_price);
        etStockNumber = (EditText) findViewById(R.id.et_stock_number);
        etStockAmount = (EditText) findViewById(R.id.et_stock_amount);
        etStockTips = (EditText) findViewById(R.id.et_stock_tips);
        etStockHandle = (EditText) findViewById(R.id.et_stock_handle);

        //获取公司账号
        curUser = Glbparam.Glbuser;
        // The logged-in user is read from the global parameters with no null check, so
        // Glbparam.Glbuser must be set before this activity starts.
        etStockUserID = curUser.getUsername();
        etStockCompayID = curUser.getCompanyID();

    }


    //======== 向进销存明细插入一行记录 =======

    private void saveStockDetail() {
        // Price, count and amount are stored as the raw field text; inputcheck has already
        // confirmed they parse as non-zero numbers.
        stockdetail = new StockDetail();
        stockdetail.setCompanyId(etStockCompayID);                    //公司ID
        stockdetail.setUserName(etStockUserID);                       //用户名
        stockdetail.setPrice(etStockPrice.getText().toString());                              //价格
        stockdetail.setGoodsName(etStockName.getText().toString());    //货物名称
        stockdetail.setCount(etStockNumber.getText().toString());    // 数量
        stockdetail.setAmount(etStockAmount.getText().toString());    //总额

        // The reason is the fixed outbound word joined by a bar to the free-text tips, which may
        // be empty.
        stockdetail.setReason("出库" + "|" + etStockTips.getText().toString()); //出库事由
        stockdetail.setHandle(etStockHandle.getText().toString());               // 经办人
        stockdetail.setIOtag("O");                           //入库tag:I 出库tag:O

        stockdetail.save(this, new SaveListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "stockdetail insert 数据成功");
            }

            @Override
            public void onFailure(int code, String arg0) {
                Log.i(TAG, "stockdetail insert 失败");
                toast("明细保存失败：" + arg0);
            }
        });

    }

    //=======  查询历史库存 （公司id，货名）返回一条合适数据 =======

    private void getStock() {

        // The name is captured now so that strName records the name this query was for, even if
        // the field is edited before the answer arrives.
        final String name = etStockName.getText().toString();
        BmobQuery<Stock> qu1 = new BmobQuery<Stock>();
        qu1.addWhereEqualTo("companyid", etStockCompayID);

        BmobQuery<Stock> qu2 = new BmobQuery<Stock>();
        qu2.addWhereEqualTo("goodsname", name);

        List<BmobQuery<Stock>> andQuerys = new ArrayList<BmobQuery<Stock>>();
        andQuerys.add(qu1);
        andQuerys.add(qu2);

        BmobQuery<Stock> query2 = new BmobQuery<Stock>();
        // Both conditions are combined with AND, so a row matches only for this company and this
        // exact goods name.
        query2.and(andQuerys);

        query2.findObjects(this, new FindListener<Stock>() {

            @Override
            public void onSuccess(List<Stock> object) {
                Log.i(TAG, "and 查询成功.共" + object.size() + "条数据.");
                strName = name;
                strFlag = object.size() > 0;
                if (strFlag) {
                    // With several matches, only the first returned row is used.
                    stock = object.get(0);
                }
                if (saveFlag) {
                    saveFlag = false;
                    // Re-enters clickSave, which checks the input again. If the name was changed
                    // meanwhile, another lookup starts instead of saving.
                    clickSave(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "stock and 查询失败：" + msg);
                saveFlag = false;
                toast("查询失败：" + msg);
            }
        });
    }


    //=========== 更新库存数量，总价，单价, Tips =====
    private void updateStock() {

        // Subtracts the sold quantity and total from the stored row. For example, a row with count
        // 10 and amount 100 becomes count 6.00 and amount 52.00 after selling 4 for 48.
        double tmpCount = stock.getCount() - Double.parseDouble(etStockNumber.getText().toString());
        stock.setCount(String.format("%.2f", tmpCount));

        double tmpAmount = stock.getAmount() - Double.parseDouble(etStockAmount.getText().toString());
        stock.setAmount(String.format("%.2f", tmpAmount));

        // The unit price is recomputed as the remaining amount per remaining unit, so 52 / 6 gives
        // 8.67. At a zero or negative count it is set to 0.00, which avoids dividing by zero.
        if (tmpCount > 0) {
            stock.setPrice(String.format("%.2f", tmpAmount / tmpCount));
        } else {
            stock.setPrice("0.00");
        }

        if (etStockTips.getText().toString() != null) {
            stock.setTips(etStockTips.getText().toString());
        }

        // Updates the row by its object id; the local object keeps the new values whatever the
        // server answers.
        stock.update(this, stock.getObjectId(), new UpdateListener() {
            @Override
            public void onSuccess() {
                Log.i("CompanyAccount", "更新成功：");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("CompanyAccount", "更新失败：" + msg);
                toast("库存更新失败：" + msg);
            }
        });

    }

    //=========== 增加新库存数据 ===========
    private void saveStock() {

        // Reached only when the lookup found no row for this company and name.
        stock = new Stock();
        stock.setCompanyId(etStockCompayID);
        stock.setGoodsName(etStockName.getText().toString());
        // With no existing stock, the sale is recorded as a negative holding. For example, selling
        // 5 gives a count of -5.
        stock.setCount(-Double.parseDouble(etStockNumber.getText().toString()));   //出库数量记为负
        stock.setPrice(etStockPrice.getText().toString());
        stock.setMin("0");
        stock.setMax("1000");
        // The total is negated the same way as the count, so selling 5 for 60 starts the row at
        // amount -60.
        stock.setAmount(-Double.parseDouble(etStockAmount.getText().toString()));
        stock.setTips("出货无库存" + "|" + etStockTips.getText().toString());  //出库事由

        stock.save(this, new SaveListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "stock添加数据成功");
            }

            @Override
            public void onFailure(int code, String arg0) {
                Log.i(TAG, "更新失败");
                toast("库存更新失败：" + arg0);
            }
        });

    }


    //==========  更新账户余额
    private void updateBalance() {

        // Works on the global account object, which getCmpAccount or an earlier screen must have
        // filled. This method and its failure callback change that same object.
        account = Glbparam.Glbcompanyaccount;

        // The sale total is added alike to the balance, the overall debit total and the day, month
        // and year debit totals. For example, a balance of 1000 with a sale of 48 becomes 1048.
        final Double douamt = Double.parseDouble(etStockAmount.getText().toString());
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

        // The global copy is replaced before the server confirms, so later screens see the new
        // totals; a failed update takes them back.
        Glbparam.Glbcompanyaccount = account;   //更新总体参数

        account.update(this, account.getObjectId(), new UpdateListener() {

            @Override
            public void onSuccess() {
                Log.i("CompanyAccount", "更新成功：");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("CompanyAccount", "更新失败：" + msg);
                // Subtracting the same captured amount restores each of the five totals to its
                // value before this sale.
                account.setBalance(account.getBalance() - douamt);
                account.setDebitAmt(account.getDebitAmt() - douamt);
                account.setYdDebitAmt(account.getYdDebitAmt() - douamt);
                account.setLyDebitAmt(account.getLyDebitAmt() - douamt);
                account.setLmDebitAmt(account.getLmDebitAmt() - douamt);
                toast("账户更新失败：" + msg);
            }

        });

    }


    //======== 1、账户信息 =======
    private void getCmpAccount() {
        // The account is looked up by the global company id, not by the user's company id read in
        // initView.
        BmobQuery<CompanyAccount> query = new BmobQuery<CompanyAccount>();
        query.addWhereEqualTo("companyid", Glbparam.Glbcompanyid);
        query.findObjects(this, new FindListener<CompanyAccount>() {

            @Override
            public void onSuccess(List<CompanyAccount> object) {
                Log.i(TAG, "company account 查询成功.共" + object.size() + "条数据.");

                // When no account row exists, the previous global account stays in place.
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

    //===================  输入数据检查 =============

    private boolean inputcheck() {
        // Returns true only when all four fields are filled, numeric and non-zero; negative
        // numbers pass. Each failure shows one toast and returns false.
        boolean z = false;
        String name = etStockName.getText().toString();
        String price = etStockPrice.getText().toString();
        String number = etStockNumber.getText().toString();
        String amount = etStockAmount.getText().toString();
        // Emptiness is checked before parsing, then text that is not a number.
        if ((name.equals("")) || (price.equals("")) || (number.equals("")) || (amount.equals(""))) {
            toast("货物名,价格,数量,总额不能为空!!");
        } else {
            try {
                double tmpdoub = Double.parseDouble(price);
                double tmpdoua = Double.parseDouble(number);
                double tmpdouc = Double.parseDouble(amount);
                if ((tmpdoub == 0.00) || (tmpdoua == 0.00) || (tmpdouc == 0.00)) {
                    toast("价格,数量,总额不能为零 !!");
                } else {
                    z = true;
                }
            } catch (NumberFormatException e) {
                toast("价格,数量,总额须为数字 !!");
            }
        }
        return z;
    }


    //===================  点击确定 =====================

    public void clickSave(View v) {
        if (inputcheck()) {
            // strFlag and stock must be those of the name typed: else look it up, and save when
            // the lookup answers.
            if (!etStockName.getText().toString().equals(strName)) {
                saveFlag = true;
                getStock();
                return;
            }
            // Each save runs asynchronously. finish() does not wait for any callback, and a
            // failure is shown in a toast.
            saveStockDetail();
            // With no matching stock row, a new Stock row is created for this sale.
            if (strFlag) {
                updateStock();
            } else {
                saveStock();
            }
            updateBalance();
            finish();
        }
    }

    //=============  点击查询 ============

    public void clickDisplay(View v) {
        // The total is filled in only when both quantity and price are present. It is quantity
        // times price rounded to two places, so 3 at 2.5 gives 7.50.
        if (!etStockNumber.getText().toString().equals("") && !etStockPrice.getText().toString().equals("")) {
            try {
                double amout = Double.parseDouble(etStockNumber.getText().toString())
                        * Double.parseDouble(etStockPrice.getText().toString());
                etStockAmount.setText(String.format("%.2f", amout));
            } catch (NumberFormatException e) {
                toast("价格,数量,总额须为数字 !!");
            }
        }


        // Refreshes the global account and runs the stock lookup. If that lookup has answered and
        // the name is unchanged, a following save proceeds without a second query.
        getCmpAccount();

        if (etStockName.getText().toString() != null) {
            getStock();
        }

    }


    //===================  点击取消 =====================

    public void clickCancel(View v) {
        finish();
    }

    private void BillCycleReset(final Context context) {
        Date today;
        boolean Tflag = false;  // 公司账户更新标志

        // The account is written back by the stored global object id, not by the object's own id.
        String accObjectid = Glbparam.GlbAccObjectID;
        account = Glbparam.Glbcompanyaccount;
        // The account's last update time is the reference date: each bill made here is labelled
        // with that date's day, month or year, not today's.
        String date1 = account.getUpdatedAt();

        Date updateat = DateDef.stringToDate(date1);

        today = DateDef.stringToDate(Glbparam.Glbtoday);

        //比较是否为同一天
        boolean sameDay = DateDef.isSameDate(today, updateat);

        //比较是否为同一月
        boolean sameMon = DateDef.isSameMonth(today, updateat);

        //比较是否为同一年
        boolean sameYear = DateDef.isSameYear(today, updateat);

        // A change of year also closes the month and the day, and a change of month also closes
        // the day; only the first matching branch runs. For example, a last update in late
        // December seen in January makes one yearly, one monthly and one daily bill.
        if (!sameYear) {
            saveYbill(context, updateat);  //生成当年账单
            saveMbill(context, updateat);  //生成当月账单
            saveDbill(context, updateat);  //生成当天账单
            Tflag = true;
        } else if (!sameMon) {
            saveMbill(context, updateat);  //生成当月账单
            saveDbill(context, updateat);  //生成当天账单
            Tflag = true;
        } else if (!sameDay) {
            saveDbill(context, updateat);  //生成当天账单
            Tflag = true;

        }

        // The reset totals are saved only when a period was closed; otherwise the account is left
        // unchanged here.
        if (Tflag) {

            Glbparam.Glbcompanyaccount = account;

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

    private void saveDbill(final Context context, Date updateat) {
        dbill = new DailyBill();

        // Copies the day's figures into the bill before they are reset below. The bill's fields
        // are set before save is called, so the reset does not change what is stored.
        dbill.setBalance(account.getBalance());              //账户余额
        dbill.setYdBal(account.getYdBal());
        dbill.setCreditAmt(account.getYdCreditAmt());                  //发生额
        dbill.setDebitAmt(account.getYdDebitAmt());
        dbill.setCompanyId(Glbparam.Glbcompanyid);                            //公司ID

        String strDate = DateDef.format(updateat, "yyyy-MM-dd");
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

        // The current balance becomes the opening balance for the next day, and the day's credit
        // and debit totals restart from zero.
        account.setYdBal(account.getBalance());

        //> 每日借贷
        account.setYdCreditAmt(dzero);
        account.setYdDebitAmt(dzero);

    }

    private void saveMbill(final Context context, Date updateat) {
        mbill = new MonthlyBill();

        // Works like the daily bill but uses the month fields, labelled with the year and month of
        // the last update.
        mbill.setBalance(account.getBalance());              //账户余额
        mbill.setLmBal(account.getLmBal());
        mbill.setCreditAmt(account.getLmCreditAmt());                  //发生额
        mbill.setDebitAmt(account.getLmDebitAmt());
        mbill.setCompanyId(Glbparam.Glbcompanyid);                            //公司ID

        String strDate = DateDef.format(updateat, "yyyy-MM");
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

        // The current balance becomes the next month's opening balance before the month's totals
        // are cleared.
        account.setLmBal(account.getBalance());

        //> 每月借贷
        account.setLmDebitAmt(dzero);
        account.setLmCreditAmt(dzero);

    }

    private void saveYbill(Context context, Date updateat) {
        ybill = new YearlyBill();

        // Works like the daily bill but uses the year fields, labelled with the year of the last
        // update.
        ybill.setBalance(account.getBalance());              //账户余额
        ybill.setLyBal(account.getLyBal());
        ybill.setCreditAmt(account.getLyCreditAmt());                  //发生额
        ybill.setDebitAmt(account.getLyDebitAmt());
        ybill.setCompanyId(Glbparam.Glbcompanyid);                            //公司ID

        String strDate = DateDef.format(updateat, "yyyy");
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


        // The current balance becomes the next year's opening balance before the year's totals are
        // cleared.
        account.setLyBal(account.getBalance());

        //> 每年借贷
        account.setLyDebitAmt(dzero);
        account.setLyCreditAmt(dzero);

    }

    /**
     * Shows a short message on this activity; the server callbacks use it to report failures.
     */
    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }


}
