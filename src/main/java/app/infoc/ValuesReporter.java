package app.infoc;

import android.content.ContentValues;

import app.infoc.callback.ResultCallback;
import base.report.client.core.common.util.CommonUtils;

/**
 * contentValues上报
 */
public final class ValuesReporter implements ResultCallback {

	public final ContentValues publicValues;

	public final boolean replace;

	public final String tableName;

	/**
	 * contentValues上报
	 * 
	 * @param publicValues
	 * @param replace
	 * @param tableName
	 */
	public ValuesReporter(ContentValues publicValues, boolean replace, String tableName) {
		this.publicValues = publicValues;
		this.replace = replace;
		this.tableName = tableName;
	}

	@Override
	public void onSuccess() {
		// Values are encoded when the callback fires, not when the reporter is built, so later
		// changes to the map are included.
		String data = CommonUtils.encodeValues(publicValues);
		if (replace) {
			// replace selects the async store path; false writes through report.
			ReportManager.getInstance().reportAsync(tableName, data);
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
