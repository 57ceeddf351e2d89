/*
 * Binds a history row's views into HistoryAdapter.ViewHolder: the platform's android.R.id.text1
 * view goes into positive and pic_icon goes into pic_icon. Both views are required, and reset
 * nulls both fields.
 */
package com.solberex.thanksgivingnote.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solberex.thanksgivingnote.R;

public class HistoryAdapter$ViewHolder$$ViewInjector<T extends com.solberex.thanksgivingnote.ui.HistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, android.R.id.text1, "field 'positive'");
    target.positive = finder.castView(view, android.R.id.text1, "field 'positive'");
    view = finder.findRequiredView(source, R.id.pic_icon, "field 'pic_icon'");
    target.pic_icon = finder.castView(view, R.id.pic_icon, "field 'pic_icon'");
  }

  @Override public void reset(T target) {
    target.positive = null;
    target.pic_icon = null;
  }
}
