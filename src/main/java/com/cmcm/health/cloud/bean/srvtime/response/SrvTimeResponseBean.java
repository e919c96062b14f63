/*
 * Three public fields with no accessors, read and written directly.
 */
package com.cmcm.health.cloud.bean.srvtime.response;

public class SrvTimeResponseBean {

    public long second_timestamp;
    public long nano_timestamp;
    public String now;
}
