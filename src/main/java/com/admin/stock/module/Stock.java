/*
 * Stores one stock item for a company as a Bmob cloud object: goods name, quantity, unit price,
 * amount, minimum and maximum levels, and tips. Numeric fields have a Double setter and a String
 * setter that parses text, so form input can be stored directly; amount is set on its own and is
 * not derived from count and price here.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

public class Stock extends BmobObject {
    //代表公司在云端的唯一ID
    private String companyid;
    private String goodsname;
    private Double count;
    private Double price;
    private Double amount;
    private Double min;
    private Double max;
    private String tips;

    public String getCompanyID() {
        return this.companyid;
    }

    public String getGoodsName() {
        return this.goodsname;
    }

    public Double getCount() {
        return this.count;
    }

    public Double getPrice() {
        return this.price;
    }

	public Double getAmount() {
        return this.amount;
    }

    public Double getMin() {
        return this.min;
    }

    public Double getMax() {
        return this.max;
    }

	public String getTips() {
        return this.tips;
    }

    public void setCompanyId(String companyid) {
        this.companyid = companyid;
    }

    public void setGoodsName(String goodsname) {
        this.goodsname=goodsname;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    /**
     * Parses with Double.parseDouble: " 12.5 " becomes 12.5 after trimming, while empty or
     * non-numeric text throws NumberFormatException and null throws NullPointerException, leaving
     * the old value in place.
     */
    public void setCount(String strtmp) {
        this.count = Double.parseDouble(strtmp);
    }

    public void setPrice(Double price) {
        this.price=price;
    }

    public void setPrice(String strtmp) {
        this.price=Double.parseDouble(strtmp);
    }

    public void setAmount(Double amount) {
        this.amount=amount;
    }

    public void setAmount(String strtmp) {
        this.amount=Double.parseDouble(strtmp);
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public void setMin(String strtmp) {
        this.min = Double.parseDouble(strtmp);
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public void setMax(String strtmp) {
        this.max = Double.parseDouble(strtmp);
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
