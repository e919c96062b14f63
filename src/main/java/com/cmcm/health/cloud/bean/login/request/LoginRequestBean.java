/*
 * Login request body. It inherits the common header and adds a login type plus one optional
 * credential object per method, each null until set.
 */
package com.cmcm.health.cloud.bean.login.request;

import com.cmcm.health.cloud.bean.RequestBaseBean;

public class LoginRequestBean extends RequestBaseBean {

    /**
     * Plain int; no code here ties its value to which credential field is set.
     */
    public int login_type;
    public Wx wx;
    public Mobile mobile;
    public Qq qq;
    public Invite invite ;


    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public Wx getWx() {
        return wx;
    }

    public void setWx(Wx wx) {
        this.wx = wx;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public Qq getQq() {
        return qq;
    }

    public void setQq(Qq qq) {
        this.qq = qq;
    }

    public Invite getInvite() {
        return invite;
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }
}
