/*
 * Worker thread for one AsyncQueue. It takes values off the owner's queue under its monitor and
 * passes each one to the listener outside the lock, ending when the queue stays empty for the
 * timeout or when interrupted.
 */
package app.async.ipc;

public class QueueWorker extends Thread {
    public final AsyncQueue<?> owner;

    public QueueWorker(AsyncQueue<?> owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            Object value;
            // fetch value
            synchronized (owner.queue) {
                if (owner.queue.isEmpty()) {
                    try {
                        owner.queue.wait(owner.timeout);
                    } catch (InterruptedException ignored) {
                        owner.worker = null;
                        break;
                    }

                    if (!owner.queue.isEmpty()) {
                        value = owner.queue.poll();
                    } else {
                        // Clearing worker while still holding the monitor means any later enqueue
                        // sees null and starts a new worker.
                        owner.worker = null;
                        break;
                    }
                } else {
                    value = owner.queue.poll();
                }
            }
            // With no listener, polled values are dropped.
            if (owner.listener != null) {
                ((AsyncQueue.Consumer<Object>) owner.listener).accept(value);
            }
        }
    }
}
