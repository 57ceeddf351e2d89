/*
 * Shows the app's full-screen main menu, with a reminder toggle and buttons for instructions,
 * sharing a link on Facebook, feedback and closing. The constructor builds and shows the popup,
 * then loads the stored reminder preference into the toggle while isInitializing suppresses the
 * change handler. A later toggle by the user saves the choice locally, sends it to the server
 * along with a tracking record, shows a toast once the server call completes, and closes the menu.
 * The share link is built from the device locale and the current time in seconds.
 */
package com.solberex.thanksgivingnote.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solberex.thanksgivingnote.AppApplication;
import com.solberex.thanksgivingnote.Constant.Config;
import com.solberex.thanksgivingnote.FeedbackActivity;
import com.solberex.thanksgivingnote.InstructionActivity;
import com.solberex.thanksgivingnote.MainActivity;
import com.solberex.thanksgivingnote.R;
import com.solberex.thanksgivingnote.Util;
import com.solberex.thanksgivingnote.api.Setting;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.model.BasicResponse;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Locale;

import rx.Observer;
import rx.functions.Action1;

import timber.log.Timber;

public class PopupMenu {

    /**
     * Preference key for the reminder switch, kept in the preferences file named after
     * MainActivity's simple name.
     */
    public final static String NOTIFICATION = "notification_setting";
    Activity activity;
    private PopupWindow popupWindow;
    private ShareDialog shareDialog;

    @InjectView(R.id.btn_reminders)
    ToggleButton reminderButton;

    /**
     * True only while the constructor copies the stored preference into the toggle. setChecked
     * fires the change listener, and this flag stops that from saving, calling the server or
     * dismissing the popup.
     */
    private boolean isInitializing = false;

    @InjectView(R.id.menu_root)
    ViewGroup rootView;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        this.shareDialog = new ShareDialog(this.activity);
        if (!hasPopupWindow()) {
            // The flag must be raised before injection attaches the listener and before setChecked
            // below triggers it.
            isInitializing = true;
            View popupWindowView = LayoutInflater.from(this.activity).inflate(R.layout.popup_menu, null);
            ButterKnife.inject(this, popupWindowView);
            fillGradientBackground(rootView);
            popupWindow = new PopupWindow(popupWindowView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Animation);
            popupWindow.showAsDropDown(popupWindowView);

            // With nothing stored, the toggle starts checked, because the preference defaults to
            // true.
            reminderButton.setChecked(getUsersNotificationSetting());
            isInitializing = false;
        }
    }

    private boolean hasPopupWindow() {
        return popupWindow != null;
    }

    /**
     * Gives the menu root the same top-to-bottom gradient as the photo menu, sized to the view's
     * height each time the drawable's bounds change.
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
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            view.setBackground(p);
        } else {
            view.setBackgroundDrawable(p);
        }
    }

    @OnClick(R.id.btn_instructions)
    void onInstructionClick() {
        popupWindow.dismiss();
        Intent intent = new Intent(activity, InstructionActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_share)
    void onShareOnFacebookClicked() {
        // The popup closes before tracking and sharing, so the share dialog is not hidden behind
        // it.
        popupWindow.dismiss();
        sendTrackingRecord(R.id.btn_share);
        this.shareOnFacebook();
    }

    @OnClick(R.id.btn_feedback)
    void onFeedbackClicked() {
        Intent intent = new Intent(this.activity, FeedbackActivity.class);
        this.activity.startActivity(intent);

        popupWindow.dismiss();
    }

    private void shareOnFacebook() {
        // If the Facebook share dialog cannot show link content, the click does nothing beyond
        // closing the menu and tracking.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getUrlToShare()))
                    .build();
            this.shareDialog.show(linkContent);
        }
    }

    /**
     * Fills Config.URL_TO_SHARE with the language code and then the current time in whole seconds;
     * for example 5,999 ms becomes 5.
     */
    public static String getUrlToShare() {
        String languageCode = getLanguageParameter();

        long seconds = System.currentTimeMillis() / 1000;

        String url = String.format(Config.URL_TO_SHARE, languageCode, seconds);
        Timber.d("url to share: %s", url);

        return url;
    }

    /**
     * Maps the default locale to a share-page language: English gives "en", Japanese "ja", Chinese
     * with country CN gives "zhcn", and any other Chinese locale, such as zh_HK or zh with no
     * country, gives "zhtw". Every other language falls back to "en", so the result is never null.
     */
    public static String getLanguageParameter() {
        String languageCode;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase(Locale.US.getLanguage())) {
            languageCode = Locale.US.getLanguage();
        } else if (language.equalsIgnoreCase(Locale.JAPAN.getLanguage())) {
            languageCode = Locale.JAPAN.getLanguage();
        } else if (language.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
            languageCode = country.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zhcn" : "zhtw";
        } else {
            languageCode = "en";
        }
        return languageCode;
    }

    @OnCheckedChanged(R.id.btn_reminders)
    void onCheckedChanged(boolean checked) {
        if (!isInitializing) {
            sendTrackingRecord(R.id.btn_reminders);
            // The choice is saved locally before the server call, so the toggle shows it next time
            // even if the request fails.
            saveUsersNotificationSetting(checked);
            Setting setting = AppApplication.restAdapter.create(Setting.class);
            // The server receives 1 for on and 0 for off, keyed by the device id.
            setting.update(Util.getDeviceId(), checked ? 1 : 0)
                    .subscribe(new Observer<BasicResponse>() {
                        @Override
                        public void onCompleted() {
                            // The subscription's thread is not set here, so the toast is posted to
                            // the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PopupMenu.this.showDailyNotificationChangedMessage();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Reminder setting not updated");
                        }

                        @Override
                        public void onNext(BasicResponse basicResponse) {
                            if (basicResponse.hasError()) {
                                Timber.e("Responsive Error: %s", basicResponse.getMessage());
                            }
                        }
                    });
            // The popup closes right after subscribing, without waiting for the server; the toast
            // uses the activity, so it still appears.
            popupWindow.dismiss();
        }
    }

    private boolean getUsersNotificationSetting() {
        SharedPreferences activitySharedPreferences = this.activity.getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        // Defaults to true, so reminders count as on until the user turns them off.
        return activitySharedPreferences.getBoolean(NOTIFICATION, true);
    }

    private void saveUsersNotificationSetting(boolean checked) {
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NOTIFICATION, checked);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read already sees the new value.
        editor.apply();
    }

    /**
     * Shows the setting-changed message centred on screen for a short time.
     */
    final void showDailyNotificationChangedMessage() {

        Toast toast = Toast.makeText(this.activity,
                R.string.setSuggestion,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @OnClick(R.id.button_menu)
    void closePopupWindow() {
        popupWindow.dismiss();
    }

    /**
     * Maps the share and reminder ids to their tracking codes; any other id sends a null code.
     * Results are only logged: server-reported errors through the first action and request
     * failures through the second.
     */
    private void sendTrackingRecord(int id) {
        String trackingCode = null;
        switch (id) {
            case R.id.btn_share:
                trackingCode = Tracker.TrackingCode.MenuShareViaFacebookClick.getCode();
                break;
            case R.id.btn_reminders:
                trackingCode = Tracker.TrackingCode.MenuNotificationButtonClick.getCode();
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
