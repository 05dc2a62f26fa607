/*
 * Holds one company's account figures as a Bmob cloud object: the current balance with running
 * totals of money in and money out, plus the same three figures as they stood at the end of the
 * previous day, month and year. Each amount is a boxed Double, so a field never set reads back as
 * null. The accessors only copy values; nothing here computes, checks or links one figure to
 * another.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

public class CompanyAccount extends BmobObject {
    //代表公司在云端的唯一ID
    private String companyid;

    //当前可用余额
    private Double balance;

    //当前累计进账
    private Double creditamt;

    //当前累计出账
    private Double debitamt;

    //上一天当时可用余额
    private Double ydbal;

    //上一天累计进账
    private Double ydcreditamt;

    //上一天累计出账
    private Double yddebitamt;

    //上一月最后一天可用余额
    private Double lmbal;

    //上一月累计进账
    private Double lmcreditamt;

    //上一月最后一天累计出账
    private Double lmdebitamt;

    //上一年最后一天可用余额
    private Double lybal;

    //上一年最后一天累计进账
    private Double lycreditamt;

    //上一年最后一天累计出账
    private Double lydebitamt;

    /**
     * Reads the field written by setCompanyId despite the different casing; the field name
     * companyid is the column that AccountAmtActivity filters on.
     */
    public String getCompanyID() {
        return this.companyid;
    }

    public void setCompanyId(String companyid) {
        this.companyid = companyid;
    }

    /**
     * May return null when the stored record has no balance; String.format with %.2f then yields
     * the text null instead of throwing.
     */
    public Double getBalance() {
        return this.balance;
    }

    public void setBalance(Double balance) {
        this.balance=balance;
    }

    public Double getCreditAmt() {
        return this.creditamt;
    }

    public void setCreditAmt(Double creditamt) {
        this.creditamt=creditamt;
    }

    public Double getDebitAmt() {
        return this.debitamt;
    }

    public void setDebitAmt(Double debitamt) {
        this.debitamt = debitamt;
    }

    public Double getYdBal() {
        return ydbal;
    }

    public void setYdBal(Double ydbal) {
        this.ydbal = ydbal;
    }

    public Double getYdCreditAmt() {
        return ydcreditamt;
    }

    public void setYdCreditAmt(Double ydcreditamt) {
        this.ydcreditamt = ydcreditamt;
    }

    public Double getYdDebitAmt() {
        return yddebitamt;
    }

    public void setYdDebitAmt(Double yddebitamt) {
        this.yddebitamt = yddebitamt;
    }

    public Double getLmBal() {
        return lmbal;
    }

    public void setLmBal(Double lmbal) {
        this.lmbal = lmbal;
    }

    public Double getLmCreditAmt() {
        return lmcreditamt;
    }

    public void setLmCreditAmt(Double lmcreditamt) {
        this.lmcreditamt = lmcreditamt;
    }

    public Double getLmDebitAmt() {
        return lmdebitamt;
    }

    public void setLmDebitAmt(Double lmdebitamt) {
        this.lmdebitamt = lmdebitamt;
    }

    public Double getLyBal() {
        return lybal;
    }

    public void setLyBal(Double lybal) {
        this.lybal = lybal;
    }

    public Double getLyCreditAmt() {
        return lycreditamt;
    }

    public void setLyCreditAmt(Double lycreditamt) {
        this.lycreditamt = lycreditamt;
    }

    public Double getLyDebitAmt() {
        return lydebitamt;
    }

    public void setLyDebitAmt(Double lydebitamt) {
        this.lydebitamt = lydebitamt;
    }
}
