/*
 * Forwards step-counter sensor events to the shared StepCounter through onStepCount.
 */
package app.stepcount;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepSensorListener implements SensorEventListener {

    public StepSensorListener(StepCounter counter) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float[] values = event.values;
            if (values != null) {
                // values[0] is the sensor's cumulative step total as a float, and the cast
                // truncates it to int.
                int stepCount = (int) values[0];
                StepCounter.onStepCount(StepCounter.getInstance(), stepCount);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
