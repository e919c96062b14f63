/*
 * Wraps a React Native Promise so it is resolved at most once. execArg1 resolves it only while
 * mCallback is set and mCnt4Call is still zero, then raises the count; any later call only logs
 * and returns.
 */
package com.prirador.adlib.framework;

import app.log.AppLog;

import com.facebook.react.bridge.Promise;

public class AdCallbackWrapper {
    public Promise mCallback = null;
    public int     mCnt4Call = 0;

    public AdCallbackWrapper(Promise callback) {
        mCallback = callback;
    }

    private boolean canExecute()
    {
        int cmpvalue = 0;
        if(null == mCallback) {
            AppLog.d("[MGBAdModule]", "canExecute false. this.mCallback == null");
            return false;
        }

        if(mCnt4Call > cmpvalue) {
            AppLog.d("[MGBAdModule]", "canExecute false. mCnt4Call:" + mCnt4Call );
            return false;
        }

        return true;
    }

    public void execArg1(Object arg1)
    {
        if(!canExecute()) {
            return;
        }

        mCallback.resolve(arg1);
        mCnt4Call++;
    }
}
