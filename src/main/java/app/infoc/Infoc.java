/*
 * Static entry point for the reporting library. init checks its arguments and the table-name
 * suffixes, then starts InitTask on a new thread. reportData wraps each row in a ValuesReporter or
 * StringReporter callback and passes it to checkInit. checkInit runs the callback at once when the
 * shared InfocState is initialized; otherwise it hands the callback to an InitChecker thread that
 * polls for initialization. startMultiProcessMode either marks this process as the service process
 * or binds it to InfocService as a client. Validation failures throw ExceptionInInitializerError
 * only when debug is set.
 */
package app.infoc;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.infoc.callback.ResultCallback;
import app.async.ipc.InfocServiceConnection;
import base.report.client.core.common.util.CommonUtils;
import com.cm.base.infoc.base.InfocService;

public class Infoc{

    public static void setDebug(boolean debug) {
	InfocState infocState =  InfocState.getInstance();
	infocState.setDebug(debug);
    }
    
    /**
     * Null or empty values give false, or an error in debug mode; any other input returns true,
     * because InfocState.report returns true on every path.
     */
    public static boolean report(ContentValues publicValues) {
	if (publicValues == null || publicValues.size() == 0) {
	    if (InfocState.debug) {
		throw new ExceptionInInitializerError(" Parameters can not empty!");
	    }
	    return false;
	}
	InfocState infocState =  InfocState.getInstance();
	return infocState.report(publicValues);
    }

    /**
     * Returns before the InitTask thread finishes, so callers learn of success only through
     * checkInit or the reports that follow.
     */
    public static void init(Application application, String appId, ContentValues publicValues, String activeTableName,String sactiveTableName) {
	CommonUtils.logDebug("--------------------------init--------------------");
	InfocState infocState =  InfocState.getInstance();
	// The application is stored before validation, so it stays set even when init fails.
	infocState.application = application;
	if (application == null || TextUtils.isEmpty(appId) || publicValues == null || TextUtils.isEmpty(activeTableName) || TextUtils.isEmpty(sactiveTableName)) {
	    infocState.initialized = false;
	    if (InfocState.debug) {
		throw new ExceptionInInitializerError("init fail, Parameters can not empty!");
	    }
	    return;
	}

	// Table names must end in the fixed suffixes, e.g. "foo_infoc_active" passes while
	// "foo_active" leaves initialized false.
	if (!activeTableName.endsWith("_infoc_active")) {
	    infocState.initialized = false;
	    if (InfocState.debug) {
		throw new ExceptionInInitializerError("init fail, activeTableName naming convention error!");
	    }
	    return;
	}

	if (!sactiveTableName.endsWith("_infoc_sactive")) {
	    infocState.initialized = false;
	    if (InfocState.debug) {
		throw new ExceptionInInitializerError("init fail, sactiveTableName naming convention error!");
	    }
	    return;
	}

	//进行初始化
	new Thread(new InitTask(appId, publicValues, activeTableName, sactiveTableName)).start();
    }

    /**
     * 上报contentValues类型数据
     *
     * @param tableName
     * @param contentValues
     * @param immediately
     */
    public static void reportData(String tableName, ContentValues contentValues, boolean immediately) {
	CommonUtils.logDebug("------------reportData------------tableName:" + tableName);
	// Nothing is sent here; the reporter runs only once checkInit finds the state initialized,
	// either at once or from a waiting thread.
	checkInit(new ValuesReporter(contentValues, immediately, tableName));
    }

    /**
     * dataLine 行上报
     */
    public static void reportData(String tableName, String dataLine, boolean immediately) {
	CommonUtils.logDebug("------------reportData------------tableName:" + tableName);
	checkInit(new StringReporter(immediately, tableName, dataLine));
    }

    /**
     * When initialized, onSuccess runs synchronously on the caller's thread; otherwise it runs
     * later on an InitChecker thread, so the reporting thread varies.
     */
    public static void checkInit(ResultCallback callback) {
      InfocState infocState =  InfocState.getInstance();
	if (infocState.initialized) {
	    callback.onSuccess();
	    CommonUtils.logDebug("--------checkInit--------true---");
	} else {
	    CommonUtils.logDebug("--------checkInit--------false---");
	    new Thread(new InitChecker(callback)).start();
	}
    }

    /**
     * 多进程模式，调用这个方法启用
     */
    public static void startMultiProcessMode(Context context, boolean isServiceProcess) {
        CommonUtils.logDebug("-----------------startMultiProcessMode-------------- isServiceProcess:"+ isServiceProcess);
	InfocState infocState =  InfocState.getInstance();
	if (context == null) {
	    if (InfocState.debug) {
		throw new ExceptionInInitializerError("parameter can not null");
	    }
	}

        // multiProcess is set before the branch, so it stays true even if binding fails below,
        // while serviceProcess keeps the caller's flag.
        infocState.multiProcess = true;


        infocState.serviceProcess = isServiceProcess;

        if (isServiceProcess) {
            infocState.multiProcess = true;
            infocState.serviceProcess = true;
        } else {

    
            CommonUtils.serviceConnection = new InfocServiceConnection();

            Intent intent = new Intent(context, InfocService.class);

            // BIND_AUTO_CREATE starts InfocService if it is not running; a false result means the
            // bind could not be made.
            boolean result = context.bindService(intent, CommonUtils.serviceConnection, Context.BIND_AUTO_CREATE);
            CommonUtils.logDebug("bindService:" + result);
             
            if (result) {
                infocState.multiProcess = true;
                infocState.serviceProcess = false;
            } else {
                if (InfocState.debug) {
                    throw new ExceptionInInitializerError("bind InfocService error, please check");
                }
            }
        }
    }

    public static String appKey;

    public static String abi = "armeabi";

}
