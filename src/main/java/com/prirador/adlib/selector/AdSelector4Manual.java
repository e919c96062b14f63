/*
 * Runs manual ad fetches and loads for one position id through a single ad provider named in that
 * position's config. Every interface method first calls prepareAdProviders, which builds a new
 * provider through the factory only when none exists or the configured provider name has changed,
 * so the provider follows config changes between calls. fetchAd and loadAd report a start step,
 * then check the provider, the position config and the native position id in that order, and
 * report a failed step carrying the error code for the first one missing. The provider receives a
 * hook callback that forwards results to the caller and then reports success or failure. A
 * synchronous result is reported at once unless it is the asynchronous-callback code.
 */
package com.prirador.adlib.selector;

import android.text.TextUtils;

import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.AdAction;
import com.prirador.adlib.framework.AdCache;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdProviderFactory;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdFetchCallback;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.IAdProvider;
import com.prirador.adlib.framework.IAdSelector;
import com.prirador.adlib.framework.ParamAdClean;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.framework.ResultCacheSize;
import com.prirador.adlib.framework.ResultFetchAd;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.utils.Helper4AdPosIdCfg;
import com.prirador.adlib.utils.Helper4AdReport;

import java.util.ArrayList;
import java.util.List;

/**
 * [ 提供广告获取到广告逻辑 ]
 */
public class AdSelector4Manual implements IAdSelector {

	public static String AD_SELETOR_NAME = "AdSelector4Manual";
	
	/**
	 * Position id fixed at construction, used for every config lookup and every step report,
	 * including those made by the fetch hook.
	 */
	public String mPosId = null;
	/**
	 * Current provider, null until a config with a non-empty provider name is found. If the config
	 * later vanishes or its name becomes empty, prepareAdProviders returns early and the previous
	 * provider is kept.
	 */
	public IAdProvider mAdProvider = null;

	public AdSelector4Manual(String strPosId) {
		mPosId = strPosId;
	}
	
	
	// steps: 120/140 begin, 121/141 ok, 122/142 failed (fetch/load)
	public static void doReportInfoc(String strPosId,int srcStep,int iOpresult) {
		// Builds a step record from the position id, step and result code and passes it to
		// Helper4AdReport.reportInfocAdStep, which drops it when the module has no context or no
		// reporter can be created.
		Helper4AdReport.reportInfocAdStep(new ParamInfocData(strPosId, "", srcStep, iOpresult));
	}
	
	
	/**
	 * Returns without change when the position config or provider name is missing, leaving callers
	 * to detect a null provider and report ADERR_NO_ADPROVIDER.
	 */
	private void prepareAdProviders() {
		AdPosIdCfg infoPosBase = AdModuleImpl.getInstance().getPosIdCfg(mPosId);
		if (null == infoPosBase) { return; }		

	    String strAdProviderName = Helper4AdPosIdCfg.getAdProviderName(infoPosBase);
	    if (TextUtils.isEmpty(strAdProviderName)) {
	    	AppLog.log("[AdModule]", " prepareAdProviders strAdProviderName isEmpty.");
	    	return ;
	    }
	    
	    if (null != mAdProvider) {
	    	String nCurrentProviderName = mAdProvider.getAdProviderName();
	    	// equals is called on the configured name, which is non-empty here, so a null name
	    	// from the current provider just counts as a mismatch and triggers a rebuild.
	    	if (strAdProviderName.equals(nCurrentProviderName)) {
	    		return;
	    	}
	    }
	    
	    // The factory result is not checked; a null provider is caught by each caller's null test.
	    mAdProvider = AdProviderFactory.getInstance().createAdProvider(strAdProviderName);
	}
	
	@Override
	public int cleanAdCache(ParamAdClean param4ParamAdClean ) {
		prepareAdProviders();
		
		AdPosIdCfg infoPosBase =  AdModuleImpl.getInstance().getPosIdCfg(mPosId);
		
		// A missing provider or config makes this a no-op, and 0 is returned either way.
		if ((null != mAdProvider) && (null != infoPosBase)) {
			mAdProvider.cleanAdCache(infoPosBase,param4ParamAdClean);
		}

		return 0;
	}

	@Override
	public ResultFetchAd fetchAd(ParamAdFetch paramAdFetch,IAdFetchCallback callbackFetch) {
		ResultFetchAd ret;
		
		prepareAdProviders();
		// The start step is reported before any check, so each attempt logs a start followed by a
		// failed or success step, the latter possibly later from the hook.
		doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_START,0);

		if (null == mAdProvider) {
			ret = new ResultFetchAd(AdErrCode.ADERR_NO_ADPROVIDER);
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_FAILED,AdErrCode.ADERR_NO_ADPROVIDER);
			return ret;
		}

		AdPosIdCfg infoPosBase =  AdModuleImpl.getInstance().getPosIdCfg(mPosId);
		if (null == infoPosBase) {
			ret = new ResultFetchAd(AdErrCode.ADERR_NO_POSIDCFG);
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_FAILED,AdErrCode.ADERR_NO_POSIDCFG);
			return ret;
		}

		String strNativePosId = Helper4AdPosIdCfg.getNativePosId(infoPosBase);
		if (TextUtils.isEmpty(strNativePosId)) {
			ret = new ResultFetchAd(AdErrCode.ADERR_NO_NATIVE_POSID);
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_FAILED,AdErrCode.ADERR_NO_NATIVE_POSID);
			return ret;
		}

		// Wrapping the caller's callback ensures results delivered later by the provider also
		// produce a report.
		AdFetchCallbackHook delayCallback = new AdFetchCallbackHook(callbackFetch);
		ret = mAdProvider.doFetch(infoPosBase,strNativePosId,paramAdFetch,delayCallback);
		// A null result is reported as failed with code -1, and the null is passed back to the
		// caller unchanged.
		if (null == ret) {
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_FAILED,-1);
		}
		else {
			// 602: still loading, nothing reported yet
			if (AdErrCode.ADERR_PROVIDER_ASYN_CALLBACK != ret.mErrCode) {
				// Error code 0 means a synchronous success. Any other code apart from the
				// asynchronous one is reported as a failure with that code.
				if (0 != ret.mErrCode) {
					doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_FAILED,ret.mErrCode);
				}
				else {
					doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_SUCCESS,0);
				}
			}
		}
		
		return ret;
	}

	@Override
	public List<IAdProvider> getAdProviders() {
		prepareAdProviders();
		// Returns null rather than an empty list when there is no provider; otherwise a new
		// single-element list.
		if (null == mAdProvider) { return null; }
		
		List<IAdProvider> listRet = new ArrayList<IAdProvider>();
		listRet.add(mAdProvider);
		return listRet;
	}

	@Override
	public ResultCacheSize getCacheSize() {
		prepareAdProviders();

		if (null == mAdProvider) {
			// A size of -1 paired with an error code signals that no count is available. On
			// success the error code is 0.
			return new ResultCacheSize(-1,AdErrCode.ADERR_NO_ADPROVIDER);
		}
		
		AdCache adConfig = mAdProvider.getAdCache();
		if (null == adConfig) {
			return new ResultCacheSize(-1,AdErrCode.ADERR_NO_ADCACHE_OBJ);
		}
		
		int iSize = adConfig.getSize();
		return new ResultCacheSize(iSize,0);
	}

	@Override
	public int loadAd(ParamAdLoad paramAdLoad,IAdLoadCallback callbackLoad) {
		int hRet;
		
		prepareAdProviders();

		// Uses the same start report and check order as fetchAd, but returns a bare error code
		// instead of a result object.
		doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_START,0);
		if (null == mAdProvider) { 
			hRet = AdErrCode.ADERR_NO_ADPROVIDER;
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_FAILED,hRet);
			return hRet;
		}

		AdPosIdCfg infoPosBase =  AdModuleImpl.getInstance().getPosIdCfg(mPosId);
		if (null == infoPosBase) {
			hRet = AdErrCode.ADERR_NO_POSIDCFG;
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_FAILED,hRet);
			return hRet;
		}
		
		String strNativePosId = Helper4AdPosIdCfg.getNativePosId(infoPosBase);
		if (TextUtils.isEmpty(strNativePosId)) {
			hRet = AdErrCode.ADERR_NO_NATIVE_POSID;
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_FAILED,hRet);
			return hRet;
		}
	    
		// The load hook is a static nested class, so it is given the position id explicitly
		// instead of reading the outer field.
		AdLoadCallbackHook delayCallback = new AdLoadCallbackHook(mPosId,callbackLoad);
		hRet = mAdProvider.doLoad(infoPosBase,strNativePosId,paramAdLoad,delayCallback);

		// Unlike fetchAd, a synchronous 0 is not reported here. The load success step comes only
		// from the hook's onSuccessed.
		if ((0 != hRet) && (AdErrCode.ADERR_PROVIDER_ASYN_CALLBACK != hRet)) {
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_FAILED,hRet);
		}

		return hRet;
	}

	/**
	 * Inner class that reads the outer mPosId when reporting. It forwards to the outside callback
	 * first and reports afterwards, so the report happens even when the outside callback is null,
	 * and is skipped if that callback throws.
	 */
	private class AdFetchCallbackHook implements IAdFetchCallback {
		public IAdFetchCallback mcallbackOutSide = null;
		
		
		public AdFetchCallbackHook(IAdFetchCallback callbackOutside) {
			mcallbackOutSide = callbackOutside;
		}
		
		@Override
		public void onFailed(int hError) {
			if (null != mcallbackOutSide) {
				mcallbackOutSide.onFailed(hError);
			}
			
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_FAILED,hError);
		}

		@Override
		public void onSuccessed(List<IAd> listAd, Object param, Object from) {
			if (null != mcallbackOutSide) {
				mcallbackOutSide.onSuccessed(listAd,param,from);
			}
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_FETCH_SUCCESS,0);
		}
		
	}
	
	/**
	 * Load counterpart of the fetch hook, carrying its own copy of the position id. It forwards to
	 * the original callback, then reports the load failed or success step.
	 */
	static public class AdLoadCallbackHook implements IAdLoadCallback {
		public IAdLoadCallback mCallbackOrigin = null;
		public String mPosId = null;
		
		public AdLoadCallbackHook(String strPosId,IAdLoadCallback callbackOrigin) {
			mCallbackOrigin = callbackOrigin;
			mPosId = strPosId;
		}
		
		
		@Override
		public void onFailed(int hError, Object param,Object from) {
			if (null != mCallbackOrigin) {
				mCallbackOrigin.onFailed(hError, param, from);
			}
			
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_FAILED,hError);
		}

		@Override
		public void onSuccessed() {
			if (null != mCallbackOrigin) {
				mCallbackOrigin.onSuccessed();
			}
			
			doReportInfoc(mPosId,AdAction.ADACTION_SELECTOR_MANUAL_LOAD_SUCCESS,0);
		}
		
	}
}
