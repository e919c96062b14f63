/*
 * Listens for the ActivityTimer broadcast and posts the poster's postTask to the poster's handler,
 * so each timer tick starts an upload attempt on that handler's thread. In debug mode it first
 * logs the time of the tick.
 */
package app.infoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public class ActivityTimerReceiver extends BroadcastReceiver {
    public final InfocPoster owner;

    public ActivityTimerReceiver(InfocPoster poster) {
        this.owner = poster;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.cm.base.infoc.kinfoc.ActivityTimer")) {
            // Until the poster has a handler, ticks are dropped.
            if (owner.handler != null) {
                if (InfocState.debug) {
                    StringBuilder sb = new StringBuilder("REPORT=");
                    sb.append(System.currentTimeMillis());
                    owner.log(sb.toString());
                }

                owner.handler.post(owner.postTask);
            }
        }

    }
}
