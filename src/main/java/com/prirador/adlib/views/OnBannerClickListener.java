/*
 * Listener for a banner click, taking no arguments.
 */
package com.prirador.adlib.views;

public interface OnBannerClickListener {
    void onClick();
}
