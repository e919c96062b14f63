/*
 * Supplies the StepCounter object that StepCounter.getInstance returns through its LazyValue
 * provider.
 */
package app.stepcount;

import app.device.LazyValue;

public final class StepCounterFactory extends LazyValue<StepCounter> {

    @Override
    public StepCounter compute() {
        return new StepCounter();
    }
}
