/*
 * Parameters for repeated ad loading: the constructor stores the repeat period and the first
 * trigger delay as Long values, both in milliseconds.
 */
package com.prirador.adlib.framework;

public class ParamAdLoadSchedule extends Params {
    public static final int KEY_INTERVAL_MILLIS = 1; // long: 间隔时间
    public static final int KEY_TRIGGER_MILLIS = 2; // long: 触发时间

    public ParamAdLoadSchedule(long periodMillis, long triggerDelayMillis) {
        setLong(KEY_INTERVAL_MILLIS, periodMillis);
        setLong(KEY_TRIGGER_MILLIS, triggerDelayMillis);
    }
}
