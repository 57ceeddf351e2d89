package com.solberex.thanksgivingnote.database;

import com.solberex.thanksgivingnote.Util;

import java.util.Calendar;

/**
 * Stores notes dated on a given day, as if they had been written then.
 */
public class Notes {
    public static ActionModel store(Calendar day, String diary, String imagUrl) {
        ActionModel note = new ActionModel();
        note.year = Util.getYear(day);
        note.month = Util.getMonth(day);
        note.dayOfMonth = Util.getDayOfMonth(day);
        note.weekOfYear = Util.getWeekOfYear(day);
        note.timeInMillis = day.getTimeInMillis();
        note.diary = diary;
        note.imagUrl = imagUrl;
        note.save();
        return note;
    }
}
