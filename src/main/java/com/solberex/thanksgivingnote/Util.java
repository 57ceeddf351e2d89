package com.solberex.thanksgivingnote;

import android.content.Context;
import android.content.SharedPreferences;

import com.solberex.thanksgivingnote.Constant.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Date helpers shared by the notes and the charts, and the id of this install. Months are 1-based
 * here, unlike Calendar.MONTH.
 */
public class Util {
    private static final String DEVICE_ID = "device_id";
    private static Context context;

    /**
     * AppApplication hands its context over in onCreate, before getDeviceId is called.
     */
    public static void init(Context context) {
        Util.context = context;
    }

    public static GregorianCalendar today() {
        return new GregorianCalendar();
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getWeekOfYear(Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * The time of day of a note, such as "21:05".
     */
    public static String getFormattedTime(Calendar calendar) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
    }

    /**
     * The label of a day bar, such as "12/17".
     */
    public static String getFormattedDate(Calendar calendar) {
        return new SimpleDateFormat("MM/dd", Locale.US).format(calendar.getTime());
    }

    /**
     * A copy of calendar moved back so that the range of bars for field (Calendar.DAY_OF_YEAR,
     * WEEK_OF_YEAR or MONTH) ends on calendar's own day, week or month.
     */
    public static GregorianCalendar getStartingDate(GregorianCalendar calendar, int field) {
        int range;
        switch (field) {
            case Calendar.DAY_OF_YEAR:
                range = Config.DAY_RANGE;
                break;
            case Calendar.WEEK_OF_YEAR:
                range = Config.WEEK_RANGE;
                break;
            default:
                range = Config.MONTH_RANGE;
        }
        GregorianCalendar start = (GregorianCalendar) calendar.clone();
        start.add(field, 1 - range);
        return start;
    }

    /**
     * A random id made on first use and kept in the preferences, so it stays the same for this
     * install.
     */
    public static String getDeviceId() {
        SharedPreferences preferences = context.getSharedPreferences(Util.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
