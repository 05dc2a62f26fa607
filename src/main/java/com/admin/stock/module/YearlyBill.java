/*
 * Stores one company's bill for a single year as a Bmob cloud object: the year as a String, the
 * closing balance, the year's outflow and inflow, and the previous year's balance in lybal.
 * Accessors copy values without parsing or checking the year text.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

public class YearlyBill extends BmobObject {
    private String companyid;
    private String year;
    private Double bal;
    private Double debitamt;
    private Double creditamt;
    private Double lybal;

    public String getCompanyID() { return this.companyid;}

    public String getYear() { return this.year;}

    public Double getBalance() { return this.bal;}

    public Double getDebitAmt() { return this.debitamt;}

    public Double getCreditAmt() { return this.creditamt;}

    public Double getLyBal() { return this.lybal;}

    public void setCompanyId(String companyid) { this.companyid = companyid;}

    public void setYear(String year) { this.year = year;}

    public void setBalance(Double bal) { this.bal = bal;}

    public void setDebitAmt(Double debitamt) { this.debitamt = debitamt;}

    public void setCreditAmt(Double creditamt) { this.creditamt = creditamt;}

    public void setLyBal(Double lybal) { this.lybal =lybal;}
}
