/*
 * Callback that sends one prepared data line to a table through ReportManager once initialization
 * succeeds; onFailure drops the line without reporting it.
 */
package app.infoc;

import app.infoc.callback.ResultCallback;

/**
 * 字符串上报
 */
public final class StringReporter implements ResultCallback {

	public final boolean immediately;

	public final String tableName;

	/**
	 * Passed on unchanged, unlike ValuesReporter, which encodes its ContentValues first.
	 */
	public final String value;

	public StringReporter(boolean immediately, String tableName, String value) {
		this.immediately = immediately;
		this.tableName = tableName;
		this.value = value;
	}

	@Override
	public void onSuccess() {
		// Same rule as ValuesReporter: immediately selects reportImmediately, otherwise report.
		if (immediately) {
			ReportManager.getInstance().reportImmediately(tableName, value);
		} else {
			ReportManager.getInstance().report(tableName, value);
		}
	}

	@Override
	public void onFailure(String errorInfo) {
	}
};
