/*
 * When connectivity changes, schedules the poster's postTask after the poster's delay plus
 * randomBelow(100) times 100 ms. For example, a value of 37 adds 3,700 ms.
 */
package app.infoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.async.ipc.CommonBase;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final InfocPoster owner;

    public ConnectivityReceiver(InfocPoster poster) {
        this.owner = poster;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            Handler handler = owner.handler;
            if (handler != null) {
                // Each broadcast schedules its own run; AutoPostTask drops any run that overlaps
                // an active post.
                handler.postDelayed(owner.postTask, CommonBase.getInstance().randomBelow(100) * 100 + owner.delay);
            }
        }

    }
}
