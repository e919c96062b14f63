package com.cmcm.health.service.binderpool;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.notify.ServiceHolder;
import binder.pool.BinderPoolImpl;

/**
 * The worker process's service that hands out the binder pool; it is also the service the
 * foreground notification is shown on.
 */
public class BinderPoolService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, BinderPoolService.class));
    }

    public static void bind(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, BinderPoolService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHolder.getInstance().setService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BinderPoolImpl();
    }
}
