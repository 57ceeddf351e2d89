/*
 * Shows a full-screen popup for adding a photo to a note: take one with the camera, pick one from
 * the gallery, view the note's existing image, or cancel. The constructor inflates the layout and
 * lets the injector fill the two view fields and wire the clicks. It then paints a vertical
 * gradient behind the menu root and shows the popup straight away. Each click handler dismisses
 * the popup first. The gallery and camera handlers then send a tracking record and start an
 * activity for a result, with request codes 2 and 1, which the calling activity receives.
 */
package com.solberex.thanksgivingnote.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solberex.thanksgivingnote.AppApplication;
import com.solberex.thanksgivingnote.NewNoteActivity;
import com.solberex.thanksgivingnote.R;
import com.solberex.thanksgivingnote.Util;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.database.ActionModel;
import com.solberex.thanksgivingnote.model.BasicResponse;

import rx.functions.Action1;

import timber.log.Timber;

public class PhotoMenu {

    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Supplies the image URL, which the constructor checks and showPhoto opens.
     */
    private ActionModel actionModel;

    /**
     * Only the constructor makes this visible; otherwise it keeps whatever visibility the layout
     * gives it.
     */
    @InjectView(R.id.btn_see_the_photo)
    Button btnSeeThePhoto;

    @InjectView(R.id.menu_root)
    ViewGroup rootView;

    /**
     * actionModel.getImagUrl() must not return null, because isEmpty() is called on it to decide
     * whether the view button appears.
     */
    public PhotoMenu(final Activity activity, ActionModel actionModel) {
        this.activity = activity;
        this.actionModel = actionModel;
        // A new instance has no popup yet, so this branch runs on every construction.
        if (!hasPopupWindow()) {
            View popupWindowView = LayoutInflater.from(activity).inflate(R.layout.photo_menu, null);
            // Injection must come before fillGradientBackground, because rootView is null until
            // the injector sets it.
            ButterKnife.inject(this, popupWindowView);
            fillGradientBackground(rootView);
            popupWindow = new PopupWindow(popupWindowView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, a non-null background and outside-touchable together let the back key and
            // taps outside the content close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Animation);
            popupWindow.showAsDropDown(popupWindowView);
            // An empty URL means the note has no image, so the view button stays as the layout set
            // it.
            if (!actionModel.getImagUrl().isEmpty()) {
                btnSeeThePhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasPopupWindow() {
        return popupWindow != null;
    }

    /**
     * PaintDrawable calls the factory whenever its bounds change. The gradient runs from the top
     * colour at y 0 to the bottom colour at the view's current height, for example 0 to 800 for an
     * 800-pixel view, and CLAMP holds the end colours past that range.
     */
    protected void fillGradientBackground(final View view) {
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, view.getHeight(),
                        new int[]{
                                activity.getResources().getColor(R.color.menu_bg_top_color),
                                activity.getResources().getColor(R.color.menu_bg_bottom_color)
                        }, new float[]{
                        0, 1
                }, Shader.TileMode.CLAMP);
            }
        };

        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        // setBackground exists only from API 16, so older devices use the older
        // setBackgroundDrawable call.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            view.setBackground(p);
        } else {
            view.setBackgroundDrawable(p);
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        popupWindow.dismiss();
    }

    @OnClick(R.id.btn_form_albums)
    void fromAlbums() {
        popupWindow.dismiss();
        sendTrackingRecord(R.id.btn_form_albums);
        Intent intent;
        // Below API 19 a generic content picker is used. From 19 on, the document picker with
        // CATEGORY_OPENABLE limits results to files that can be opened as streams. Both ask for
        // image/jpeg.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
        }
        // Request code 2 tells the activity's result handler that the image came from the gallery.
        activity.startActivityForResult(intent, 2);
    }

    @OnClick(R.id.btn_see_the_photo)
    void showPhoto() {
        popupWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW lets the system pick an app for this URI; if no app can handle it,
        // startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(actionModel.getImagUrl()));
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_take_photo)
    void takePhoto() {
        popupWindow.dismiss();
        sendTrackingRecord(R.id.btn_take_photo);
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes the full picture to NewNoteActivity.photoFile, so that file must
        // already be set before this runs; result code 1 tells the activity to read it from there.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(NewNoteActivity.photoFile));
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(getImageByCamera, 1);
    }

    /**
     * Maps the clicked button id to a tracking code; any other id sends a null code. The send is
     * fire-and-forget: server-reported errors and failed requests are only logged, and the caller
     * gets nothing back.
     */
    private void sendTrackingRecord(int id) {
        String trackingCode = null;
        switch (id) {
            case R.id.btn_form_albums:
                trackingCode = Tracker.TrackingCode.AddPhotoFormImage.getCode();
                break;
            case R.id.btn_take_photo:
                trackingCode = Tracker.TrackingCode.AddPhotoFormCamer.getCode();
                break;
        }
        AppApplication.tracker
                .send(Util.getDeviceId(), trackingCode)
                .subscribe(new Action1<BasicResponse>() {
                    @Override
                    public void call(BasicResponse basicResponse) {
                        if (basicResponse.hasError()) {
                            Timber.e("Responsive Error: %s", basicResponse.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Tracking failed");
                    }
                });
    }
}
