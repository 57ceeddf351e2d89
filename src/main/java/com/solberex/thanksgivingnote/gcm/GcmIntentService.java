/*
 * Turns incoming GCM intents into one status-bar notification. onHandleIntent asks
 * GoogleCloudMessaging for the message type and, for ordinary messages, passes the "subject" extra
 * to sendFlatNotification. That method ignores null text and otherwise fills the shared builder
 * and posts it under NOTIFICATION_ID.
 */
package com.solberex.thanksgivingnote.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.solberex.thanksgivingnote.MainActivity;
import com.solberex.thanksgivingnote.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import timber.log.Timber;

public class GcmIntentService extends IntentService {
    /**
     * Every notification uses this same id, so each new message replaces the one already shown
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 110;

    /**
     * A single builder is reused for every message; each post overwrites its title, text, intent
     * and style.
     */
    NotificationCompat.Builder builder;

    public GcmIntentService() {
        super("GcmIntentService");
        builder = new NotificationCompat.Builder(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
        String messageType = gcm.getMessageType(intent);

        // Only plain GCM messages are shown as notifications
        if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE)) {
            // The extra may be missing, giving null; sendFlatNotification then shows nothing.
            String msg = extras.getString("subject");
            Timber.i("Notification Message Received: " + msg);
            sendFlatNotification(msg);
        }

    }

    private void sendFlatNotification(String msg) {
        if(msg != null) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent launchIntent = new Intent(this, MainActivity.class);
            PendingIntent appLauncherPendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
            // Auto-cancel removes the notification when tapped, and BigTextStyle shows the whole
            // message when it is expanded.
            builder.setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setContentIntent(appLauncherPendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(msg));
            mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
