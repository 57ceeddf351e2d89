/*
 * Binds FragmentStats's views from an inflated layout by finding each view by id and attaching
 * click handlers to the day, week and month buttons. The chart and the day button are cast into
 * the target's fields. Each of the three buttons gets a debounced listener that casts the clicked
 * view to UnitButton and forwards it to the matching handler. reset nulls only the two fields and
 * leaves the listeners on the views.
 */
package com.solberex.thanksgivingnote.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberex.thanksgivingnote.R;

public class FragmentStats$$ViewInjector<T extends com.solberex.thanksgivingnote.ui.FragmentStats> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    // The day button is stored in a field and also gets a listener, while the week and month
    // buttons only get listeners, so the fragment keeps no reference to them.
    view = finder.findRequiredView(source, R.id.button_day, "field 'buttonDay' and method 'onDayButtonClicked'");
    target.buttonDay = finder.castView(view, R.id.button_day, "field 'buttonDay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          // castParam turns the clicked View into the UnitButton parameter that the handler
          // declares.
          target.onDayButtonClicked(
            finder.<com.solberex.thanksgivingnote.widget.UnitButton>castParam(view, "doClick", 0, "onDayButtonClicked", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.button_week, "method 'onWeekButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onWeekButtonClicked(
            finder.<com.solberex.thanksgivingnote.widget.UnitButton>castParam(view, "doClick", 0, "onWeekButtonClicked", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.button_month, "method 'onMonthButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onMonthButtonClicked(
            finder.<com.solberex.thanksgivingnote.widget.UnitButton>castParam(view, "doClick", 0, "onMonthButtonClicked", 0)
          );
        }
      });
  }

  /**
   * Only chart and buttonDay are bound fields, so they are the only ones cleared.
   */
  @Override public void reset(T target) {
    target.chart = null;
    target.buttonDay = null;
  }
}
