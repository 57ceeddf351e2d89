/*
 * Opens the main screen's popup menu and checks its entries. Instructions and feedback start their
 * activities, and choosing an item closes the menu. Share starts the Facebook activity with a
 * language link. The reminders switch is stored locally, sent to the test server and confirmed by
 * a toast. openMenu reads the latest popup window from the application shadow, so each test
 * reopens the menu before clicking another item. The extras helper turns an intent's extras into
 * one searchable string for these checks and for NewNoteActivityTest.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solberex.thanksgivingnote.api.Tracker.TrackingCode;
import com.solberex.thanksgivingnote.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PopupMenuTest extends AppTestBase {
    static PopupWindow openMenu(Activity activity) {
        click(activity, R.id.button_menu);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void clickItem(PopupWindow menu, int id) {
        click(menu.getContentView().findViewById(id));
    }

    /** The extras of an intent, nested bundles included, as text. */
    static String extras(Intent intent) {
        StringBuilder text = new StringBuilder();
        android.os.Bundle extras = intent.getExtras();
        // The intent must carry extras, because getExtras gives null when there are none and the
        // loop would then fail.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof android.os.Bundle) {
                // A nested bundle's values are written first, then the bundle itself through its
                // toString, so text in either form is found.
                for (String inner : ((android.os.Bundle) value).keySet()) {
                    text.append(((android.os.Bundle) value).get(inner)).append(' ');
                }
            }
            // Values are separated by spaces, so contains checks can match any single value or a
            // run that spans neighbouring values.
            text.append(value).append(' ');
        }
        return text.toString();
    }

    @Test
    public void menuOpensInstructionsAndFeedbackAndCloses() {
        MainActivity activity = launch();
        PopupWindow menu = openMenu(activity);
        assertTrue(menu.isShowing());
        clickItem(menu, R.id.btn_instructions);
        // Choosing an item dismisses the menu before the next activity opens.
        assertFalse(menu.isShowing());
        InstructionActivity instructions = next(activity, InstructionActivity.class);
        android.view.ViewGroup content = instructions.findViewById(android.R.id.content);
        // The first text view inside the instruction layout's root must show the write
        // instruction.
        TextView first = (TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(instructions.getString(R.string.instruction_write), first.getText().toString());

        clickItem(openMenu(activity), R.id.btn_feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu = openMenu(activity);
        // The menu button inside the open popup also closes the menu.
        clickItem(menu, R.id.button_menu);
        assertFalse(menu.isShowing());
    }

    @Test
    public void shareAppStartsFacebookDialogWithLanguageLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity activity = launch();
        clickItem(openMenu(activity), R.id.btn_share);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", intent.getComponent().getClassName());
        // The extras text doubles as the assertion message, and l=en follows the default locale of
        // these tests.
        assertTrue(extras(intent), extras(intent).contains("share.html?l=en&_t="));
        awaitTracked(TrackingCode.MenuShareViaFacebookClick.getCode());
    }

    @Test
    public void reminderSwitchIsSavedSentAndConfirmed() {
        MainActivity activity = launch();
        clickItem(openMenu(activity), R.id.btn_reminders);
        // With nothing stored beforehand, one click sends 0 for this device to the server and
        // stores false under the notification key.
        await(() -> Integer.valueOf(0).equals(server.dailyReminders.get(Util.getDeviceId())));
        assertFalse(activity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .getBoolean(PopupMenu.NOTIFICATION, true));
        await(() -> activity.getString(R.string.setSuggestion).equals(ShadowToast.getTextOfLatestToast()));
        awaitTracked(TrackingCode.MenuNotificationButtonClick.getCode());
    }
}
