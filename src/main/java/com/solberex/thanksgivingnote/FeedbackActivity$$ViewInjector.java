/*
 * ButterKnife.inject(this) in FeedbackActivity reaches inject, which needs both ids in the layout,
 * since findRequiredView fails with the quoted description when either view is missing.
 */
package com.solberex.thanksgivingnote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the feedback text and routes the send button to its handler.
 */
public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_feedback, "field 'feedbackText'");
    target.feedbackText = finder.castView(view, R.id.edit_feedback, "field 'feedbackText'");
    view = finder.findRequiredView(source, R.id.button_send, "method 'send'");
    // DebouncingOnClickListener ignores a click that comes right after another, so one quick
    // double tap calls send once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.send();
        }
      });
  }

  /**
   * Only the field is cleared; the click listener stays on the button.
   */
  @Override public void reset(T target) {
    target.feedbackText = null;
  }
}
