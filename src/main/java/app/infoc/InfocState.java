/*
 * Holds the process-wide reporting state in a lazily created singleton: the init flag, table
 * names, session ID and the current common parameters. updateSession refreshes the session ID at
 * most once per 30 seconds. It generates the ID locally, or, in a client process in multi-process
 * mode, fetches it on a background thread. report either indexes the common parameters locally or,
 * in a client process that already holds parameters, has CommonBase insert them and return their
 * index. updatePublicIndex keeps up to ten encoded parameter sets in ConfigStore under
 * "change_pulic_infoc", each tied to an index from 0 to 9 and a cache file named infoc_<index>.
 */
package app.infoc;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import infoc.sdk.impl.ConfigStore;
import app.async.ipc.CommonBase;
import base.report.client.core.common.util.CommonUtils;

import java.io.File;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfocState {
	
	public static InfocState instance;
	
	public static InfocState getInstance() {
	    if (instance == null) {
		instance = new InfocState();
	    }
	    return instance;
	}
	
        public String appId;

	public Application application;

        public String activeTableName;
        public String sactiveTableName;

	/**
	 * volatile because InitTask writes it on its own thread while checkInit and InitChecker read
	 * it from other threads.
	 */
	public volatile boolean initialized;


	/**
	 * Millisecond time of the last session refresh; while it is zero, the next updateSession
	 * always refreshes.
	 */
	public volatile long lastUpdateTime;

	public String sessionId;

	public String reportKey;

	public boolean active;

	public ContentValues publicValues;

	public boolean publicDataChanged;

	/**
	 * Index of the stored common-parameter record matching publicValues; updatePublicIndex cycles
	 * it through 0 to 9.
	 */
	public int currentIndex = 0;

	public boolean multiProcess;

	public boolean serviceProcess;

	public static boolean debug;

	public void updateSession() {
		long now = System.currentTimeMillis();

		// Refreshes only after more than 30,000 ms; e.g. a call 20 s after the last refresh does
		// nothing.
		if (now - lastUpdateTime > 1000 * 30) {  

			// A client process asks the service process for the ID on a new thread, so sessionId
			// may still hold the old value when it is logged below.
			if (multiProcess && !serviceProcess) {
				new Thread(new SessionIdUpdater(this)).start();
			} else {
				generateSessionId();
			}

			lastUpdateTime = now;

			if (debug) {
				Log.d(LogConstants.TAG, "updateSessionid: " + sessionId);
			}
		}
	}

	public void generateSessionId() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(System.currentTimeMillis());

		Random random = new Random();
		StringBuilder builder = new StringBuilder();
		// Appends six random digits to the clock value, e.g. 1234 followed by 482913 gives
		// "1234482913".
		while (builder.length() < 6) {
			builder.append(random.nextInt(10));
		}

		sessionId = stringBuilder.append(builder.toString()).toString();
	}

	/**
	 * 设置开启是否输入log
	 * @param debug
	 */
	public void setDebug(boolean debug) {
	    InfocState.debug = debug;
	}

	public boolean report(ContentValues publicValues) {
		// Indexes locally when no parameters are held yet, in single-process mode, or in the
		// service process; only a client process with existing parameters delegates to CommonBase.
		if (this.publicValues == null || !multiProcess || serviceProcess) {
			updatePublicIndex(publicValues);
		} else {
			//多进程的子进程：记录公参并取回其索引
			this.publicValues = publicValues;
			publicDataChanged = true;
			currentIndex = CommonBase.getInstance().insertRecord(publicValues);
		}
		return true;
	}

	/**
	 * synchronized so that concurrent callers do not interleave the read-modify-write of the
	 * stored JSON.
	 */
	public synchronized int updatePublicIndex(ContentValues publicValues) {

	    ConfigStore sp =  ConfigStore.getInstance();

	    // Read once per call; a record written in the first branch is consulted below.
	    String storedRecords = sp.getString("change_pulic_infoc", null);

	    try {
		if (TextUtils.isEmpty(storedRecords)) {
		    // With nothing stored yet, the existing values are saved as the first record under the
		    // current index, and the new values are looked up against it below.
		    if (this.publicValues != null) {

			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();

			File file = new File(CommonBase.getInstance().getCacheDir(),"infoc_" + currentIndex);
			json.put("currentIndex",currentIndex);

			JSONObject itemJson = new JSONObject();
			itemJson.put("index",currentIndex);
			itemJson.put("path", file.getAbsolutePath());
			itemJson.put("publicData", CommonUtils.encodeValues(this.publicValues));
			array.put(itemJson);

			json.put("array",array);

			sp.putString("change_pulic_infoc", json.toString());
			storedRecords = json.toString();
		    }


		}

		if (!TextUtils.isEmpty(storedRecords)) {
	                
		    String newPublicDataStr = CommonUtils.encodeValues(publicValues);

		    JSONObject jsonObject = new JSONObject(storedRecords);

		    // The stored currentIndex is adopted first, so it is returned when no old values are
		    // held; when the new values match no record, the next index is counted from it.
		    currentIndex = jsonObject.optInt("currentIndex");

		    // With no previous values nothing is recorded: the stored index is returned, and
		    // finally still installs the new values.
		    if (this.publicValues == null) {
			return currentIndex;
		    }

		    int oldArrayIndex = jsonObject.optInt("arrayIndex");

		    boolean exists = false;
		    JSONArray jsonArray = jsonObject.optJSONArray("array");
		    if (null != jsonArray) {
			// The loop does not break, so when several records hold the same encoded data, the
			// last one's index wins.
			for (int i = 0; i < jsonArray.length(); i++) {
			    JSONObject item = jsonArray.getJSONObject(i);
			    String oldPublicStr = item.optString("publicData");
			    if (newPublicDataStr.equals(oldPublicStr)) {
				currentIndex = item.optInt("index");
				exists = true;
			    
			    }
			}
		    } else {
			jsonArray = new JSONArray();
		    }


		    if (!exists) {

			int newIndex = 0;
			// The next index wraps after 9, e.g. 4 becomes 5 and 9 becomes 0; it reads the
			// singleton's currentIndex.
			if (instance.currentIndex < 9) {
			    newIndex = instance.currentIndex + 1;
			}  else {
			    newIndex = 0;
			}

			currentIndex = newIndex;

			jsonObject.put("currentIndex",currentIndex);
			File file = new File(CommonBase.getInstance().getCacheDir(),"infoc_" + currentIndex);

			JSONObject itemJson = new JSONObject();
			itemJson.put("index",currentIndex);
			itemJson.put("path", file.getAbsolutePath());
			itemJson.put("publicData", newPublicDataStr);

			// 最多保留10条公参记录，满了之后循环覆盖
			int newArrayIndex = 0;
			// Below ten records the new one is appended and arrayIndex stays 0. Once the list is
			// full, the record at slot arrayIndex is overwritten and arrayIndex advances, e.g.
			// slot 9 is replaced and arrayIndex wraps to 0.
			if (jsonArray.length() < 10) {
			    jsonArray.put(itemJson);
			} else {
			    jsonArray.put(oldArrayIndex, itemJson);
			    newArrayIndex = (oldArrayIndex + 1) % 10;
			}
			jsonObject.put("array",jsonArray);
			jsonObject.put("arrayIndex", newArrayIndex);
			sp.putString("change_pulic_infoc", jsonObject.toString());
		    }
		}
	    } catch (JSONException e) {
		// A malformed stored string is only logged; finally still installs the new values, and the
		// last index computed is returned.
		e.printStackTrace();

	    } finally {
		// Runs on every path, including the early return, so the held values always become the
		// argument.
		this.publicValues = publicValues;
		publicDataChanged = true;
	    }
	    return currentIndex;
	}
}
