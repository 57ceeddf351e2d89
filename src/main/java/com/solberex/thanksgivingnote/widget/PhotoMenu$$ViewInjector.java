/*
 * Binds the photo menu layout to a PhotoMenu. It looks up each required view by id, stores the
 * see-photo button and the menu root in the target's fields, and attaches click listeners that
 * forward to showPhoto, cancel, fromAlbums and takePhoto. reset clears only the two stored fields,
 * so the listeners stay attached to the views.
 */
package com.solberex.thanksgivingnote.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberex.thanksgivingnote.R;

public class PhotoMenu$$ViewInjector<T extends PhotoMenu> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method that needed this view, so a missing id in
    // the layout produces an error that says what required it.
    view = finder.findRequiredView(source, R.id.btn_see_the_photo, "field 'btnSeeThePhoto' and method 'showPhoto'");
    // The same view reference then receives the click listener, so the stored button and the
    // showPhoto trigger are one widget.
    target.btnSeeThePhoto = finder.castView(view, R.id.btn_see_the_photo, "field 'btnSeeThePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showPhoto();
        }
      });
    // The menu root is only stored, with no listener; PhotoMenu paints its gradient background
    // onto it.
    view = finder.findRequiredView(source, R.id.menu_root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.menu_root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_form_albums, "method 'fromAlbums'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.fromAlbums();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_take_photo, "method 'takePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.takePhoto();
        }
      });
  }

  @Override public void reset(T target) {
    target.btnSeeThePhoto = null;
    target.rootView = null;
  }
}
