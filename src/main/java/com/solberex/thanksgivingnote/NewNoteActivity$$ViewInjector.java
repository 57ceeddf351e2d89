/*
 * Connects NewNoteActivity's layout: the note EditText goes into diaryText, and the delete button
 * is both stored in deleteButton and given a click handler. The cancel, save, save-and-share and
 * photo buttons are only wired to their methods. Every id must be in the layout, since
 * findRequiredView fails on a missing one.
 */
package com.solberex.thanksgivingnote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the note text and the delete button and routes each button click to its handler.
 */
public class NewNoteActivity$$ViewInjector<T extends NewNoteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_diary, "field 'diaryText'");
    target.diaryText = finder.castView(view, R.id.edit_diary, "field 'diaryText'");
    // One view serves both a field and a click handler, so it is cast and stored before its
    // listener is set; this lets onCreate hide it later.
    view = finder.findRequiredView(source, R.id.button_delete, "field 'deleteButton' and method 'delete'");
    target.deleteButton = finder.castView(view, R.id.button_delete, "field 'deleteButton'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not run delete twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.button_save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.save();
        }
      });
    view = finder.findRequiredView(source, R.id.button_save_and_share, "method 'saveAndShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.saveAndShare();
        }
      });
    view = finder.findRequiredView(source, R.id.button_photo, "method 'photo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.photo();
        }
      });
  }

  /**
   * Clears the two injected fields; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.diaryText = null;
    target.deleteButton = null;
  }
}
