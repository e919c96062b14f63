/*
 * Carries a login reply: the fields of ResponseBaseBean plus the payload_return, token and uid
 * strings and two nested objects, user_attrs as UserAttrs and user_info as UserLoginInfo. Every
 * field is public and also has a getter and setter that keep the field's underscores, so field and
 * accessor always see the same value.
 */
package com.cmcm.health.cloud.bean.login.response;

import com.cmcm.health.cloud.bean.ResponseBaseBean;

public class LoginResponseBean extends ResponseBaseBean {

    public String payload_return;
    public String token;
    public String uid;
    public UserAttrs user_attrs;
    public UserLoginInfo user_info;

    public String getPayload_return() {
        return payload_return;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public UserAttrs getUser_attrs() {
        return user_attrs;
    }

    public UserLoginInfo getUser_info() {
        return user_info;
    }

    public void setPayload_return(String payload_return) {
        this.payload_return = payload_return;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_attrs(UserAttrs user_attrs) {
        this.user_attrs = user_attrs;
    }

    public void setUser_info(UserLoginInfo user_info) {
        this.user_info = user_info;
    }
}
