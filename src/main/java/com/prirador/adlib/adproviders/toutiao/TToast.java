package com.prirador.adlib.adproviders.toutiao;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the ad SDK's download states.
 */
public class TToast {
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
