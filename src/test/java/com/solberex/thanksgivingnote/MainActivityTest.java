/*
 * Launches the main screen while the test server holds 0 as this device's daily reminder value. It
 * then checks four things: the history fragment fills the container, the stored notification flag
 * turns false, the device is registered with a non-empty value, and the launch events for the app,
 * main screen and history screen are tracked.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solberex.thanksgivingnote.api.Tracker.TrackingCode;
import com.solberex.thanksgivingnote.ui.FragmentHistory;
import com.solberex.thanksgivingnote.widget.PopupMenu;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startOpensHistoryRegistersDeviceAndReadsSettings() {
        server.dailyReminders.put(Util.getDeviceId(), 0);
        MainActivity activity = launch();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHistory);
        // The default of true passed to getBoolean means the wait ends only once a false value has
        // actually been written.
        await(() -> !activity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .getBoolean(PopupMenu.NOTIFICATION, true));
        await(() -> server.devices.containsKey(Util.getDeviceId()));
        assertFalse(server.devices.get(Util.getDeviceId()).isEmpty());
        awaitTracked(TrackingCode.AppLaunch.getCode());
        awaitTracked(TrackingCode.MainScreenLaunch.getCode());
        awaitTracked(TrackingCode.HistoryScreenLaunch.getCode());
    }
}
