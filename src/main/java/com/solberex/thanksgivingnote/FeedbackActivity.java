/*
 * Checks the typed feedback locally, posts it with the install's device id through a Feedback
 * service built on the shared REST adapter, and reports the answer in a toast. The result handlers
 * move back with runOnUiThread before they show a toast or call finish.
 */
package com.solberex.thanksgivingnote;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solberex.thanksgivingnote.api.Feedback;

import timber.log.Timber;

/**
 * Sends the user's feedback to the server and closes once it is received.
 */
public class FeedbackActivity extends Activity {
    @InjectView(R.id.edit_feedback)
    EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
        // Screen number 4 maps to FeedbackScreenLaunch in MainActivity.sendScreenTracking.
        MainActivity.sendScreenTracking(4);
    }

    @OnClick(R.id.button_send)
    void send() {
        String content = feedbackText.getText().toString();
        // Whitespace-only text counts as empty: nothing is sent and the screen stays open.
        if (content.trim().isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_feedback, Toast.LENGTH_SHORT).show();
            return;
        }
        AppApplication.restAdapter.create(Feedback.class)
                .send(Util.getDeviceId(), content)
                .subscribe(response -> runOnUiThread(() -> {
                    // A reply flagged as an error keeps the screen open and shows the server's own
                    // message; only a reply without an error closes it.
                    if (response.hasError()) {
                        Timber.e("Responsive Error: %s", response.getMessage());
                        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.msg_feedback_sent, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }), error -> runOnUiThread(() ->
                        Toast.makeText(this, R.string.msg_feedback_failed, Toast.LENGTH_SHORT).show()));
    }
}
