/*
 * Adapts a Runnable into a TimerTask so Scheduler can hand it to its Timer, and run invokes the
 * action directly.
 */
package app.schedule;

import java.util.TimerTask;

public class ScheduledTask extends TimerTask {

    public final Runnable action;

    public ScheduledTask(Scheduler scheduler, Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
