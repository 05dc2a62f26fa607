/*
 * Holds a company's profile as a Bmob cloud object: its id, name, province, city, mail, address,
 * phone and a free-text tips field, all plain Strings with accessors that copy values without
 * checks.
 */
package com.admin.stock.module;

import cn.bmob.v3.BmobObject;

public class CompanyInfo extends BmobObject {
    /**
     * Lookups in AccountAmtActivity filter on the name companyid, so renaming this field changes
     * what those queries match.
     */
    private String companyid;
    private String CompanyName;
    private String Provionce;
    private String City;
    private String Mail;
    private String Address;
    private String Phone;
    private String tips;

    /**
     * Pairs with setCompanyID; this class uses the same ID casing for getter and setter, unlike
     * CompanyAccount.
     */
    public String getCompanyID() {
        return this.companyid;
    }

    public String getCompanyName() {
        return this.CompanyName;
    }

    public String getProvionce() {
        return this.Provionce;
    }

    public String getCity() {
        return this.City;
    }

    public String getMail() {
        return this.Mail;
    }

    public String getAddress() {
        return this.Address;
    }

    public String getPhone() {
        return this.Phone;
    }

    public String getTips() {
        return this.tips;
    }

    public void setCompanyID(String companyid) {
        this.companyid =companyid;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public void setProvionce(String Provionce) {
        this.Provionce = Provionce;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setMail(String Mail) {
        this.Mail = Mail;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
