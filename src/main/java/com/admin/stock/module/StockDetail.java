/*
 * Holds one stock or cash movement as a Bmob cloud row: the company it belongs to, who made it,
 * the goods, price, count and amount, a free-text reason, a handler and the iotag kind. Screens
 * fill it through the setters and read it back through the getters. The String setters parse typed
 * text straight into the Double columns.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

/**
 * One goods or cash movement of a company. iotag tells its kind: I goods in, O goods out, CI cash
 * in, CO cash out. Queries use the columns companyid and iotag by name.
 */
public class StockDetail extends BmobObject {
    //代表公司在云端的唯一ID
    private String companyid;
    private String username;
    private String goodsname;
    private Double price;
    private Double count;
    private Double amount;
    private String reason;
    private String handle;
    private String iotag;

    public String getUserName() {
        return this.username;
    }

    public String getGoodsName() {
        return this.goodsname;
    }

    public Double getPrice() {
        return this.price;
    }

    public Double getCount() {
        return this.count;
    }

    public Double getAmount() {
        return this.amount;
    }

    public String getReason() {
        return this.reason;
    }

    public String getHandle() {
        return this.handle;
    }

    public String getIOtag() {
        return this.iotag;
    }

    public void setCompanyId(String companyid) {
        this.companyid = companyid;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setGoodsName(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Parses with Double.parseDouble, so "5" gives 5.0. Text that isn't a number throws
     * NumberFormatException, and null throws NullPointerException.
     */
    public void setPrice(String strtmp) {
        this.price = Double.parseDouble(strtmp);
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public void setCount(String strtmp) {
        this.count = Double.parseDouble(strtmp);
    }

    public void setAmount(String strtmp) {
        this.amount = Double.parseDouble(strtmp);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setIOtag(String iotag) {
        this.iotag = iotag;
    }
}
