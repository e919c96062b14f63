/*
 * Runs the day-rollover check on the shared StepCounter instance whenever the daily new-day alarm
 * broadcast reaches this receiver.
 */
package app.stepcount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NewDayReceiver extends BroadcastReceiver {

    public NewDayReceiver(StepCounter counter) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StepCounter.checkDayRolloverFor(StepCounter.getInstance(), 13);
    }
}
