/*
 * Shows the account menu screen and routes each of its six buttons to a separate screen: fund
 * summary, money in, money out, fund details, daily bills and monthly bills. onCreate inflates the
 * layout, then initView looks up the buttons and registers this activity as their shared click
 * listener, and onClick picks the target screen by the clicked view's id.
 */
package com.admin.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.admin.stock.R;

public class AccountActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AccountActivity";
    private Button btnAccount;
    private Button btnAccountIn;
    private Button btnAccountOut;
    private Button btnAccountDetail;
    private Button btnDailyReport;
    private Button btnMonthlyReport;

    /**
     * setContentView must come before initView, since findViewById returns null until the layout
     * is inflated and the listener calls would then throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
    }

    /**
     * Each button gets this activity as its listener; a button added to the layout also needs a
     * matching case in onClick.
     */
    private void initView() {
        btnAccount =(Button)findViewById(R.id.btn_account);
        btnAccountIn =(Button)findViewById(R.id.btn_account_in);
        btnAccountOut =(Button)findViewById(R.id.btn_account_out);
        btnAccountDetail =(Button)findViewById(R.id.btn_account_detail);
        btnDailyReport = (Button)findViewById(R.id.btn_account_dailyrep);
        btnMonthlyReport = (Button)findViewById(R.id.btn_account_monthlyrep);

        btnAccount.setOnClickListener(this);
        btnAccountIn.setOnClickListener(this);
        btnAccountOut.setOnClickListener(this);
        btnAccountDetail.setOnClickListener(this);
        btnDailyReport.setOnClickListener(this);
        btnMonthlyReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all six buttons, so the view id decides the target; an id not listed
        // falls to default and nothing happens.
        switch (v.getId()) {
            // 账户资金
            case R.id.btn_account:
                // Each case starts a new activity on top of this one without finishing it, so the
                // back key returns to this menu.
                Intent toaccount = new Intent(AccountActivity.this, AccountAmtActivity.class);
                startActivity(toaccount);
                break;

            // 账户入账
            case R.id.btn_account_in:
                Intent toaccountin = new Intent(AccountActivity.this, BalTransInActivity.class);
                startActivity(toaccountin);
                break;

            // 账户出账
            case R.id.btn_account_out:
                Intent toaccountout = new Intent(AccountActivity.this, BalTransOutActivity.class);
                startActivity(toaccountout);
                break;

            // 账户明细
            case R.id.btn_account_detail:
                Intent toaccountdetail = new Intent(AccountActivity.this, AccountBalDetailActivity.class);
                startActivity(toaccountdetail);
                break;

            // 日账单
            case R.id.btn_account_dailyrep:
                Intent todailyreport = new Intent(AccountActivity.this, AccountDailyReport.class);
                startActivity(todailyreport);
                break;

            // 月账单
            case R.id.btn_account_monthlyrep:
                Intent tomonthlyreport= new Intent(AccountActivity.this, AccountMonthlyReport.class);
                startActivity(tomonthlyreport);
                break;

            default:
                break;
        }

    }

    private void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

}
