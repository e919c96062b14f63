/*
 * Gson maps the JSON key test_switch onto mTestSwitch, and @Keep stops shrinking from removing it.
 */
package com.cmcm.health.common.cloudconf.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GeneralBean {
    @SerializedName("test_switch")
    public boolean mTestSwitch;
}
