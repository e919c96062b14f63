/*
 * On device boot, resets the shared step counter by calling resetSteps with argument 2, where the
 * shutdown receiver passes 1.
 */
package com.cmcm.health.modules.stepcount.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.stepcount.StepCounter;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StepCounter.getInstance().resetSteps(2);
    }
}
