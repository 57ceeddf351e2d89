/*
 * Seeds notes through Notes.store, opens the stats screen and reads its bar chart. bars() reports
 * the first data set's bar count, last bar and sum as one string, and checked() encodes the day,
 * week and month buttons as a three-character mask. The tests switch between units and check the
 * bars and the mask after each click. A second test checks that the checked button and the
 * unchecked ones show their own colors.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.solberex.thanksgivingnote.api.Tracker.TrackingCode;
import com.solberex.thanksgivingnote.database.Notes;
import com.solberex.thanksgivingnote.widget.UnitButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class StatsTest extends AppTestBase {
    /** Number of bars, the last bar, and the sum of all bars. */
    static String bars(MainActivity activity) {
        BarDataSet set = ((BarChart) activity.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
        float sum = 0;
        for (BarEntry entry : set.getYVals()) {
            sum += entry.getVal();
        }
        // Example: with two notes today and one two years back, the day view gives 90 2 2. That is
        // 90 bars, today's bar at 2, and a sum of 2, because the old note lies outside the range.
        return set.getYVals().size() + " " + (int) set.getYVals().get(set.getYVals().size() - 1).getVal() + " " + (int) sum;
    }

    static String checked(MainActivity activity) {
        String checked = "";
        for (int id : new int[]{R.id.button_day, R.id.button_week, R.id.button_month}) {
            // One character per button in day, week, month order, so 100 means only day is
            // checked.
            checked += ((UnitButton) activity.findViewById(id)).isChecked() ? "1" : "0";
        }
        return checked;
    }

    @Test
    public void statsCountNotesPerDayWeekAndMonth() {
        Notes.store(Util.today(), "a", "");
        Notes.store(Util.today(), "b", "");
        GregorianCalendar longAgo = Util.today();
        // Two years back lies outside every range shown (90 days, 24 weeks or 12 months), so this
        // note never adds to a sum.
        longAgo.add(Calendar.YEAR, -2);
        Notes.store(longAgo, "old", "");
        MainActivity activity = launch();

        click(activity, R.id.button_stats);
        assertEquals("90 2 2", bars(activity));
        assertEquals("100", checked(activity));
        click(activity, R.id.button_week);
        assertEquals("24 2 2", bars(activity));
        assertEquals("010", checked(activity));
        click(activity, R.id.button_month);
        assertEquals("12 2 2", bars(activity));
        assertEquals("001", checked(activity));
        click(activity, R.id.button_day);
        assertEquals("90 2 2", bars(activity));
        assertEquals("100", checked(activity));

        awaitTracked(TrackingCode.StatsScreenLaunch.getCode());
        awaitTracked(TrackingCode.StatsWeekButtonClick.getCode());
        awaitTracked(TrackingCode.StatsMonthButtonClick.getCode());
        awaitTracked(TrackingCode.StatsDayButtonClick.getCode());
    }

    static int color(UnitButton button) {
        // getCurrent gives the drawable the background shows for the button's present state, which
        // the test expects to be a plain ColorDrawable.
        return ((ColorDrawable) button.getBackground().getCurrent()).getColor();
    }

    @Test
    public void checkedStateShowsOnTheButton() {
        MainActivity activity = launch();
        click(activity, R.id.button_stats);
        UnitButton day = activity.findViewById(R.id.button_day);
        UnitButton week = activity.findViewById(R.id.button_week);
        click(week);
        // Checking week unchecks day, so the unit buttons act as a single choice.
        assertFalse(day.isChecked());
        assertEquals(activity.getColor(R.color.unit_button_color), color(day));
        assertEquals(activity.getColor(R.color.unit_button_checked_color), color(week));
    }
}
