/*
 * Callback run once an ad's data has been filled into its view.
 */
package com.prirador.adlib.views;

public interface IFillAdCallback {
    void onSuccess();
}
