/*
 * Binds the main menu layout to a PopupMenu. It stores the menu root and the reminder toggle in
 * the target's fields and forwards the toggle's checked changes to onCheckedChanged. It also
 * forwards clicks on the instructions, share, feedback and menu buttons to their handlers. reset
 * nulls only the two stored fields.
 */
package com.solberex.thanksgivingnote.widget;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberex.thanksgivingnote.R;

public class PopupMenu$$ViewInjector<T extends PopupMenu> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.menu_root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.btn_reminders, "field 'reminderButton' and method 'onCheckedChanged'");
    target.reminderButton = finder.castView(view, R.id.btn_reminders, "field 'reminderButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          // Only the new checked state is passed on; the button reference is dropped.
          target.onCheckedChanged(isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_instructions, "method 'onInstructionClick'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start the
    // instruction screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onInstructionClick();
        }
      });
    // The share button triggers the Facebook share flow through onShareOnFacebookClicked.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onShareOnFacebookClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onShareOnFacebookClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'onFeedbackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onFeedbackClicked();
        }
      });
    // The menu button inside the popup only closes the popup.
    view = finder.findRequiredView(source, R.id.button_menu, "method 'closePopupWindow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.closePopupWindow();
        }
      });
  }

  @Override public void reset(T target) {
    target.rootView = null;
    target.reminderButton = null;
  }
}
