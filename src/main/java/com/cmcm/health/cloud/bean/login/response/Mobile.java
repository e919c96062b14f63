/*
 * Groups an int is_verified with two strings, masked_mobile and phone, which are stored
 * independently. Nothing here derives one string from the other, and each field has a getter and
 * setter.
 */
package com.cmcm.health.cloud.bean.login.response;

public class Mobile {
    public int is_verified;
    public String masked_mobile;
    public String phone;

    public int getIs_verified() {
        return is_verified;
    }

    public String getMasked_mobile() {
        return masked_mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public void setMasked_mobile(String masked_mobile) {
        this.masked_mobile = masked_mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
