/*
 * When the device shuts down, calls resetSteps with argument 1 on the shared step counter, where
 * the boot receiver passes 2.
 */
package com.cmcm.health.modules.stepcount.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.stepcount.StepCounter;

public class ShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StepCounter.getInstance().resetSteps(1);
    }
}
