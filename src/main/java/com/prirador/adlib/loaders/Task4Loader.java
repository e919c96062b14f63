/*
 * A Runnable that carries one ad-load request onto a worker thread: a position config, a selector,
 * the load parameters and a callback. When it runs, it checks that a config and a selector are
 * both present, and if one is missing it reports the matching error code through the callback.
 * Otherwise it passes the parameters and the callback to the selector's loadAd, which then owns
 * the result reporting.
 */
package com.prirador.adlib.loaders;

import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.IAdSelector;
import com.prirador.adlib.framework.ParamAdLoad;

/**
 * 执行load的任务描述
 */
public class Task4Loader implements Runnable{
    public AdPosIdCfg mPosIdCfg = null;
    public ParamAdLoad mParam = null;
    public IAdLoadCallback mCallBack = null;
    public IAdSelector mAdSelector = null;

    public Task4Loader(AdPosIdCfg posIdCfg, IAdSelector selector, ParamAdLoad param, IAdLoadCallback callBack) {
        mPosIdCfg = posIdCfg;
        mAdSelector = selector;
        mParam = param;
        mCallBack = callBack;
    }

    public IAdLoadCallback getCallBack() {
        return mCallBack;
    }

    public ParamAdLoad getParamAdLoad() {
        return mParam;
    }

    public AdPosIdCfg getPosIdCfg() {
        return mPosIdCfg;
    }

    @Override
    public void run() {
        // The config is checked before the selector, so when both are missing the callback only
        // sees ADERR_NO_POSIDCFG.
        if (mPosIdCfg == null) {
            notifyCallbackFailed(AdErrCode.ADERR_NO_POSIDCFG);
            return;
        }

        if (mAdSelector == null) {
            notifyCallbackFailed(AdErrCode.ADERR_LOAD_NO_ADSELECTOR);
            return;
        }

        // The config is not passed on here; it only decides whether the load goes ahead.
        mAdSelector.loadAd(mParam, mCallBack);
    }

    /**
     * With no callback, the failure is dropped without any notice.
     */
    private void notifyCallbackFailed(int errCode) {
        if (mCallBack == null) {
            return;
        }
        mCallBack.onFailed(errCode, null, null);
    }
}
