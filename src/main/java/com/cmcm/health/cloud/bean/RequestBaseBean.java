/*
 * Base for request bodies; carries a shared header object.
 */
package com.cmcm.health.cloud.bean;

public class RequestBaseBean {

    /**
     * Created eagerly, so subclasses can fill fields without a null check.
     */
    public CommonBean common = new CommonBean();

    public static class CommonBean {
        public String token;
        public String client_ver;
        public String platform;
        public String client_cn;
        public String device_id;
        public String uid;

    }
}
