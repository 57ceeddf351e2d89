package com.solberex.thanksgivingnote.model;

/**
 * Posted on AppApplication.bus when a note of this year and month (1-based) is saved or deleted.
 */
public class IntentionChangedEvent {
    private int year;
    private int month;

    public IntentionChangedEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
