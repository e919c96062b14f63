/*
 * Callback contract for a view check that reports either a timeout or visibility, each tagged with
 * a timer id.
 */
package com.prirador.adlib.utils.viewmonitor;

import android.view.View;

public interface IViewCheckerListener {

	public void onTimeout(View view, int timerId);

	public void onVisible(View view, int timerId);

}
