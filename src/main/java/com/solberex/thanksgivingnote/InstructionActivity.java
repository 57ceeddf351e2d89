/*
 * Shows the static instruction layout and nothing else; it keeps no state, sends no tracking and
 * makes no server calls.
 */
package com.solberex.thanksgivingnote;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how the app is used.
 */
public class InstructionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
    }
}
