/*
 * Holds the access token sent as the qq credential of a login request.
 */
package com.cmcm.health.cloud.bean.login.request;

public class Qq {
    public String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

}
