package com.cmcm.health.modules.stepcount.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.health.core.step.counter.StepCountManager;

public class ShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shutdown passes 1 to resetSteps, and BootCompletedReceiver passes 2 after restart.
        StepCountManager.getInstance().resetSteps(1);
    }
}
