package app.infoc;

import app.infoc.callback.ResultCallback;

/**
 * 字符串上报
 */
public final class StringReporter implements ResultCallback {

	public final boolean replace;

	public final String tableName;

	public final String value;

	public StringReporter(boolean replace, String tableName, String value) {
		this.replace = replace;
		this.tableName = tableName;
		this.value = value;
	}

	@Override
	public void onSuccess() {
		// Same rule as ValuesReporter: replace selects reportAsync, otherwise report.
		if (replace) {
			ReportManager.getInstance().reportAsync(tableName, value);
		} else {
			ReportManager.getInstance().report(tableName, value);
		}
	}

	/**
	 * The line is dropped if init never completes.
	 */
	@Override
	public void onFailure(String errorInfo) {
	}
};
