package app.schedule;

import app.device.LazyValue;

/**
 * Creates the Scheduler that Scheduler.getInstance returns through LazyValue.
 */
public final class SchedulerFactory extends LazyValue<Scheduler> {

    @Override
    public Scheduler compute() {
        return new Scheduler();
    }
}
