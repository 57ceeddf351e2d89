/*
 * Shows a bar chart counting ActionModel records per day, week or month, with three UnitButtons
 * choosing the period. onCreateView injects the views, styles the chart and its axes, marks the
 * day button checked and draws the daily view. Each click handler sends a tracking code and moves
 * the checked state. It then builds one bar entry and one x label per period, queried through
 * DBFlow, and passes both lists to setBarData. checkedButton carries the checked button across
 * calls, and the injected views are set only between injection in onCreateView and reset in
 * onDestroyView.
 */
package com.solberex.thanksgivingnote.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solberex.thanksgivingnote.AppApplication;
import com.solberex.thanksgivingnote.Constant.Config;
import com.solberex.thanksgivingnote.R;
import com.solberex.thanksgivingnote.Util;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.database.ActionModel;
import com.solberex.thanksgivingnote.widget.UnitButton;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FragmentStats extends Fragment {
    @InjectView(R.id.chart) BarChart chart;
    @InjectView(R.id.button_day) UnitButton buttonDay;
    /**
     * The button currently shown as checked; it is null until the first updateCheckedButton call
     * and is not cleared by reset.
     */
    UnitButton checkedButton;
    private Typeface typeface;
    /**
     * Read once in onCreate and used by setBarData as the data set's label.
     */
    private String textNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textNote = getString(R.string.thanksgiving_data);
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/AdobeSongStd.otf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats, container, false);
        // Must run before the style calls below, because chart and buttonDay are null until
        // injection fills them.
        ButterKnife.inject(this, view);

        setChartStyle();
        setXAxisStyle();
        setYAxisStyle();
        // checkedButton is still null here, so this only checks the day button.
        updateCheckedButton(buttonDay);

        GregorianCalendar today = Util.today();
        GregorianCalendar calendar = Util.getStartingDate(today, Calendar.DAY_OF_YEAR);
        ArrayList<BarEntry> positiveVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        // Bar i gets x index i and label xVals[i], for Config.DAY_RANGE bars with indices 0 to
        // DAY_RANGE-1. The count and the label are both taken before the calendar advances, so
        // each bar and its label name the same day.
        for (int i = 0; i < Config.DAY_RANGE; i++){
            int item = getFromRecords(calendar);
            BarEntry positiveEntry = new BarEntry(item, i);
            positiveVals.add(positiveEntry);
            xVals.add(Util.getFormattedDate(calendar));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        setBarData(positiveVals, xVals);
        return view;
    }

    private void setChartStyle() {
        // Touch is turned off, so the chart only displays and cannot be panned or zoomed.
        chart.setHardwareAccelerationEnabled(false);
        chart.setDescription ("");
        chart.setNoDataTextDescription(getString(R.string.msg_no_statistical_data));
        chart.setGridBackgroundColor(getResources().getColor(android.R.color.transparent));
        chart.setTouchEnabled (false);
    }

    private void setXAxisStyle() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAdjustXLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.time_text_color));
        xAxis.setDrawGridLines(true);
        // Dashed vertical grid lines, 8 long with 8 gaps and no phase offset.
        xAxis.enableGridDashedLine(8, 8, 0);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setTextSize(8f);
    }

    private void setYAxisStyle() {
        YAxis leftAxis = chart.getAxisLeft();
        // Left-axis labels go through IntentionValueFormatter, so record counts print in US number
        // style.
        leftAxis.setValueFormatter(new IntentionValueFormatter());
        leftAxis.setTextColor(getResources().getColor(R.color.time_text_color));
        leftAxis.setLabelCount(Config.Y_AXIS_LABEL_COUNT);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines (false);
        leftAxis.setDrawLimitLinesBehindData (false);
        leftAxis.setDrawTopYLabelEntry(true);
        // This later count replaces the one above, and setBarData sets it again once data is
        // present.
        leftAxis.setLabelCount(2);
        leftAxis.setTextSize(8f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine (false);
        rightAxis.setDrawLabels (false);
        rightAxis.setDrawGridLines (false);
        rightAxis.setDrawTopYLabelEntry (false);
        rightAxis.setDrawLimitLinesBehindData (false);
    }

    /**
     * Formats axis values with a US integer NumberFormat whose fraction limit is raised from zero
     * to one digit. For example, 3.0 prints as "3", 2.5 prints as "2.5" and 1234 prints as "1,234"
     * with grouping.
     */
    public class IntentionValueFormatter implements ValueFormatter {
        private NumberFormat format;

        public IntentionValueFormatter() {
            format = NumberFormat.getIntegerInstance(Locale.US);
            format.setMaximumFractionDigits(1);
        }

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    }

    /**
     * Repeats the daily build from onCreateView, with tracking and the checked-state change first.
     */
    @OnClick(R.id.button_day) void onDayButtonClicked(UnitButton button) {
        sendTrackingRecord(button.getId());
        updateCheckedButton(button);

        GregorianCalendar today = Util.today();
        GregorianCalendar calendar = Util.getStartingDate(today, Calendar.DAY_OF_YEAR);
        ArrayList<BarEntry> positiveVals = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < Config.DAY_RANGE; i++){
            int item = getFromRecords(calendar);
            BarEntry positiveEntry = new BarEntry(item, i);
            positiveVals.add(positiveEntry);
            xVals.add(Util.getFormattedDate(calendar));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        setBarData(positiveVals, xVals);

    }

    /**
     * Counts the records whose year, month and dayOfMonth columns equal the calendar's fields; a
     * day with no records yields an empty list and a count of 0.
     */
    private int getFromRecords(GregorianCalendar calendar) {
        List<ActionModel> records =
                new Select()
                        .from(ActionModel.class)
                        .where(
                                Condition.column("year").eq(Util.getYear(calendar)),
                                Condition.column("month").eq(Util.getMonth(calendar)),
                                Condition.column("dayOfMonth").eq(Util.getDayOfMonth(calendar))
                        )
                        .queryList();
        return records.size();
    }

    /**
     * Unchecks the previous button before checking the new one, so only one stays checked.
     * Clicking the already checked button unchecks it and checks it again, leaving it checked.
     */
    private void updateCheckedButton(UnitButton button){
        if(checkedButton != null){
            checkedButton.setChecked(false);
        }
        button.setChecked(true);
        checkedButton = button;
    }

    @OnClick(R.id.button_week) void onWeekButtonClicked(UnitButton button) {
        sendTrackingRecord(button.getId());
        updateCheckedButton(button);

        GregorianCalendar today = Util.today();
        // Moves today to the first day of its week, as the locale defines it, so every weekly step
        // starts on the same weekday.
        today.set(GregorianCalendar.DAY_OF_WEEK, today.getFirstDayOfWeek());
        GregorianCalendar calendar = Util.getStartingDate(today, Calendar.WEEK_OF_YEAR);
        ArrayList<BarEntry> positiveVals = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < Config.WEEK_RANGE; i++){
            // The label is taken before the calendar advances, so label i names the week that bar
            // i counts.
            setWeekLegend(calendar, xVals);
            // Matches on year and weekOfYear only, so each bar counts all records stored with that
            // week number in that year.
            List<ActionModel> records =
                    new Select()
                            .from(ActionModel.class)
                            .where(
                                    Condition.column("year").eq(Util.getYear(calendar)),
                                    Condition.column("weekOfYear").eq(Util.getWeekOfYear(calendar))
                            )
                            .queryList();
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            BarEntry positiveEntry = new BarEntry(records.size(), i);
            positiveVals.add(positiveEntry);
        }
        setBarData(positiveVals, xVals);
    }

    /**
     * Appends the label "year-week" with the week padded to two digits, so week 5 of year Y
     * becomes "Y-05".
     */
    private void setWeekLegend(GregorianCalendar calendar, ArrayList<String> xVals) {
        int year = calendar.get(Calendar.YEAR);
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        // A week that starts in December and is counted as week 1 is the next year's first week.
        if (weekOfYear == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        }
        xVals.add(String.format("%d-%02d", year, weekOfYear));
    }

    @OnClick(R.id.button_month) void onMonthButtonClicked(UnitButton button) {
        sendTrackingRecord(button.getId());
        updateCheckedButton(button);

        GregorianCalendar today = Util.today();
        // Starting on day 1 keeps later monthly additions from clamping. Without it, the 31st plus
        // one month would land on the next month's last day.
        today.set(GregorianCalendar.DAY_OF_MONTH, today.getActualMinimum(GregorianCalendar.DAY_OF_MONTH));
        GregorianCalendar calendar = Util.getStartingDate(today, Calendar.MONTH);
        ArrayList<BarEntry> positiveVals = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < Config.MONTH_RANGE; i++){
            // Appends the label before the query and the advance, so label i and bar i name the
            // same month.
            setMonthLabel(calendar, xVals);
            List<ActionModel> records =
                    new Select()
                            .from(ActionModel.class)
                            .where(
                                    Condition.column("year").eq(Util.getYear(calendar)),
                                    Condition.column("month").eq(Util.getMonth(calendar))
                            )
                            .queryList();
            calendar.add(Calendar.MONTH, 1);
            BarEntry positiveEntry = new BarEntry(records.size(), i);
            positiveVals.add(positiveEntry);
        }
        setBarData(positiveVals, xVals);
    }

    /**
     * Wraps the entries in one data set labelled textNote, hides the per-bar values and colours
     * it, then installs it and requests a redraw. It then picks the left axis label count from the
     * chart's highest bar. For example, a y maximum of 1 gives 2 labels, 7 gives 7, and 20 gives
     * 15; the int cast truncates any fraction.
     */
    private void setBarData(ArrayList<BarEntry> positiveVals, ArrayList<String> xVals) {
        BarDataSet positiveSet = new BarDataSet(positiveVals, textNote);
        // The bars are tied to the right axis, which setYAxisStyle leaves with no line, labels or
        // grid, so only the left axis shows values.
        positiveSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        positiveSet.setDrawValues(false);
        positiveSet.setColor(getResources().getColor(R.color.bar_positive_color));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(positiveSet);
        BarData data = new BarData(xVals, dataSets);
        chart.setData(data);
        chart.invalidate();

        // Scale the number of left axis labels to the highest bar, between 2 and 15
        if(chart.getYMax() <= 2)
            chart.getAxisLeft().setLabelCount(2);
        else if (chart.getYMax() > 2 && chart.getYMax() < 15)
            chart.getAxisLeft().setLabelCount((int)chart.getYMax());
        else
            chart.getAxisLeft().setLabelCount(15);
    }

    /**
     * Appends the year and the US short month name, so March of year Y becomes "Y-Mar".
     */
    private void setMonthLabel(GregorianCalendar calendar, ArrayList<String> xVals) {
        int year = calendar.get(Calendar.YEAR);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
        xVals.add(String.format("%d-%s", year, month));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls chart and buttonDay, so any use of them after this point until the next
        // onCreateView would throw.
        ButterKnife.reset(this);
    }

    /**
     * Maps the clicked button's id to its tracking code and sends it with the device id; an id
     * outside the three cases sends a null code. A response carrying an error is logged at debug
     * level, and a failed call is logged at error level.
     */
    private void sendTrackingRecord(int id){
        String trackingCode = null;
        switch (id){
            case R.id.button_day:
                trackingCode = Tracker.TrackingCode.StatsDayButtonClick.getCode();
                break;
            case R.id.button_week:
                trackingCode = Tracker.TrackingCode.StatsWeekButtonClick.getCode();
                break;
            case R.id.button_month:
                trackingCode = Tracker.TrackingCode.StatsMonthButtonClick.getCode();
                break;
        }
        AppApplication.tracker.send(Util.getDeviceId(), trackingCode)
                .subscribe(basicResponse -> {
                    if(basicResponse.hasError()){
                        Timber.d("Responsive Error: %s", basicResponse.getMessage());
                    }
                }, error -> Timber.e(error, "Tracking failed"));
    }
}
