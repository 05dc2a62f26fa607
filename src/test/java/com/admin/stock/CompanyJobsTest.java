/*
 * Robolectric tests of the company side, run through the screens: creating a company, registering
 * a user under it, signing in, following the home, stock and account menus to their screens, and
 * editing company info. Each refusal is checked as a toast, with nothing stored and no screen
 * opened. Each success is checked by the rows that Bmob queries return afterwards. The tests start
 * from launch(), so they need the launcher to be the sign-in screen.
 */
package com.admin.stock;

import static com.admin.stock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.CompanyInfo;
import com.admin.stock.module.User;
import com.admin.stock.view.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4 and 16: company, user, sign-in, menus and company info. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    @Test
    public void createCompanyStoresItAndOpensRegisterWithItsCode() {
        // Reaches the create-company screen from sign-in through the register screen's
        // btn_crtcompany.
        Activity crt = open(open(launch(), R.id.btn_register), R.id.btn_crtcompany);
        type(crt, R.id.et_companyid, "C001");
        type(crt, R.id.et_phone, "13812345678");
        // A missing company name is refused: open returns null because no screen was started, and
        // no company row is stored.
        assertNull(open(crt, R.id.btn_crt_now));
        assertEquals("亲, 不填完整, 请重新输入, ~~~~(>_<)~~~~ ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(new Rows<CompanyInfo>() {}).size());

        type(crt, R.id.et_companyname, "小店");
        Activity register = open(crt, R.id.btn_crt_now);
        assertEquals(RegisterActivity.class, register.getClass());
        // The register screen arrives with the new company code already typed.
        assertEquals("C001", text(register, R.id.et_companyid));
        List<CompanyInfo> companies = stored(new Rows<CompanyInfo>() {});
        assertEquals(1, companies.size());
        assertEquals("小店", companies.get(0).getCompanyName());
    }

    @Test
    public void registerChecksInputThenStoresUserAndZeroAccount() {
        // Each attempt breaks one rule: mismatched passwords, then an unknown code, then a phone
        // that isn't 11 digits starting with 1.
        Activity register = companyRegister();
        fillUser(register, "secret", "other", "13812345678");
        press(register, R.id.btn_reg_now);
        assertEquals("亲,你手抖了下, 两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // C001 was pressed before: the code now typed is the one looked up
        type(register, R.id.et_companyid, "C999");
        fillUser(register, "secret", "secret", "13812345678");
        press(register, R.id.btn_reg_now);
        assertEquals("请先输入公司信息或正确公司代码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_companyid, "C001");
        fillUser(register, "secret", "secret", "12345");
        press(register, R.id.btn_reg_now);
        assertEquals("亲, 请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(new Rows<User>() {}).size());
        assertEquals(0, stored(new Rows<CompanyAccount>() {}).size());

        // A valid form stores the user under C001 and one account whose twelve totals start at
        // zero. It also opens sign-in filled with the same name and password.
        fillUser(register, "secret", "secret", "13812345678");
        Activity login = open(register, R.id.btn_reg_now);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("zhang", text(login, R.id.et_username));
        assertEquals("secret", text(login, R.id.et_password));
        List<User> users = stored(new Rows<User>() {});
        assertEquals(1, users.size());
        assertEquals("C001", users.get(0).getCompanyID());
        List<CompanyAccount> accounts = stored(new Rows<CompanyAccount>() {});
        assertEquals(1, accounts.size());
        CompanyAccount a = accounts.get(0);
        assertEquals("C001", a.getCompanyID());
        for (Double total : new Double[] {a.getBalance(), a.getCreditAmt(), a.getDebitAmt(), a.getYdBal(),
                a.getYdCreditAmt(), a.getYdDebitAmt(), a.getLmBal(), a.getLmCreditAmt(), a.getLmDebitAmt(),
                a.getLyBal(), a.getLyCreditAmt(), a.getLyDebitAmt()}) {
            assertEquals(0.0, total, 0);
        }

        // a second user of C001 stores a second account; the first user's moves all reach one
        Activity second = open(login, R.id.btn_register);
        type(second, R.id.et_companyid, "C001");
        fillUser(second, "secret", "secret", "13812345678");
        type(second, R.id.et_username, "wang");
        login = open(second, R.id.btn_reg_now);
        // The sign-in screen now holds wang, so zhang is typed back; both users share the password
        // secret.
        type(login, R.id.et_username, "zhang");
        Activity main = open(login, R.id.btn_login);
        Activity purchase = open(open(main, R.id.btn_stock), R.id.btn_stock_purchase);
        type(purchase, R.id.et_stock_name, "苹果");
        type(purchase, R.id.et_stock_price, "5");
        type(purchase, R.id.et_stock_number, "10");
        press(purchase, "计算");
        // The purchase lowers the balance by 5 × 10 = 50, so after the 100 cash-in the totals
        // screen reads 100 - 50 = 50.00.
        press(purchase, "确认");
        Activity account = open(main, R.id.btn_account);
        Activity cashIn = open(account, R.id.btn_account_in);
        type(cashIn, R.id.et_bal_transfer, "100");
        type(cashIn, R.id.et_bal_tips, "存款");
        press(cashIn, "确认");
        assertEquals("50.00", text(open(account, R.id.btn_account), R.id.tv_companybal));
    }

    @Test
    public void signInOpensHomeWhoseButtonsOpenTheirScreens() {
        // signUpAndIn makes C001 and zhang, and each home button is followed to its class.
        MainActivity main = signUpAndIn();
        assertEquals(StockActivity.class, open(main, R.id.btn_stock).getClass());
        assertEquals(AccountActivity.class, open(main, R.id.btn_account).getClass());
        assertEquals(CompanyInfoActivity.class, open(main, R.id.btn_company).getClass());

        Activity login = launch();
        type(login, R.id.et_username, "zhang");
        type(login, R.id.et_password, "wrong");
        // A wrong password starts no screen, so open returns null.
        assertNull(open(login, R.id.btn_login));
        assertEquals("亲, 用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockAndAccountMenusOpenTheirScreens() {
        MainActivity main = signUpAndIn();
        Activity stock = open(main, R.id.btn_stock);
        assertEquals(StockPurchasActivity.class, open(stock, R.id.btn_stock_purchase).getClass());
        assertEquals(StockSellActivity.class, open(stock, R.id.btn_stock_sell).getClass());
        assertEquals(StockDetailQryActivity.class, open(stock, R.id.btn_detail_query).getClass());
        assertEquals(StockQryActivity.class, open(stock, R.id.btn_stock_query).getClass());
        Activity account = open(main, R.id.btn_account);
        // In the account menu, btn_account opens AccountAmtActivity, the totals screen.
        assertEquals(AccountAmtActivity.class, open(account, R.id.btn_account).getClass());
        assertEquals(BalTransInActivity.class, open(account, R.id.btn_account_in).getClass());
        assertEquals(BalTransOutActivity.class, open(account, R.id.btn_account_out).getClass());
        assertEquals(AccountBalDetailActivity.class, open(account, R.id.btn_account_detail).getClass());
        assertEquals(AccountDailyReport.class, open(account, R.id.btn_account_dailyrep).getClass());
        assertEquals(AccountMonthlyReport.class, open(account, R.id.btn_account_monthlyrep).getClass());
    }

    @Test
    public void companyInfoShowsAndEditsTheCompany() {
        MainActivity main = signUpAndIn();
        Activity info = open(main, R.id.btn_company);
        assertEquals("C001", text(info, R.id.tv_comanyid));
        assertEquals("小店", text(info, R.id.tv_companyname));
        // The edit screen is reached by its button text 编辑 and shows the stored phone.
        Activity edit = open(info, "编辑");
        assertEquals("13812345678", text(edit, R.id.et_companyphone));
        type(edit, R.id.et_companyphone, "13900000000");
        press(edit, "确认");
        assertEquals("13900000000", stored(new Rows<CompanyInfo>() {}).get(0).getPhone());
        // The new phone is both stored and shown when company info is opened again from home.
        assertEquals("13900000000", text(open(main, R.id.btn_company), R.id.tv_companyphone));
    }
}
