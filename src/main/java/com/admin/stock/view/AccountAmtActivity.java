/*
 * Shows the logged-in user's company id, name and account figures. onCreate reads the company id
 * from the current Bmob user into strCompanyID, then starts two cloud queries filtered on that id,
 * one for CompanyAccount and one for CompanyInfo. Both run asynchronously and each fills only its
 * own text views when results arrive, so they may finish in either order. On query failure the
 * error is logged and shown in a toast, and the fields keep their layout defaults.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;

import com.admin.stock.R;
import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.CompanyInfo;
import com.admin.stock.module.User;

import java.util.List;

public class AccountAmtActivity extends Activity {
    private static final String TAG ="AccountAmtActivity";

    private TextView tvCompanyid;
    private TextView tvCompanyname;
    private TextView tvBal;
    private TextView tvCreditAmt;
    private TextView tvDebitAmt;
    private TextView tvYdBal;
    private TextView tvYdCreditAmt;
    private TextView tvYdDebitAmt;
    private TextView tvLmBal;
    private TextView tvLmCreditAmt;
    private TextView tvLmDebitAmt;
    private TextView tvLyBal;
    private TextView tvLyCreditAmt;
    private TextView tvLyDebitAmt;

    /**
     * Company id shared by both queries; set only by getCurUser.
     */
    private String strCompanyID;
    private boolean accFlag;
    private User curUser = new User();
    private CompanyInfo curCompanyinfo = new CompanyInfo();
    private CompanyAccount account = new CompanyAccount();

    /**
     * getCurUser must run first: both queries read strCompanyID when they are built and would
     * otherwise filter on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initView();

        getCurUser();
        getCurCompanyAccount();
        getCurCompanyInfo();
    }

    private void initView() {
        tvCompanyid = (TextView)findViewById(R.id.tv_comanyid);
        tvCompanyname = (TextView)findViewById(R.id.tv_companyname);
        tvBal = (TextView)findViewById(R.id.tv_companybal);
        tvCreditAmt = (TextView)findViewById(R.id.tv_companycreditamt);
        tvDebitAmt = (TextView)findViewById(R.id.tv_companydebitamt);
        tvYdBal = (TextView)findViewById(R.id.tv_companyydbal);
        tvYdCreditAmt = (TextView)findViewById(R.id.tv_companyydcreditamt);
        tvYdDebitAmt = (TextView)findViewById(R.id.tv_companyydebitamt);
        tvLmBal = (TextView)findViewById(R.id.tv_companylmbal);
        tvLmCreditAmt = (TextView)findViewById(R.id.tv_companylmcreditamt);
        tvLmDebitAmt = (TextView)findViewById(R.id.tv_companylmdebitamt);
        tvLyBal = (TextView)findViewById(R.id.tv_companylybal);
        tvLyCreditAmt = (TextView)findViewById(R.id.tv_companylycreditamt);
        tvLyDebitAmt = (TextView)findViewById(R.id.tv_companylydebitamt);

    }

    /**
     * Uses the user cached by Bmob after login; with no logged-in user the result is null and
     * getCompanyID would throw.
     */
    private void getCurUser() {
        curUser = BmobUser.getCurrentUser(this, User.class);
        strCompanyID = curUser.getCompanyID();
    }

    /**
     * Filters CompanyInfo records on the companyid column and shows only the first match; an empty
     * result leaves both text views unchanged without a message.
     */
    private void getCurCompanyInfo() {
        BmobQuery<CompanyInfo> query = new BmobQuery<CompanyInfo>();
        query.addWhereEqualTo("companyid", strCompanyID);
        query.findObjects(this, new FindListener<CompanyInfo>() {
            @Override
            public void onSuccess(List<CompanyInfo> object) {
                if ((object.size()>0)) {
                    curCompanyinfo = object.get(0);
                    tvCompanyid.setText(curCompanyinfo.getCompanyID());
                    tvCompanyname.setText(curCompanyinfo.getCompanyName());
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "查询失败：" + msg);
                toast("查询失败：" + msg);
            }
        });
    }

    /**
     * Same lookup for CompanyAccount; if several records share the id, only the first returned is
     * shown, and the logged count helps spot that.
     */
    private void getCurCompanyAccount() {
        BmobQuery<CompanyAccount> query = new BmobQuery<CompanyAccount>();
        query.addWhereEqualTo("companyid", strCompanyID);
        query.findObjects(this, new FindListener<CompanyAccount>() {
            @Override
            public void onSuccess(List<CompanyAccount> object) {
                Log.i(TAG, "查询CompanyAccount成功.共" + object.size() + "条数据.");
                if (object.size()>0) {
                    account = object.get(0);

                    // Each amount is shown with two decimals, e.g. 1234.5 becomes 1234.50 and
                    // 3.456 becomes 3.46; the decimal mark follows the default locale.
                    tvBal.setText(String.format("%.2f", account.getBalance()));
                    tvCreditAmt.setText(String.format("%.2f", account.getCreditAmt()));
                    tvDebitAmt.setText(String.format("%.2f", account.getDebitAmt()));
                    tvYdBal.setText(String.format("%.2f", account.getYdBal()));
                    tvYdCreditAmt.setText(String.format("%.2f", account.getYdCreditAmt()));
                    tvYdDebitAmt.setText(String.format("%.2f", account.getYdDebitAmt()));
                    tvLmBal.setText(String.format("%.2f", account.getLmBal()));
                    tvLmCreditAmt.setText(String.format("%.2f", account.getLmCreditAmt()));
                    tvLmDebitAmt.setText(String.format("%.2f", account.getLmDebitAmt()));
                    tvLyBal.setText(String.format("%.2f", account.getLyBal()));
                    tvLyCreditAmt.setText(String.format("%.2f", account.getLyCreditAmt()));
                    tvLyDebitAmt.setText(String.format("%.2f", account.getLyDebitAmt()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "查询CompanyAccount失败：" + msg);
                toast("查询失败：" + msg);
            }
        });
    }

    /**
     * Public with one View parameter, the signature Android needs for a handler named in a
     * layout's onClick attribute; finish returns to the previous screen.
     */
    public void clickBack(View v) {
        finish();
    }

    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
