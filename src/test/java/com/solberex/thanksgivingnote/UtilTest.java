/*
 * Checks that Util.getStartingDate gives the first day of a range that ends on the given day. The
 * ranges are 90 days for the day unit, 24 weeks for the week unit and 12 months for the month
 * unit, each counted inclusively. It also checks that the passed calendar is left unchanged. The
 * date helper shows months as Util.getMonth returns them, one-based.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilTest {
    private static String date(Calendar calendar) {
        return String.format("%d-%d-%d", Util.getYear(calendar), Util.getMonth(calendar),
                Util.getDayOfMonth(calendar));
    }

    @Test
    public void startingDateLeavesRangeEndingOnGivenDayWeekAndMonth() {
        GregorianCalendar day = new GregorianCalendar(2026, Calendar.MARCH, 31);
        assertEquals("2026-1-1", date(Util.getStartingDate(day, Calendar.DAY_OF_YEAR)));
        assertEquals("2026-3-31", date(day));

        GregorianCalendar week = new GregorianCalendar(2026, Calendar.MARCH, 29);
        GregorianCalendar weekStart = Util.getStartingDate(week, Calendar.WEEK_OF_YEAR);
        weekStart.add(Calendar.WEEK_OF_YEAR, 23);
        assertEquals(date(week), date(weekStart));

        GregorianCalendar month = new GregorianCalendar(2026, Calendar.MARCH, 1);
        assertEquals("2025-4-1", date(Util.getStartingDate(month, Calendar.MONTH)));
    }
}
