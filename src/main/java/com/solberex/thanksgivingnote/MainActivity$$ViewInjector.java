/*
 * Connects the four buttons of MainActivity's layout to its handlers: the history, stats, add and
 * menu buttons each get a DebouncingOnClickListener that calls the matching method. All four ids
 * must exist in the layout, because findRequiredView fails on a missing one.
 */
package com.solberex.thanksgivingnote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Wires the main screen's page, add and menu buttons to their handlers.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_history, "method 'showHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.button_stats, "method 'showStats'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showStats();
        }
      });
    // The add button goes through addNote, which sends tracking code 8 before it opens
    // NewNoteActivity.
    view = finder.findRequiredView(source, R.id.button_add, "method 'addNote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.addNote();
        }
      });
    view = finder.findRequiredView(source, R.id.button_menu, "method 'showMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showMenu();
        }
      });
  }

  /**
   * Empty because MainActivity has no injected fields, only click handlers, and the listeners stay
   * attached.
   */
  @Override public void reset(T target) {
  }
}
