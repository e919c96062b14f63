/*
 * Publishes the bound service's InfocAidl into the static CommonUtils.infocAidl on connect and
 * sets it to null on disconnect, so callers see null while unbound.
 */
package app.async.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import base.report.client.core.common.util.CommonUtils;

public final class InfocServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        CommonUtils.infocAidl = InfocAidl.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CommonUtils.infocAidl = null;
    }
}
