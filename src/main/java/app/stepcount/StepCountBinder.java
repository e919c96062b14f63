/*
 * Exposes today's step total over IPC: a binder-pool factory creates the stub, and its two calls
 * read or overwrite dailySteps in the shared StepCounter's StepData.
 */
package app.stepcount;

import android.os.IBinder;
import android.os.RemoteException;

public class StepCountBinder extends health.ipc.StepCounter.Stub {

    public static class BinderFactory implements binder.pool.BinderFactory {

        @Override
        public IBinder create() {
            return new StepCountBinder();
        }
    }

    @Override
    public int getStepCount() throws RemoteException {
        StepData stepData = StepCounter.getInstance().stepData;
        // Reports 0 until start has created stepData.
        return stepData != null ? stepData.dailySteps : 0;
    }

    @Override
    public void setStepCount(int value) throws RemoteException {
        StepCounter.getInstance().stepData.setDailySteps(value);
    }
}
