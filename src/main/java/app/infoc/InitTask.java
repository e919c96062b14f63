/*
 * Performs the actual initialization on the thread started by Infoc.init. It installs the
 * implementations behind CommonBase and RecommendManager, stores the appId and table names in
 * InfocState, records the common parameters, then waits for InfocClient to be ready. Only after
 * that does it start a session and set initialized, which releases reporters waiting through
 * checkInit.
 */
package app.infoc;

import android.content.ContentValues;
import android.util.Log;

import infoc.sdk.impl.InfocReporter;
import infoc.sdk.impl.InfocSdkImpl;
import app.async.ipc.CommonBase;
import base.report.client.core.common.util.CommonUtils;
import com.cm.base.infoc.base.RecommendManager;

/**
 * 初始化任务
 */
public final class InitTask implements Runnable {

	public final String appId;

	public final ContentValues publicValues;

	public final String activeTableName;

	public final String sactiveTableName;

	/**
	 * 初始化任务
	 * 
	 * @param appId
	 * @param publicValues
	 * @param activeTableName
	 */
	public InitTask(String appId, ContentValues publicValues, String activeTableName,
			String sactiveTableName) {
		this.appId = appId;
		this.publicValues = publicValues;
		this.activeTableName = activeTableName;
		this.sactiveTableName = sactiveTableName;
	}

	@Override
	public void run() {
                
	        // Installed before state.report, because report may call CommonBase for the cache
	        // directory or to insert a record.
	        CommonBase.instance = new InfocSdkImpl();
	        
	        RecommendManager.instance = new InfocReporter();
	         
	     	InfocState state =  InfocState.getInstance();
		state.appId = appId;

		// Common parameters are recorded before readiness is known, so they stay stored even if
		// initialization then fails.
		state.report(publicValues);

		state.activeTableName = activeTableName;
		state.sactiveTableName = sactiveTableName;

		try {
		    	// Debug mode stops here with an error; otherwise the task ends with initialized
		    	// false.
		    	if (!InfocClient.waitForReady()) {
				state.initialized = false;
				if (InfocState.debug) {
					throw new ExceptionInInitializerError("init error , please check .so and .dat files");
				}
				return;
			}
		    	// On a first init lastUpdateTime is zero, so a session ID exists before
		    	// initialized becomes true.
		    	state.updateSession();

		    	if (InfocState.debug) {
		    	      Log.d(LogConstants.TAG,"init: publicDataStr:" + CommonUtils.encodeValues(publicValues));
		    	}
        		state.initialized = true;
		} catch (Exception e) {
			if (InfocState.debug) {
				e.printStackTrace();
			}
			state.initialized = false;
			if (InfocState.debug) {
				throw new ExceptionInInitializerError(e.toString());
			}
		}
	}
}
