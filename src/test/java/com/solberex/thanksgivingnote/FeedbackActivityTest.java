/*
 * Drives FeedbackActivity against the stub server. An empty send is refused with a toast and the
 * screen stays open; then real text is sent, the screen closes and the server holds the text.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.solberex.thanksgivingnote.api.Tracker.TrackingCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestBase {
    @Test
    public void feedbackIsSentAndEmptyOneRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.button_send);
        assertEquals(feedback.getString(R.string.msg_empty_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // The device id makes the text unique, so the contains check cannot match feedback left by
        // another test.
        String text = "more colours please " + Util.getDeviceId();
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText(text);
        click(feedback, R.id.button_send);
        await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.msg_feedback_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(true, server.feedback.contains(text));
        // The launch code is awaited because tracking replies can arrive after the activity has
        // finished.
        awaitTracked(TrackingCode.FeedbackScreenLaunch.getCode());
    }
}
