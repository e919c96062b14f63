/*
 * Holds a fetch result: a list of ads and an error code, where 0 means a list was returned.
 */
package com.prirador.adlib.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * fetchAd()的结果返回封装
 */
public class ResultFetchAd {
    public List<IAd> mAdListRet = null;
    public int mErrCode = -1;

    public ResultFetchAd(List<IAd> adList) {
        if (adList != null) {
            mAdListRet = adList;
            mErrCode = 0;
        } else {
            mErrCode = AdErrCode.ADERR_NO_AD_IN_CACHE;
        }
    }

    /**
     * A null ad leaves the list null and mErrCode at -1, whereas a null list reports
     * ADERR_NO_AD_IN_CACHE.
     */
    public ResultFetchAd(IAd ad) {
        if (ad != null) {
            mAdListRet = new ArrayList<IAd>();
            mAdListRet.add(ad);
            mErrCode = 0;
        }
    }

    public ResultFetchAd(int errCode) {
        mErrCode = errCode;
    }

    /**
     * Covers the null case and the empty case alike: a non-null empty list gets mErrCode 0, yet
     * isEmpty still returns true.
     */
    public boolean isEmpty() {
        return mAdListRet == null || mAdListRet.size() == 0;
    }
}
