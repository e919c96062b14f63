/*
 * Carries a user info reply: the fields of ResponseBaseBean plus nested income_info, user_info and
 * vip_info objects. Its user_info is a UserInfo, not the UserLoginInfo that LoginResponseBean uses
 * under the same name.
 */
package com.cmcm.health.cloud.bean.login.response;

import com.cmcm.health.cloud.bean.ResponseBaseBean;

public class UserInfoResponse extends ResponseBaseBean {

    public IncomeInfo income_info;
    public UserInfo user_info;
    public VipInfo vip_info;

    public IncomeInfo getIncome_info() {
        return income_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setIncome_info(IncomeInfo income_info) {
        this.income_info = income_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }
}
