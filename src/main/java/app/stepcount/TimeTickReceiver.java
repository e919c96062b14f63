/*
 * Runs the day-rollover check on the shared StepCounter for each minute tick and each date-change
 * broadcast, passing a distinct type code for each. Other actions are ignored.
 */
package app.stepcount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeTickReceiver extends BroadcastReceiver {

    public TimeTickReceiver(StepCounter counter) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            StepCounter.checkDayRolloverFor(StepCounter.getInstance(), 11);
        } else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            StepCounter.checkDayRolloverFor(StepCounter.getInstance(), 12);
        }
    }
}
