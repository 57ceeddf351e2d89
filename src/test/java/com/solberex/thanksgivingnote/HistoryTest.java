/*
 * Checks MainActivity's History page through its RecyclerView. Notes are stored with Notes.store
 * at times counted back from today, then the app is launched and the rows are compared as plain
 * strings. Headers read year.month.day with 1-based months, and each is followed by that day's
 * notes, newest first. The prev and next buttons move one month at a time between the oldest
 * note's month and the current one.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solberex.thanksgivingnote.api.Tracker.TrackingCode;
import com.solberex.thanksgivingnote.database.Notes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class HistoryTest extends AppTestBase {
    /** The History rows as shown: "[day]" for a header, the text with "*" for a picture icon. */
    static List<String> rows(MainActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView day = row.findViewById(R.id.list_day);
            if (day != null) {
                rows.add("[" + day.getText() + "]");
            } else {
                boolean icon = row.findViewById(R.id.pic_icon).getVisibility() == View.VISIBLE;
                rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + (icon ? "*" : ""));
            }
        }
        return rows;
    }

    static GregorianCalendar monthsAgo(int months, int day, int hour) {
        GregorianCalendar calendar = Util.today();
        // Going back from day 1 lands in the intended month whatever today's day is; the requested
        // day and hour are then set within it, while the minutes keep the current time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -months);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar;
    }

    static String title(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " " + calendar.get(Calendar.YEAR);
    }

    @Test
    public void historyShowsMonthByDayNewestFirstWithPictureIcons() {
        // "first" falls on day 1 with a picture url, and "second" and "third" on day 2 at 8 and 20
        // o'clock, so last month should list day 2 first with "third" above "second".
        Notes.store(monthsAgo(1, 1, 9), "first", "http://img/1.jpg");
        Notes.store(monthsAgo(1, 2, 8), "second", "");
        Notes.store(monthsAgo(1, 2, 20), "third", "");
        Notes.store(Util.today(), "today", "");
        MainActivity activity = launch();
        assertEquals(List.of("[" + Util.getYear(Util.today()) + "." + Util.getMonth(Util.today()) + "."
                + Util.getDayOfMonth(Util.today()) + "]", "today"), rows(activity));

        click(activity, R.id.button_prev);
        GregorianCalendar last = monthsAgo(1, 1, 0);
        String prefix = "[" + Util.getYear(last) + "." + Util.getMonth(last) + ".";
        // Newest day first, newest note first within a day, and "*" marks the only note that has
        // an image url.
        assertEquals(List.of(prefix + "2]", "third", "second", prefix + "1]", "first*"), rows(activity));
        assertEquals(title(last), ((TextView) activity.findViewById(R.id.date_indicator)).getText().toString());
    }

    @Test
    public void monthSwitchingStopsAtOldestNoteAndCurrentMonth() {
        // The only note is two months back, so on the current month prev starts enabled and next
        // disabled.
        Notes.store(monthsAgo(2, 10, 12), "old", "");
        MainActivity activity = launch();
        View prev = activity.findViewById(R.id.button_prev);
        View next = activity.findViewById(R.id.button_next);
        View addNew = activity.findViewById(R.id.addNewButton);
        assertTrue(prev.isEnabled());
        assertFalse(next.isEnabled());
        // The current month has no notes here, so addNewButton shows; on past months it is
        // invisible.
        assertEquals(View.VISIBLE, addNew.getVisibility());

        click(prev);
        assertTrue(prev.isEnabled());
        assertTrue(next.isEnabled());
        assertEquals(View.INVISIBLE, addNew.getVisibility());
        click(prev);
        // Two steps back reach the oldest note's month, where prev turns off.
        assertFalse(prev.isEnabled());
        // Index 0 is the day header, so the sublist picks the first note row.
        assertEquals(List.of("old"), rows(activity).subList(1, 2));

        click(next);
        click(next);
        assertFalse(next.isEnabled());
        assertEquals(title(Util.today()), ((TextView) activity.findViewById(R.id.date_indicator)).getText().toString());
        awaitTracked(TrackingCode.SwitchHistoryMonthButtonClick.getCode());
    }

    @Test
    public void onlyCurrentMonthNotesHideAddButtonAndKeepPreviousOff() {
        Notes.store(Util.today(), "today", "");
        MainActivity activity = launch();
        // With every note in the current month there is no earlier month to open, so prev stays
        // disabled.
        assertFalse(activity.findViewById(R.id.button_prev).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.addNewButton).getVisibility());
    }
}
