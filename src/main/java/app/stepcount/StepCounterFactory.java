package app.stepcount;

import app.device.LazyValue;

public final class StepCounterFactory extends LazyValue {

    @Override
    public Object compute() {
        return new StepCounter();
    }
}
