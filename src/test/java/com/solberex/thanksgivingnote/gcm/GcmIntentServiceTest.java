/*
 * Sends a GCM receive broadcast through the application and idles the main looper so the receiver
 * runs. It then builds the service that was started and calls onHandleIntent directly with the
 * same intent. A message with a subject extra must post a notification under NOTIFICATION_ID whose
 * text is the subject and whose tap opens MainActivity. A message without a subject must post
 * nothing.
 */
package com.solberex.thanksgivingnote.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solberex.thanksgivingnote.AppTestBase;
import com.solberex.thanksgivingnote.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GcmIntentServiceTest extends AppTestBase {
    /** Broadcasts a GCM message as the system would and runs the service the receiver starts. */
    static NotificationManager receive(Intent message) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
        // Until the looper is idled the broadcast stays queued, and no service has been started
        // for getNextStartedService to return.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().get();
        // onHandleIntent runs on the test thread, so any notification already exists when receive
        // returns the manager.
        service.onHandleIntent(started);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageWithSubjectIsNotifiedAndOpensMainActivity() {
        NotificationManager manager = receive(new Intent().putExtra("subject", "Time to write a note"));
        Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Time to write a note", shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void messageWithoutSubjectIsNotNotified() {
        NotificationManager manager = receive(new Intent().putExtra("from", "sender"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
