/*
 * Runs a consumer over values on a background thread. enqueue adds a value under the queue's
 * monitor and starts a QueueWorker when none is running, and that worker drains the queue and
 * stops after an idle timeout.
 */
package app.async.ipc;

import java.util.LinkedList;
import java.util.Queue;

public class AsyncQueue<E> {
    public final Queue<E>      queue    = new LinkedList<>();
    public final int           timeout;
    public final Consumer<E>   listener;
    /**
     * Null means no worker is running; it changes only while the queue monitor is held, so enqueue
     * never misses a worker that is stopping.
     */
    public       Thread        worker = null;

    private AsyncQueue(Builder<E> builder) {
        timeout  = builder.timeout;
        listener = builder.listener;
    }

    public static class Builder<E> {
        public int         timeout  = 17 * 1000; // 17s
        public Consumer<E> listener = null;

        public AsyncQueue<E> build() {
            return new AsyncQueue<>(this);
        }
    }

    /**
     * 入队
     */
    public void enqueue(E e) {
        if (e == null) {
            return;
        }
        synchronized (queue) {
            queue.offer(e);
            if (worker == null) {
                worker = new QueueWorker(this);
                worker.start();
            }
            queue.notify();
        }
    }

    public interface Consumer<E> {
        /**
         * 存取队列出列值
         */
        void accept(E value);
    }
}
