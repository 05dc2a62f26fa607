package com.admin.stock.module;

import cn.bmob.v3.BmobUser;

/**
 * A signed-up user, tied to one company by its companyid column.
 */
public class User extends BmobUser {
    //所属公司代码
    private String companyid;

    public String getCompanyID() {
        return this.companyid;
    }

    public void setCompanyID(String companyid) {
        this.companyid = companyid;
    }
}
