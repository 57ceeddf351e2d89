package com.solberex.thanksgivingnote.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declared in the manifest for GCM's RECEIVE broadcasts; hands each message to GcmIntentService.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(intent.setClass(context, GcmIntentService.class));
    }
}
