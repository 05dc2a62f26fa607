/*
 * Stores one company's bill for a single day as a Bmob cloud object: the day as a String, the
 * closing balance, the day's outflow and inflow, and the previous day's balance in ydbal.
 * Accessors copy values without parsing or checking the day text.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

public class DailyBill extends BmobObject {
    private String companyid;
    private String day;
    private Double bal;
    private Double debitamt;
    private Double creditamt;
    private Double ydbal;

    public String getCompanyID() { return this.companyid;}

    public String getDay() { return this.day;}

    public Double getBalance() { return this.bal;}

    public Double getDebitAmt() { return this.debitamt;}

    public Double getCreditAmt() { return this.creditamt;}

    public Double getYdBal() { return this.ydbal;}

    public void setCompanyId(String companyid) { this.companyid = companyid;}

    public void setDay(String day) { this.day = day;}

    public void setBalance(Double bal) { this.bal = bal;}

    public void setDebitAmt(Double debitamt) { this.debitamt = debitamt;}

    public void setCreditAmt(Double creditamt) { this.creditamt = creditamt;}

    public void setYdBal(Double ydbal) { this.ydbal =ydbal;}
}
