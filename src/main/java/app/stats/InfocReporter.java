/*
 * Sets up the Infoc reporting library at startup and then passes report rows to it, keeping the
 * shared common values in a static field. init must run before the report methods are called. The
 * three report methods are static synchronized, so calls from different threads reach Infoc one at
 * a time.
 */
package app.stats;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import app.common.core.process.Logger;
import app.infoc.Infoc;
import base.report.client.core.common.util.CommonUtils;

public class InfocReporter {

    /**
     * Holds the values built in init until setCommonValues replaces them with the row it has just
     * sent.
     */
    public static ContentValues commonValues;

    public static void init(Application application) {
        Context context = application.getApplicationContext();

        Logger.flush();
        Infoc.setDebug(false);
        ContentValues contentValues = CommonUtils.getCommonValues(context);
        Logger.instance.refresh();

        Infoc.startMultiProcessMode(context, true);
        Infoc.appKey = "https://stats.example";
        Infoc.init(application, "healthgainios_public", contentValues,
                "healthgainios_infoc_active", "healthgainios_infoc_sactive");

        commonValues = contentValues;
    }

    public static synchronized void report(String table, ContentValues values, boolean immediately) {
        Infoc.reportData(table, values, immediately);
    }

    public static synchronized void reportText(String table, String data, boolean immediately) {
        Infoc.reportData(table, data, immediately);
    }

    public static synchronized void setCommonValues(ContentValues values) {
        Infoc.report(values);
        commonValues = values;
    }
}
