package app.infoc;

import android.content.ContentValues;

import app.infoc.callback.ResultCallback;
import base.report.client.core.common.util.CommonUtils;

/**
 * contentValues上报
 */
public final class ValuesReporter implements ResultCallback {

	public final ContentValues values;

	public final boolean immediately;

	public final String tableName;

	/**
	 * contentValues上报
	 * 
	 * @param values
	 * @param immediately
	 * @param tableName
	 */
	public ValuesReporter(ContentValues values, boolean immediately, String tableName) {
		this.values = values;
		this.immediately = immediately;
		this.tableName = tableName;
	}

	@Override
	public void onSuccess() {
		// Values are encoded when the callback fires, not when the reporter is built, so later
		// changes to the map are included.
		String data = CommonUtils.encodeValues(values);
		if (immediately) {
			// immediately posts the row at once; false saves it for the next batch through report.
			ReportManager.getInstance().reportImmediately(tableName, data);
		} else {
			ReportManager.getInstance().report(tableName, data);
		}
	}

	/**
	 * A failed init drops the row; nothing here retries it.
	 */
	@Override
	public void onFailure(String errorInfo) {
	}
}
