/*
 * RxJava Action that opens a ConditionVariable, releasing any thread blocked on it; a null
 * condition makes it a no-op.
 */
package health.app;

import android.os.ConditionVariable;

import io.reactivex.functions.Action;

public final class OpenConditionRunnable implements Action {
    private final ConditionVariable condition;

    @Override
    public final void run() {
        if (condition != null) {
            condition.open();
        }
    }

    public OpenConditionRunnable(ConditionVariable conditionVariable) {
        condition = conditionVariable;
    }
}
