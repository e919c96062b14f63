/*
 * RxJava error consumer that discards every Throwable, used as a shared onError handler.
 */
package health.app;

import io.reactivex.functions.Consumer;

public final class ErrorIgnorer implements Consumer<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    @Override
    public final void accept(Throwable throwable) {
    }

    private ErrorIgnorer() {
    }
}
