/*
 * Holds shared constants: the server base address, a sender id, a share-link format and fixed
 * numeric settings.
 */
package com.solberex.thanksgivingnote.Constant;

public class Config {
    public static final String HOST = "http://notes.example/";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Built from HOST when the class loads; String.format fills l with a string and _t with an
     * integer, e.g. ("abc", 5) gives HOST + "share.html?l=abc&_t=5".
     */
    public static final String URL_TO_SHARE = HOST + "share.html?l=%s&_t=%d";

    public static final int Y_AXIS_LABEL_COUNT = 7;
    public static final int MONTH_RANGE = 12;
    public static final int WEEK_RANGE = 24;
    public static final int DAY_RANGE = 90;
}
