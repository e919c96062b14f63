/*
 * Base for response bodies, holding shared reply metadata.
 */
package com.cmcm.health.cloud.bean;

public class ResponseBaseBean {

    /**
     * Null until deserialization sets it.
     */
    public RespCommonBean resp_common;

    public static class RespCommonBean {
        public String request_id;
        public String echo_token;
        public int ret;
        public String retry_ms;
        public String msg;
    }
}
