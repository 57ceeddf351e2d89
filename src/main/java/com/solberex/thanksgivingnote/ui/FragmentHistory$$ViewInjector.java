/*
 * Binds FragmentHistory's views from its inflated layout. inject looks up each required id, casts
 * it into the matching field, and gives the two month buttons and the add button a debouncing
 * click listener that calls the fragment's handler. reset clears those fields. FragmentHistory
 * calls inject in onCreateView and reset in onDestroyView, so the fields only point at views while
 * the layout exists.
 */
package com.solberex.thanksgivingnote.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberex.thanksgivingnote.R;

public class FragmentHistory$$ViewInjector<T extends com.solberex.thanksgivingnote.ui.FragmentHistory> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.date_indicator, "field 'dateIndicator'");
    target.dateIndicator = finder.castView(view, R.id.date_indicator, "field 'dateIndicator'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.button_prev, "field 'prevButton' and method 'onPreviousMonthButtonClicked'");
    target.prevButton = finder.castView(view, R.id.button_prev, "field 'prevButton'");
    // The listener goes on the view that was just cast, and debouncing suppresses rapid repeat
    // clicks, so one tap moves only one month.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPreviousMonthButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'onNextMonthButtonClicked'");
    target.nextButton = finder.castView(view, R.id.button_next, "field 'nextButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNextMonthButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.addNewButton, "field 'addNewButton' and method 'newButtonClick'");
    target.addNewButton = finder.castView(view, R.id.addNewButton, "field 'addNewButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.newButtonClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the old views.
   */
  @Override public void reset(T target) {
    target.dateIndicator = null;
    target.recycler = null;
    target.prevButton = null;
    target.nextButton = null;
    target.addNewButton = null;
  }
}
