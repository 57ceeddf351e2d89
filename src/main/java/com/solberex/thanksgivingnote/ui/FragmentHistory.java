/*
 * Shows the saved ActionModel records one month at a time, with buttons that step between the
 * month of the oldest record and the current month. calendar holds the displayed month with a
 * 0-based Calendar.MONTH, while records and events use 1-based months, so the code converts
 * between the two throughout. onCreate fixes the latest month from today, and onCreateView binds
 * the views and finds the earliest month. Every month change goes through updateMonthlyHistory,
 * which reloads the records, label, adapter and add button. While resumed, the fragment listens on
 * the app bus for IntentionChangedEvent and reloads the visible month.
 */
package com.solberex.thanksgivingnote.ui;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solberex.thanksgivingnote.AppApplication;
import com.solberex.thanksgivingnote.MainActivity;
import com.solberex.thanksgivingnote.NewNoteActivity;
import com.solberex.thanksgivingnote.R;
import com.solberex.thanksgivingnote.Util;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.database.ActionModel;
import com.solberex.thanksgivingnote.model.IntentionChangedEvent;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FragmentHistory extends Fragment {

    @InjectView(R.id.date_indicator)
    TextView dateIndicator;

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    @InjectView(R.id.button_prev)
    ImageButton prevButton;

    @InjectView(R.id.button_next)
    ImageButton nextButton;

    @InjectView(R.id.addNewButton)
    Button addNewButton;

    /**
     * fetchFilteredRecords replaces this reference with a new list, so the adapter has to be
     * handed the new list through updateAdapter after each fetch.
     */
    List<ActionModel> histories = new ArrayList<>();

    HistoryAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * The first day of the displayed month. Its MONTH field is 0-based.
     */
    GregorianCalendar calendar;

    //To keep the latest history record's information, which will be represented by the latest year / month.
    private int latestYear;
    private int latestMonth;

    /**
     * The earliest month is stored in the calendar's 0-based form, so it can be compared directly
     * with calendar.get(Calendar.MONTH).
     */
    private int earliestYear;
    private int earliestMonth;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GregorianCalendar today = Util.today();
        // Util.getMonth is used as 1-based: one is subtracted for GregorianCalendar, but it is
        // passed unchanged to the query. For March, the calendar gets 2 and the query gets 3.
        calendar = new GregorianCalendar(Util.getYear(today), Util.getMonth(today) - 1, 1);
        calendar.setLenient(true);
        fetchFilteredRecords(Util.getYear(today), Util.getMonth(today));
        // The latest month is set once from today, so the next button stops at the month the
        // fragment was created in.
        getLatestHistoryRecordInfo(calendar);
    }

    private void getLatestHistoryRecordInfo(Calendar calendar){
        latestYear = calendar.get(Calendar.YEAR);
        latestMonth = calendar.get(Calendar.MONTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.inject(this, view);

        initNavigationButtons();
        // Must run after inject, because it may enable prevButton, and after onCreate, because it
        // compares against latestYear and latestMonth.
        getEarliestHistoryRecordInfo();
        setDateIndicator(calendar);

        recycler.setHasFixedSize(true);

        // onDestroyView nulls this field, so each recreated view gets a fresh layout manager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(layoutManager);
        }

        adapter = new HistoryAdapter(histories);
        recycler.setAdapter(adapter);
        /**
         * Fill background gradient
         */
        fillGradientBackground(view);
        return view;
    }

    private void initNavigationButtons(){
        // The next button starts off.
        nextButton.setEnabled(false);
        // Off until getEarliestHistoryRecordInfo finds an earlier month; an ImageButton may not
        // take android:enabled from the layout.
        prevButton.setEnabled(false);
    }

    private void getEarliestHistoryRecordInfo(){
        // orderBy with true sorts timeInMillis ascending, and limit(1) keeps only the oldest
        // record.
        ActionModel history = new Select().from(ActionModel.class).where().orderBy(true, "timeInMillis").limit(1).querySingle();
        // With no records, or only ones from this month, earliest equals latest and the previous
        // button stays off.
        if(hasNullHistoryOrOnSameYearMonth(history)){
            earliestYear = latestYear;
            earliestMonth = latestMonth;
        }else{
            earliestYear = history.getYear();
            // Converts the record's 1-based month to the calendar's 0-based form. A record from
            // March 2014 gives earliestYear 2014 and earliestMonth 2.
            earliestMonth = history.getMonth() -1;

            //there are records in earlier months, so the previous button has to be enabled
            prevButton.setEnabled(true);
        }
    }

    private boolean hasNullHistoryOrOnSameYearMonth(ActionModel history){
        // The record month is shifted by one before comparing. With latestMonth 10 (November), a
        // record with year equal to latestYear and month 11 counts as the current month.
        return history == null || (history.getYear() == latestYear && history.getMonth() - 1 == latestMonth);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and layout manager are dropped along with the views so that nothing keeps
        // the destroyed layout alive.
        ButterKnife.reset(this);

        layoutManager = null;
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so notes added in NewNoteActivity appear on return. The bus is
        // registered only between resume and pause.
        updateMonthlyHistory();
        AppApplication.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppApplication.bus.unregister(this);
    }

    private void setDateIndicator(Calendar calendar) {
        // Locale.US keeps the label in English whatever the device locale, for example "November
        // 2014".
        String displayMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
        int year = calendar.get(Calendar.YEAR);
        String text = String.format("%s %d", displayMonth, year);
        dateIndicator.setText(text);
    }

    private void fetchFilteredRecords(int year, int month) {
        histories.clear();
        // Filters by year and by the 1-based month stored on each record, newest first.
        histories = new Select().from(ActionModel.class).where(Condition.column("year").eq(year),
                Condition.column("month").eq(month))
                .orderBy("timeInMillis DESC").queryList();
    }

    @Subscribe
    public void intentionUpdated(IntentionChangedEvent event) {
        int historyYear = calendar.get(Calendar.YEAR);
        // Adds one to match the event's 1-based month. Events for other months are ignored,
        // because those months are loaded when the user navigates to them.
        int historyMonth = calendar.get(Calendar.MONTH) + 1;
        if (historyMonth == event.getMonth() && historyYear == event.getYear()) {
            fetchFilteredRecords(event.getYear(), event.getMonth());
            adapter.updateAdapter(histories);
        }
    }

    @OnClick(R.id.addNewButton)
    void newButtonClick() {
        MainActivity.sendScreenTracking(8);
        startActivity(new Intent(this.getActivity(), NewNoteActivity.class));
    }

    @OnClick(R.id.button_prev)
    void onPreviousMonthButtonClicked() {
        trackMonthSwitchButtonClicked();
        // Calendar.add carries into the year, so January 2015 minus one month becomes December
        // 2014.
        calendar.add(Calendar.MONTH, -1);

        updateMonthlyHistory();
        // Having stepped back, the next button is always re-enabled, and previous turns off once
        // the earliest month is reached.
        hasReachEarliestHistory();
    }

    private void hasReachEarliestHistory() {
        boolean canGoPrevious = (calendar.get(Calendar.YEAR) != earliestYear ||
                (calendar.get(Calendar.MONTH) != earliestMonth));
        prevButton.setEnabled(canGoPrevious);
        nextButton.setEnabled(true);

    }

    private void updateMonthlyHistory() {

        setDateIndicator(calendar);
        // Adds one to turn the calendar's 0-based month back into the 1-based month stored on
        // records.
        fetchFilteredRecords(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        //The button is only visible on the latest month when it has no history records
        if (calendar.get(Calendar.YEAR) == latestYear && calendar.get(Calendar.MONTH) == latestMonth && histories.size() == 0) {
            addNewButton.setVisibility(View.VISIBLE);
        } else {
            addNewButton.setVisibility(View.INVISIBLE);
        }

        // The adapter needs the new list, because fetchFilteredRecords replaced the reference.
        adapter.updateAdapter(histories);
    }

    private void trackMonthSwitchButtonClicked() {
        AppApplication.tracker.send(Util.getDeviceId(),
                Tracker.TrackingCode.SwitchHistoryMonthButtonClick.getCode())
                .subscribe(response -> {
                    if (response.hasError()) {
                        Timber.e("Responsive Error: %s", response.getMessage());
                    }
                }, error -> Timber.e(error, "Tracking failed"));
    }


    @OnClick(R.id.button_next)
    void onNextMonthButtonClicked() {
        trackMonthSwitchButtonClicked();
        calendar.add(Calendar.MONTH, 1);

        updateMonthlyHistory();
        // After moving forward, previous is always re-enabled, and next turns off on the latest
        // month.
        hasReachLatestHistory();
    }

    private void hasReachLatestHistory() {
        //if user reach latest year and latest month, next button will be disabled,
        //otherwise it stays enabled.
        boolean canGoNext = (calendar.get(Calendar.YEAR) != latestYear ||
                (calendar.get(Calendar.MONTH) != latestMonth));
        nextButton.setEnabled(canGoNext);
        prevButton.setEnabled(true);

    }

    // Fill the background with gradient
    protected void fillGradientBackground(final View view) {

        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The gradient spans the view's own height rather than the height passed in. Its
                // colour stops fall at 0, 70% and 100% from top to bottom, and CLAMP repeats the
                // end colours beyond that range.
                return new LinearGradient(0, 0, 0, view.getHeight(),
                        new int[]{
                                getResources().getColor(R.color.list_bg_top_color),
                                getResources().getColor(R.color.list_bg_middle_color),
                                getResources().getColor(R.color.list_bg_bottom_color)},
                        new float[]{
                                0, 0.7f, 1},
                        Shader.TileMode.CLAMP);
            }

        };
        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(sf);


        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(paint);
        } else {
            view.setBackgroundDrawable(paint);
        }


    }
}
