/*
 * Robolectric tests of the account side, driven through the screens as a user would. Each test
 * signs up company C001 with user zhang, opens the account menu, and checks toasts, shown texts
 * and the rows that Bmob queries return. cash books money in or out, and elsewhere changes the
 * stored account as another phone would. today moves the shared Glbparam.Glbtoday, so that opening
 * a stock or cash screen closes a day, month or year into a bill. The bill tests depend on this
 * order: book, move the date, open a screen, then query.
 */
package com.admin.stock;

import static com.admin.stock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.DailyBill;
import com.admin.stock.module.MonthlyBill;
import com.admin.stock.module.StockDetail;
import com.admin.stock.module.YearlyBill;
import com.admin.stock.util.DateDef;
import com.admin.stock.util.Glbparam;
import com.admin.stock.view.BalDetailQS;

import cn.bmob.v3.listener.UpdateListener;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 15: account totals, cash in and out, account detail and the bills. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The home screen and the account menu opened from it; signIn makes both anew for each test.
     */
    private Activity main;
    private Activity accountMenu;

    @Before
    public void signIn() {
        main = signUpAndIn();
        accountMenu = open(main, R.id.btn_account);
    }

    @After
    public void backToToday() {
        // today() writes the shared Glbparam.Glbtoday, so it is reset to the real date here to
        // keep a moved day from reaching the next test.
        Glbparam.Glbtoday = DateDef.getToday();
    }

    /** Opens 账户入账 or 账户出账, types the amount and note, and presses 确认. */
    private Activity cash(int button, String amount, String note) {
        Activity screen = open(accountMenu, button);
        type(screen, R.id.et_bal_transfer, amount);
        type(screen, R.id.et_bal_tips, note);
        press(screen, "确认");
        return screen;
    }

    private static CompanyAccount account() {
        return stored(new Rows<CompanyAccount>() {}).get(0);
    }

    /** Another phone of the company cashes this in, on the stored account. */
    private static void elsewhere(double amount) {
        // Reads and changes the stored row, not Glbparam.Glbcompanyaccount, so the app's own copy
        // stays behind the cloud.
        CompanyAccount a = account();
        a.setBalance(a.getBalance() + amount);
        a.setDebitAmt(a.getDebitAmt() + amount);
        a.setYdDebitAmt(a.getYdDebitAmt() + amount);
        a.setLmDebitAmt(a.getLmDebitAmt() + amount);
        a.setLyDebitAmt(a.getLyDebitAmt() + amount);
        // The update completes on the main looper; idle() lets it finish before the caller goes
        // on, and a failed update fails the test.
        a.update(RuntimeEnvironment.getApplication(), a.getObjectId(), new UpdateListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        idle();
    }

    /**
     * Moves the bill cycle's today to the next day, month or year; to the one before where the
     * next would leave the month or year.
     */
    private static void today(int field) {
        // Starts from the real date, not the current Glbtoday, so repeated calls don't add up.
        Calendar day = Calendar.getInstance();
        if (field != Calendar.DAY_OF_MONTH) {
            day.set(Calendar.DAY_OF_MONTH, 1);
        }
        // The step goes back only when the field is at its maximum. 31 March with DAY_OF_MONTH
        // gives 30 March; 5 March gives 6 March. 15 December with MONTH becomes 1 December, MONTH
        // 11 is the maximum, so it gives 1 November. YEAR's maximum is far off, so a year step
        // goes forward. Either way the new date differs from the real one in that field.
        day.add(field, day.get(field) == day.getActualMaximum(field) ? -1 : 1);
        Glbparam.Glbtoday = DateDef.format(day.getTime(), "yyyy-MM-dd");
    }

    @Test
    public void accountTotalsShowTheCompanyAndTwelveTotals() {
        // A cash-in of 100 shows as the balance and as tv_companyydebitamt, both to two places.
        // With no cash-out, tv_companylycreditamt reads 0.00.
        cash(R.id.btn_account_in, "100", "存款");
        Activity totals = open(accountMenu, R.id.btn_account);
        assertEquals("C001", text(totals, R.id.tv_comanyid));
        assertEquals("小店", text(totals, R.id.tv_companyname));
        assertEquals("100.00", text(totals, R.id.tv_companybal));
        assertEquals("100.00", text(totals, R.id.tv_companyydebitamt));
        assertEquals("0.00", text(totals, R.id.tv_companylycreditamt));
    }

    @Test
    public void cashInChecksInputThenAddsDebit() {
        // Three refusals come first: an empty note, a zero amount, and "-", which isn't a number.
        // None of them stores a detail row or touches the balance.
        cash(R.id.btn_account_in, "100", "");
        assertEquals("转入金额不能为空!!", ShadowToast.getTextOfLatestToast());
        cash(R.id.btn_account_in, "0", "存款");
        assertEquals("转入金额不能为零 !!", ShadowToast.getTextOfLatestToast());
        cash(R.id.btn_account_in, "-", "存款");
        assertEquals("转入金额须为数字 !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(new Rows<StockDetail>() {}).size());
        assertEquals(0.0, account().getBalance(), 0);

        // A valid 100 adds to the balance and to all four debit columns.
        cash(R.id.btn_account_in, "100", "存款");
        CompanyAccount account = account();
        assertEquals(100.0, account.getBalance(), 0);
        assertEquals(100.0, account.getDebitAmt(), 0);
        assertEquals(100.0, account.getYdDebitAmt(), 0);
        assertEquals(100.0, account.getLmDebitAmt(), 0);
        assertEquals(100.0, account.getLyDebitAmt(), 0);
        StockDetail detail = stored(new Rows<StockDetail>() {}).get(0);
        assertEquals("CI", detail.getIOtag());
        assertEquals("现金转入|存款", detail.getReason());
    }

    @Test
    public void cashOutChecksInputThenAddsCredit() {
        cash(R.id.btn_account_out, "", "取款");
        assertEquals("转出金额不能为空!!", ShadowToast.getTextOfLatestToast());
        cash(R.id.btn_account_out, "0", "取款");
        assertEquals("转出入金额不能为零 !!", ShadowToast.getTextOfLatestToast());
        cash(R.id.btn_account_out, ".", "取款");
        assertEquals("转出金额须为数字 !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(new Rows<StockDetail>() {}).size());

        cash(R.id.btn_account_out, "30", "取款");
        CompanyAccount account = account();
        // Cash out may take the balance below zero: 0 - 30 gives -30, and each of the four credit
        // columns grows by 30.
        assertEquals(-30.0, account.getBalance(), 0);
        assertEquals(30.0, account.getCreditAmt(), 0);
        assertEquals(30.0, account.getYdCreditAmt(), 0);
        assertEquals(30.0, account.getLmCreditAmt(), 0);
        assertEquals(30.0, account.getLyCreditAmt(), 0);
        assertEquals("CO", stored(new Rows<StockDetail>() {}).get(0).getIOtag());

        // the cloud can't be reached: nothing is booked, here or there, and the user is told
        Activity out = open(accountMenu, R.id.btn_account_out);
        type(out, R.id.et_bal_transfer, "20");
        type(out, R.id.et_bal_tips, "取款");
        cloudDown(true);
        press(out, "确认");
        cloudDown(false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("账户更新失败"));
        // The failed confirm changed neither the app's account copy nor the stored movements.
        assertEquals(-30.0, Glbparam.Glbcompanyaccount.getBalance(), 0);
        assertEquals(30.0, Glbparam.Glbcompanyaccount.getYdCreditAmt(), 0);
        assertEquals(1, stored(new Rows<StockDetail>() {}).size());
    }

    @Test
    public void accountDetailListsEveryMovementNewestFirst() {
        Activity stock = open(main, R.id.btn_stock);
        for (int button : new int[] {R.id.btn_stock_purchase, R.id.btn_stock_sell}) {
            Activity goods = open(stock, button);
            type(goods, R.id.et_stock_name, "大米");
            type(goods, R.id.et_stock_price, "5");
            type(goods, R.id.et_stock_number, "2");
            press(goods, "计算");
            press(goods, "确认");
        }
        cash(R.id.btn_account_in, "100", "存款");
        cash(R.id.btn_account_out, "30", "取款");
        Activity list = open(accountMenu, R.id.btn_account_detail);
        assertEquals(4, rows(list, R.id.lv_account_detail));
        // Goods moves show as 现金买入 or 现金卖出 plus the goods name at 5 × 2 = 10.00; cash moves show
        // as 现金转入 or 现金转出. Row 0 is the last one booked.
        String[][] shown = {{"现金转出", "30.00"}, {"现金转入", "100.00"}, {"现金卖出大米", "10.00"}, {"现金买入大米", "10.00"}};
        for (int i = 0; i < shown.length; i++) {
            Activity detail = tap(list, R.id.lv_account_detail, i);
            assertEquals(BalDetailQS.class, detail.getClass());
            assertEquals(shown[i][0], text(detail, R.id.et_account_amtin));
            assertEquals(shown[i][1], text(detail, R.id.et_account_amtout));
        }
    }

    @Test
    public void billCycleClosesTheDayThenMonthThenYear() {
        cash(R.id.btn_account_in, "100", "存款");
        String day = DateDef.getToday();
        Activity stock = open(main, R.id.btn_stock);
        open(stock, R.id.btn_stock_purchase);
        // Opening a stock screen on the same day closes nothing.
        assertEquals(0, stored(new Rows<DailyBill>() {}).size());

        // each period is closed on the stored account, which another phone has changed too
        elsewhere(50);
        today(Calendar.DAY_OF_MONTH);
        open(accountMenu, R.id.btn_account_in);
        List<DailyBill> days = stored(new Rows<DailyBill>() {});
        assertEquals(1, days.size());
        assertEquals(day, days.get(0).getDay());
        // The bill takes the stored 100 + 50 = 150, not the app's 100: 0 from yesterday, 150 in, 0
        // out, 150 at close. The account then carries 150 as YdBal and restarts YdDebitAmt at 0,
        // while the month total keeps 150.
        assertEquals(150.0, days.get(0).getDebitAmt(), 0);
        assertEquals(0.0, days.get(0).getCreditAmt(), 0);
        assertEquals(0.0, days.get(0).getYdBal(), 0);
        assertEquals(150.0, days.get(0).getBalance(), 0);
        CompanyAccount account = account();
        assertEquals(150.0, account.getYdBal(), 0);
        assertEquals(0.0, account.getYdDebitAmt(), 0);
        assertEquals(150.0, account.getLmDebitAmt(), 0);
        assertEquals(0, stored(new Rows<MonthlyBill>() {}).size());

        elsewhere(20);
        // The month now holds 150 + 20 = 170. Moving into another month closes it into one monthly
        // bill and closes the day again, giving a second daily bill.
        today(Calendar.MONTH);
        open(accountMenu, R.id.btn_account_out);
        List<MonthlyBill> months = stored(new Rows<MonthlyBill>() {});
        assertEquals(1, months.size());
        assertEquals(day.substring(0, 7), months.get(0).getMonth());
        assertEquals(170.0, months.get(0).getDebitAmt(), 0);
        assertEquals(2, stored(new Rows<DailyBill>() {}).size());
        assertEquals(0.0, account().getLmDebitAmt(), 0);
        assertEquals(0, stored(new Rows<YearlyBill>() {}).size());

        // The year total gathered 100 + 50 + 20 = 170 with no reset until now. The year step also
        // closes a month and a day, so those counts rise to 2 and 3.
        today(Calendar.YEAR);
        open(stock, R.id.btn_stock_sell);
        List<YearlyBill> years = stored(new Rows<YearlyBill>() {});
        assertEquals(1, years.size());
        assertEquals(day.substring(0, 4), years.get(0).getYear());
        assertEquals(170.0, years.get(0).getDebitAmt(), 0);
        assertEquals(2, stored(new Rows<MonthlyBill>() {}).size());
        assertEquals(3, stored(new Rows<DailyBill>() {}).size());
        assertEquals(0.0, account().getLyDebitAmt(), 0);
    }

    @Test
    public void dailyBillsListTheClosedDays() {
        cash(R.id.btn_account_in, "100", "存款");
        today(Calendar.DAY_OF_MONTH);
        open(accountMenu, R.id.btn_account_in);
        Activity bills = open(accountMenu, R.id.btn_account_dailyrep);
        // The row's date is the real day, the one that was closed; only Glbtoday moved.
        assertEquals(DateDef.getToday() + " | 借0.00 | 贷100.00 | 昨余额:0.00 | 今余额:100.00",
                row(bills, R.id.lv_daily_report, 0));
    }

    @Test
    public void monthlyBillsListTheClosedMonths() {
        cash(R.id.btn_account_out, "30", "取款");
        // A year step closes the month as well, so the 30 cash-out appears as a monthly bill.
        today(Calendar.YEAR);
        open(accountMenu, R.id.btn_account_in);
        Activity bills = open(accountMenu, R.id.btn_account_monthlyrep);
        assertEquals(DateDef.getToday().substring(0, 7) + " | 借30.00 | 贷0.00 | 昨余额:0.00 | 今余额:-30.00",
                row(bills, R.id.lv_monthly_report, 0));
    }
}
