/*
 * Gson maps task_id, trigger_time and repeat onto the three fields, and trigger_time stays a
 * string.
 */
package com.cmcm.health.common.timetask;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TimeTaskBean {
    @SerializedName("task_id")
    public String mTaskId;
    @SerializedName("trigger_time")
    public String mTriggerTime;
    @SerializedName("repeat")
    public boolean mRepeat;

    /**
     * Gson can build instances through this no-argument constructor.
     */
    public TimeTaskBean() {
    }

    public TimeTaskBean(String taskId, String triggerTime, boolean repeat) {
        mTaskId = taskId;
        mTriggerTime = triggerTime;
        mRepeat = repeat;
    }
}
