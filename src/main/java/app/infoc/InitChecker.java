/*
 * Waits on its own thread for InfocState.initialized, polling every 200 ms for up to 21 sleeps
 * (about 4.2 s). It then calls onFailure if the flag never became true, or onSuccess otherwise.
 */
package app.infoc;

import app.infoc.callback.ResultCallback;
import base.report.client.core.common.util.CommonUtils;

/**
 * 初始化检查任务
 */
public final class InitChecker implements Runnable {

	public final ResultCallback callback;

	public InitChecker(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		CommonUtils.logDebug("----------checkInit-----------");
		InfocState state =  InfocState.getInstance();

		int tryCount = 20;
		while (!state.initialized) {
			try {
				Thread.sleep(200);
			}catch(InterruptedException ir) {
				// An interrupt ends the wait: with the count at zero, the check below fails at
				// once.
				tryCount = 0;
			}
			if (tryCount-- <= 0) {
				if (!state.initialized) {
					callback.onFailure("init fail");
					if (InfocState.debug) {
						throw new ExceptionInInitializerError("init fail");
					}
					return;
				}
				break;
			}
		}

		// Reached only after initialized was seen true, so this assignment changes nothing.
		state.initialized = true;
		callback.onSuccess();
	}
}
