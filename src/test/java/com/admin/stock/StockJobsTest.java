/*
 * Drives the stock screens under Robolectric with the Screens helpers, and checks what each action
 * leaves on screen and in the stored StockDetail, Stock and CompanyAccount rows. Each test starts
 * from the stock menu opened in signIn. It then fills the 进货 or 出货 form through fill or goods and
 * presses 确认, and reads the stored rows back. The purchase and sell tests chain several actions,
 * so each assertion rests on the totals left by earlier steps: a balance of -86, for example,
 * comes from purchases of 50, 30 and 6.
 */
package com.admin.stock;

import static com.admin.stock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admin.stock.module.CompanyAccount;
import com.admin.stock.module.Stock;
import com.admin.stock.module.StockDetail;
import com.admin.stock.util.Glbparam;
import com.admin.stock.view.StockDetailQSActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 8: purchase, sell, the stock list and the movements. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
    private Activity stockMenu;

    @Before
    public void signIn() {
        // Runs before every test, so each test starts from the screen that R.id.btn_stock opens
        // from the screen signUpAndIn returns.
        stockMenu = open(signUpAndIn(), R.id.btn_stock);
    }

    /** Opens 进货 or 出货 and types the goods. */
    private Activity fill(int button, String name, String price, String number) {
        // Name, price and number are typed in that order, and the amount field is left as the
        // caller sets it.
        Activity screen = open(stockMenu, button);
        type(screen, R.id.et_stock_name, name);
        type(screen, R.id.et_stock_price, price);
        type(screen, R.id.et_stock_number, number);
        return screen;
    }

    /** Opens 进货 or 出货, types the goods, and presses 计算. */
    private Activity goods(int button, String name, String price, String number) {
        Activity screen = fill(button, name, price, number);
        // 计算 fills et_stock_amount from price and number, e.g. 5 × 10 gives "50.00".
        press(screen, "计算");
        return screen;
    }

    private static Stock onlyStock() {
        List<Stock> stock = stored(new Rows<Stock>() {});
        // Fails unless exactly one Stock row is stored, so callers may only use it while one kind
        // of goods has been handled.
        assertEquals(1, stock.size());
        return stock.get(0);
    }

    @Test
    public void purchaseStoresMovementStockAndCreditAndAveragesARepeat() {
        Activity purchase = goods(R.id.btn_stock_purchase, "大米", "5", "10");
        assertEquals("50.00", text(purchase, R.id.et_stock_amount));
        type(purchase, R.id.et_stock_tips, "进米");
        press(purchase, "确认");
        StockDetail detail = stored(new Rows<StockDetail>() {}).get(0);
        assertEquals("I", detail.getIOtag());
        assertEquals("入库|进米", detail.getReason());
        Stock rice = onlyStock();
        assertEquals("大米", rice.getGoodsName());
        assertEquals(10.0, rice.getCount(), 0);
        assertEquals(50.0, rice.getAmount(), 0);
        assertEquals(5.0, rice.getPrice(), 0);
        CompanyAccount account = stored(new Rows<CompanyAccount>() {}).get(0);
        assertEquals(-50.0, account.getBalance(), 0);
        assertEquals(50.0, account.getCreditAmt(), 0);
        // All four credit totals on the account (CreditAmt, YdCreditAmt, LmCreditAmt, LyCreditAmt)
        // get the same 50 from a first purchase.
        assertEquals(50.0, account.getYdCreditAmt(), 0);
        assertEquals(50.0, account.getLmCreditAmt(), 0);
        assertEquals(50.0, account.getLyCreditAmt(), 0);

        // 确认 without 计算 looks the goods up too
        Activity repeat = fill(R.id.btn_stock_purchase, "大米", "6", "5");
        // The amount is typed by hand instead of by 计算; 6 × 5 = 30 keeps it consistent.
        type(repeat, R.id.et_stock_amount, "30");
        press(repeat, "确认");
        rice = onlyStock();
        assertEquals(15.0, rice.getCount(), 0);
        assertEquals(80.0, rice.getAmount(), 0);
        // The price is the new amount over the new count: 80 / 15 = 5.333…, asserted as 5.33.
        assertEquals(5.33, rice.getPrice(), 0);

        // 计算 for 大米, then for other goods: their purchase makes their own row
        Activity other = goods(R.id.btn_stock_purchase, "大米", "2", "3");
        type(other, R.id.et_stock_name, "小米");
        press(other, "计算");
        press(other, "确认");
        List<Stock> stock = stored(new Rows<Stock>() {});
        assertEquals(2, stock.size());
        // 大米 still holds 15, so the 3 at 2 (amount 6) went only to the 小米 row.
        assertEquals(15.0, stock.get(0).getCount(), 0);
        assertEquals("小米", stock.get(1).getGoodsName());

        // the cloud can't be reached: the balance is not lowered here, and the user is told
        Activity down = goods(R.id.btn_stock_purchase, "大米", "1", "1");
        // The failure is switched off right after the one 确认 it covers.
        cloudDown(true);
        press(down, "确认");
        cloudDown(false);
        // Only the prefix is checked, so any text after 账户更新失败 may change.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("账户更新失败"));
        // -86 is -50 - 30 - 6 from the three purchases above, so the purchase of 1 made while the
        // cloud was down is not in the global account.
        assertEquals(-86.0, Glbparam.Glbcompanyaccount.getBalance(), 0);
        assertEquals(86.0, Glbparam.Glbcompanyaccount.getYdCreditAmt(), 0);
    }

    @Test
    public void sellLowersStockAtAveragePriceAndAddsDebit() {
        press(goods(R.id.btn_stock_purchase, "大米", "5", "10"), "确认");
        press(goods(R.id.btn_stock_purchase, "大米", "6", "5"), "确认");
        // 确认 without 计算 looks the goods up too
        Activity sell = fill(R.id.btn_stock_sell, "大米", "8", "3");
        type(sell, R.id.et_stock_amount, "24");
        press(sell, "确认");
        List<StockDetail> details = stored(new Rows<StockDetail>() {});
        // Index 2 is the third movement: two purchases, then this sale, tagged "O".
        assertEquals("O", details.get(2).getIOtag());
        Stock rice = onlyStock();
        assertEquals(12.0, rice.getCount(), 0);
        // The amount drops by the sale total, 80 - 24 = 56, and the price is recomputed as 56 / 12
        // = 4.666…, asserted as 4.67.
        assertEquals(56.0, rice.getAmount(), 0);
        assertEquals(4.67, rice.getPrice(), 0);
        CompanyAccount account = stored(new Rows<CompanyAccount>() {}).get(0);
        // The balance is -80 from the two purchases, raised by the 24 sold.
        assertEquals(-80.0 + 24, account.getBalance(), 0);
        assertEquals(24.0, account.getDebitAmt(), 0);
        assertEquals(24.0, account.getYdDebitAmt(), 0);
        assertEquals(24.0, account.getLmDebitAmt(), 0);
        assertEquals(24.0, account.getLyDebitAmt(), 0);

        // 计算 for 大米, then the name changed: the goods typed are the ones sold
        sell = goods(R.id.btn_stock_sell, "大米", "2", "4");
        type(sell, R.id.et_stock_name, "面粉");
        press(sell, "确认");
        List<Stock> stock = stored(new Rows<Stock>() {});
        assertEquals(12.0, stock.get(0).getCount(), 0);
        // 4 units of 面粉 are sold from no stock, so a second row with a count of -4 appears and 大米
        // keeps 12.
        assertEquals(-4.0, stock.get(1).getCount(), 0);
    }

    @Test
    public void sellWithNoStockMakesANegativeRow() {
        Activity sell = goods(R.id.btn_stock_sell, "面粉", "2", "4");
        type(sell, R.id.et_stock_tips, "急");
        press(sell, "确认");
        Stock flour = onlyStock();
        assertEquals(-4.0, flour.getCount(), 0);
        // With no stock, the row takes the sale's own figures negated: 2 × 4 gives -8.
        assertEquals(-8.0, flour.getAmount(), 0);
        assertEquals("出货无库存|急", flour.getTips());

        // a return of goods with no stock, typed as a negative sale
        press(goods(R.id.btn_stock_sell, "大豆", "2", "-4"), "确认");
        // Row 1 is 大豆, after 面粉; selling -4 leaves a count of +4.
        assertEquals(4.0, stored(new Rows<Stock>() {}).get(1).getCount(), 0);
    }

    @Test
    public void purchaseAndSellRejectBlankAndZeroInput() {
        // The same four checks run on the 进货 screen and then on the 出货 screen.
        for (int button : new int[] {R.id.btn_stock_purchase, R.id.btn_stock_sell}) {
            Activity screen = goods(button, "大米", "0", "10");
            press(screen, "确认");
            assertEquals("价格,数量,总额不能为零 !!", ShadowToast.getTextOfLatestToast());
            // "." fails the number check for both 确认 and 计算.
            type(screen, R.id.et_stock_price, ".");
            press(screen, "确认");
            assertEquals("价格,数量,总额须为数字 !!", ShadowToast.getTextOfLatestToast());
            press(screen, "计算");
            assertEquals("价格,数量,总额须为数字 !!", ShadowToast.getTextOfLatestToast());
            // The price is set back to 5 so that only the blank name can cause the next message.
            type(screen, R.id.et_stock_name, "");
            type(screen, R.id.et_stock_price, "5");
            press(screen, "确认");
            assertEquals("货物名,价格,数量,总额不能为空!!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, stored(new Rows<StockDetail>() {}).size());
        assertEquals(0, stored(new Rows<Stock>() {}).size());
        // The account row exists but has a balance of 0, so none of the rejected presses moved
        // money.
        assertEquals(0.0, stored(new Rows<CompanyAccount>() {}).get(0).getBalance(), 0);
    }

    @Test
    public void stockListShowsNewestFirst() {
        press(goods(R.id.btn_stock_purchase, "大米", "5", "10"), "确认");
        press(goods(R.id.btn_stock_sell, "面粉", "2", "4"), "确认");
        Activity list = open(stockMenu, R.id.btn_stock_query);
        assertEquals(2, rows(list, R.id.lv_stockqry_detail));
        // The 面粉 row, stored second, comes first; list values show as plain doubles such as 2.0,
        // not with two decimals.
        assertTrue(row(list, R.id.lv_stockqry_detail, 0).contains("面粉 | 单价:2.0 | 数量:-4.0 | 总额:-8.0"));
        assertTrue(row(list, R.id.lv_stockqry_detail, 1).contains("大米 | 单价:5.0 | 数量:10.0 | 总额:50.0"));
    }

    @Test
    public void movementsListNewestFirstAndOpenTheirDetail() {
        press(goods(R.id.btn_stock_purchase, "大米", "5", "10"), "确认");
        press(goods(R.id.btn_stock_sell, "大米", "8", "3"), "确认");
        Activity list = open(stockMenu, R.id.btn_detail_query);
        assertEquals(2, rows(list, R.id.lv_stockdetailqry_detail));
        // Row 0 is the sale, the newest movement; tapping it opens StockDetailQSActivity.
        Activity sale = tap(list, R.id.lv_stockdetailqry_detail, 0);
        assertEquals(StockDetailQSActivity.class, sale.getClass());
        assertEquals("大米", text(sale, R.id.et_stock_name));
        // On the detail screen, values show with two decimals, unlike the stock list.
        assertEquals("8.00", text(sale, R.id.et_stock_price));
        assertEquals("3.00", text(sale, R.id.et_stock_number));
        assertEquals("24.00", text(sale, R.id.et_stock_amount));
        assertEquals("出库", text(sale, R.id.et_stock_IorO));
        assertEquals("入库", text(tap(list, R.id.lv_stockdetailqry_detail, 1), R.id.et_stock_IorO));
    }
}
