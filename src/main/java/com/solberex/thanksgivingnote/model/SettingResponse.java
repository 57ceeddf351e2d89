/*
 * Server reply with the daily reminder flag. getState returns Enable only when the raw integer
 * exactly equals Enable's value; any other number maps to Disable.
 */
package com.solberex.thanksgivingnote.model;

import com.solberex.thanksgivingnote.api.Setting;
import com.google.gson.annotations.Expose;

public class SettingResponse extends BasicResponse {
    @Expose(serialize = false)
    int dailyReminder;

    public Setting.State getState() {
        return dailyReminder == Setting.State.Enable.getValue() ?
                Setting.State.Enable : Setting.State.Disable;
    }
}
