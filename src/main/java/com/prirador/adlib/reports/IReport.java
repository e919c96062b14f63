/*
 * The contract for a report object that sends itself when doReport is called.
 */
package com.prirador.adlib.reports;

public interface IReport {
    /**
     * 执行上报
     */
    public void doReport();
}
