/*
 * Provides a binder stub for the notification interface, which the nested factory creates, and a
 * static helper that moves the held service into the foreground with a notification.
 * showNotification reads the service from the ServiceHolder instance's weak reference. So
 * setService must have run first and the service must still be alive, otherwise the helper returns
 * without doing anything. On Android O and later it registers a silent, low-importance channel
 * before it builds the notification, and tapping the notification opens MainActivity.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import health.ipc.Notification;
import binder.pool.BinderFactory;

import com.cmcm.health.R;
import com.cmcm.health.main.MainActivity;

public class NotificationBinder extends Notification.Stub {

    public NotificationBinder() {
        super();
    }

    public static void showNotification(String title, String content) {

        Service service = null;
        if (ServiceHolder.getInstance().serviceRef != null) {
            service = ServiceHolder.getInstance().serviceRef.get();
        }

        if (null == service) {
            return;
        }

        // 构建出通知及其相关的渠道
        String id = "Default";
        // Channels exist only from API 26, and creating a channel again with the same id does not
        // add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager nm = service.getSystemService(NotificationManager.class);

            CharSequence name = "\u901a\u77e5";
            NotificationChannel channel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("\u901a\u77e5\u680f\u901a\u77e5");
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);

            nm.createNotificationChannel(channel);
        }

        Intent result = new Intent(service, MainActivity.class);
        // Request code 0 with the same Intent means repeated calls match the same PendingIntent.
        int requestId = 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(service, requestId,
            result, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, id)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setDefaults(0)
            .setSubText(title)
            .setContentText(content)
            .setContentIntent(pendingIntent);
        int foregroundId = 110;
        // Later calls reuse the same id, so they replace the shown foreground notification rather
        // than adding another.
        service.startForeground(foregroundId, builder.build());
    }

    /**
     * Each call to create builds a new binder instance.
     */
    public static class NotificationBinderCreator implements BinderFactory {

        @Override
        public IBinder create() {
            return new NotificationBinder();
        }
    }
}
