/*
 * Holds two balance values as doubles, each readable and writable through its public field and
 * through a matching getter and setter.
 */
package com.cmcm.health.cloud.bean.login.response;

public class IncomeInfo {
    public double jkb_balance;
    public double revenue_balance;

    public double getJkb_balance() {
        return jkb_balance;
    }

    public double getRevenue_balance() {
        return revenue_balance;
    }

    public void setJkb_balance(double jkb_balance) {
        this.jkb_balance = jkb_balance;
    }

    public void setRevenue_balance(double revenue_balance) {
        this.revenue_balance = revenue_balance;
    }
}
