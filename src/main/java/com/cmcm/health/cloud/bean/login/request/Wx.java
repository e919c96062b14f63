/*
 * Holds the authorization code sent as the wx credential of a login request.
 */
package com.cmcm.health.cloud.bean.login.request;

public class Wx {

    public String authorization_code;

    public String getAuthorization_code() {
        return authorization_code;
    }

    public void setAuthorization_code(String authorization_code) {
        this.authorization_code = authorization_code;
    }
}
