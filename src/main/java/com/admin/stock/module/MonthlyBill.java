/*
 * Stores one company's bill for a single month as a Bmob cloud object: the month as a String, the
 * closing balance, the month's outflow and inflow, and the previous month's balance in lmbal.
 * Accessors copy values without parsing or checking the month text.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

public class MonthlyBill extends BmobObject {
    private String companyid;
    private String month;
    private Double bal;
    private Double debitamt;
    private Double creditamt;
    private Double lmbal;

    public String getCompanyID() { return this.companyid;}

    public String getMonth() { return this.month;}

    public Double getBalance() { return this.bal;}

    public Double getDebitAmt() { return this.debitamt;}

    public Double getCreditAmt() { return this.creditamt;}

    public Double getLmBal() { return this.lmbal;}

    public void setCompanyId(String companyid) { this.companyid = companyid;}

    public void setMonth(String month) { this.month = month;}

    public void setBalance(Double bal) { this.bal = bal;}

    public void setDebitAmt(Double debitamt) { this.debitamt = debitamt;}

    public void setCreditAmt(Double creditamt) { this.creditamt = creditamt;}

    public void setLmBal(Double lmbal) { this.lmbal =lmbal;}

}
