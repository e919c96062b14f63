/*
 * Bound Android service that exposes Infoc reporting state to other processes through an AIDL
 * stub. onCreate builds the one InfocBinder that every onBind returns. Each binder call delegates
 * to the InfocState or UploadScheduler singletons.
 */
package com.cm.base.infoc.base;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import app.async.ipc.InfocAidl;
import app.infoc.InfocState;
import app.infoc.LogConstants;
import app.infoc.UploadScheduler;

public class InfocService extends Service {
	public InfocBinder binder;

	@Override
	public IBinder onBind(Intent intent) {
		// The platform runs onCreate before onBind, so this is the binder built there.
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new InfocBinder();
	}

	public final class InfocBinder extends InfocAidl.Stub {

		@Override
		public int insertRecord(ContentValues values) {
			// Returns whatever index updatePublicIndex yields for the given values.
			return InfocState.getInstance().updatePublicIndex(values);
		}

		@Override
		public boolean isReady() {
			// Ready means logging is enabled for the application context.
			return LogConstants.isEnabled(InfocState.getInstance().application
					.getApplicationContext());
		}

		@Override
		public String getSessionId() {
			// generateSessionId runs before sessionId is read.
			final InfocState infocState = InfocState.getInstance();
			infocState.generateSessionId();
			return infocState.sessionId;
		}

		@Override
		public void flush() {
			// Flushing only starts a batch upload.
			UploadScheduler.getInstance().schedule();
		}
	}

}
