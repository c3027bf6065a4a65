/*
 * Turns each broadcast it receives into one notification. On Android 8 and later, a notification
 * can only be posted on a channel, so the channel is created before the builder. Tapping the
 * notification opens the launch activity and removes the notification. A missing "title" or "text"
 * extra gives a null title or text.
 */
package com.dorrimex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts a notification with the "title" and "text" extras of the broadcast. Tapping it opens the
 * app's launch activity.
 */
public class MOMNotification extends BroadcastReceiver
{
    private static final String CHANNEL_ID = "MOMNotification";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel again with the same id does not make a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        }
        else
        {
            builder = new Notification.Builder(context);
        }

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required on newer Android versions. Request code 0 with
        // FLAG_UPDATE_CURRENT means every post shares one PendingIntent, and each post updates it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // The cast keeps the low 32 bits of the time. Posts made at different milliseconds get
        // different ids, so a new notification does not replace an earlier one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
