/*
 * Reports cloud-message and version-check results to the Infoc reporting client, one method per
 * report table. Both methods follow the same order. They wait for the client, reject an empty
 * publicData, then write the shared reportKey on the InfocState singleton. Only then do they call
 * Infoc.reportData with a row whose uptime2 matches the key's uptime suffix.
 */
package com.cm.base.infoc;

import android.content.ContentValues;
import android.text.TextUtils;

import base.report.client.core.common.util.CommonUtils;
import app.infoc.Infoc;
import app.infoc.InfocClient;
import app.infoc.InfocState;

public class CubeSupport {
    public void reportGetCloudMsgStatu(String pkg, String status,
                                       String reason, String network,
                                       String resultFrom, String publicData) {
        // Called before any state is read or written, so nothing is built until the client is
        // ready.
        InfocClient.waitForReady();

        // Null or empty publicData aborts the report. When InfocState.debug is set it throws;
        // otherwise it returns and reports nothing.
        if (TextUtils.isEmpty(publicData)) {
            if (InfocState.debug) {
                throw new RuntimeException("reportGetVersionStatu: publicData is null");
            }
            return;
        }
        // Whole seconds since the epoch, e.g. 12345678 ms gives "12345". The same string goes into
        // reportKey and the uptime2 column.
        String uptime2 = Long.toString(System.currentTimeMillis() / 1000);
        // Overwrites singleton state before reportData runs, e.g. publicData "a=1" becomes
        // "a=1&uptime=12345".
        InfocState.getInstance().reportKey = publicData + "&uptime=" + uptime2;
        ContentValues result = new ContentValues();
        result.put("pkg", pkg);
        result.put("status", status);
        result.put("reason", reason);
        result.put("network", network);
        // resultFrom is stored under the extra column, not a column of its own name.
        result.put("extra", resultFrom);
        result.put("uptime2", uptime2);
        Infoc.reportData("cmbase_cube_msgadv", result, true);
    }

    /**
     * Same steps as reportGetCloudMsgStatu, but it also logs publicData and writes to the version
     * table.
     */
    public void reportGetVersionStatu(String pkg, String status,
                                      String reason, String network,
                                      String resultFrom, String publicData) {
        InfocClient.waitForReady();

        CommonUtils.logDebug("publicData：" + publicData);
        if (TextUtils.isEmpty(publicData)) {
            if (InfocState.debug) {
                throw new RuntimeException("reportGetVersionStatu: publicData is null");
            }
            return;
        }
        String uptime2 = Long.toString(System.currentTimeMillis() / 1000);
        InfocState.getInstance().reportKey = publicData + "&uptime=" + uptime2;
        ContentValues result = new ContentValues();
        result.put("pkg", pkg);
        result.put("status", status);
        result.put("reason", reason);
        result.put("network", network);
        result.put("extra", resultFrom);
        result.put("uptime2", uptime2);
        Infoc.reportData("cmbase_cube_version", result, true);
    }
}
