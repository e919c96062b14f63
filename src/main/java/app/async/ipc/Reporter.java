/*
 * Sends a report category straight to CommonUtils.logReport on the caller's thread, with no
 * queuing.
 */
package app.async.ipc;

import base.report.client.core.common.util.CommonUtils;

/**
 * Reporter
 *  1. {@link Reporter#report(String)}    单次
 */
public class Reporter {
    public static Reporter instance = null;
    public Reporter() {
    }

    /**
     * 立即上报
     */
    public void report(String category) {
        CommonUtils.logReport(category);
    }
}
