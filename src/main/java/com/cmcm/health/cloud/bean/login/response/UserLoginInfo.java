/*
 * Holds the user record nested in a login reply: avatar, nick and register_time as strings,
 * is_new_user and is_tourist as long values, and nested Mobile, Qq and Wechat objects, each with a
 * getter and setter.
 */
package com.cmcm.health.cloud.bean.login.response;

public class UserLoginInfo {
    public String avatar;
    /**
     * Typed long rather than boolean, so callers compare the number instead of using it directly
     * as a condition.
     */
    public long is_new_user;
    public long is_tourist;
    public Mobile mobile;
    public String nick;
    public Qq qq;
    /**
     * Kept as the raw string, and nothing here parses it into a time value.
     */
    public String register_time;
    public Wechat wechat;

    public String getAvatar() {
        return avatar;
    }

    public long getIs_new_user() {
        return is_new_user;
    }

    public long getIs_tourist() {
        return is_tourist;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
    }

    public Qq getQq() {
        return qq;
    }

    public String getRegister_time() {
        return register_time;
    }

    public Wechat getWechat() {
        return wechat;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_new_user(long is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setIs_tourist(long is_tourist) {
        this.is_tourist = is_tourist;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setQq(Qq qq) {
        this.qq = qq;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setWechat(Wechat wechat) {
        this.wechat = wechat;
    }
}
