/*
 * Binds the header row's required list_day view into SecionedViewHolder.daytitle, and reset nulls
 * that field again.
 */
package com.solberex.thanksgivingnote.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solberex.thanksgivingnote.R;

public class SecionedAdapter$SecionedViewHolder$$ViewInjector<T extends com.solberex.thanksgivingnote.ui.SecionedAdapter.SecionedViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.list_day, "field 'daytitle'");
    target.daytitle = finder.castView(view, R.id.list_day, "field 'daytitle'");
  }

  @Override public void reset(T target) {
    target.daytitle = null;
  }
}
