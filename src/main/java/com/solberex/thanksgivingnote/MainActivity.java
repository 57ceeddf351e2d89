/*
 * Holds the main screen and swaps the fragment in R.id.container between History and Stats,
 * sending a tracking code for each page shown. onCreate works in order: views, launch tracking,
 * the first page, then two server calls that run in the background. registerDevice chains the GCM
 * token request into the Device service on an io thread, and loadSettings copies the reminder flag
 * into MainActivity's preferences. The static sendScreenTracking is also called from
 * FeedbackActivity and turns a small screen number into a Tracker code.
 */
package com.solberex.thanksgivingnote;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solberex.thanksgivingnote.Constant.Config;
import com.solberex.thanksgivingnote.api.Device;
import com.solberex.thanksgivingnote.api.Setting;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.ui.FragmentHistory;
import com.solberex.thanksgivingnote.ui.FragmentStats;
import com.solberex.thanksgivingnote.widget.PopupMenu;

import java.util.Locale;
import java.util.TimeZone;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The main screen: the History and Stats pages, the add button and the menu. On start it
 * registers the device for push and reads the user's settings from the server.
 */
public class MainActivity extends FragmentActivity {
    /**
     * The server's deviceType for an Android device.
     */
    private static final int DEVICE_TYPE_ANDROID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        sendScreenTracking(1);
        // On recreation the fragment manager restores the page that was showing, so a fresh
        // History page is added only on first start; without this check a rotation would jump back
        // to History.
        if (savedInstanceState == null) {
            showHistory();
        }
        // Both calls run again on every onCreate, including after a rotation, and each one only
        // logs its failures.
        registerDevice();
        loadSettings();
    }

    @OnClick(R.id.button_history)
    void showHistory() {
        showPage(new FragmentHistory(), 2);
    }

    @OnClick(R.id.button_stats)
    void showStats() {
        showPage(new FragmentStats(), 3);
    }

    @OnClick(R.id.button_add)
    void addNote() {
        sendScreenTracking(8);
        startActivity(new Intent(this, NewNoteActivity.class));
    }

    @OnClick(R.id.button_menu)
    void showMenu() {
        new PopupMenu(this);
    }

    private void showPage(Fragment page, int screen) {
        sendScreenTracking(screen);
        // replace removes whatever page is in R.id.container, so only one of History or Stats is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }

    /**
     * Maps a screen or button number, the last digits of its tracking code, to that code and
     * sends it: 1 main screen, 2 History, 3 Stats, 4 feedback, 8 the add-new button.
     */
    public static void sendScreenTracking(int screen) {
        // Any number that is not listed, such as 5, sends nothing.
        switch (screen) {
            case 1:
                AppApplication.track(Tracker.TrackingCode.MainScreenLaunch);
                break;
            case 2:
                AppApplication.track(Tracker.TrackingCode.HistoryScreenLaunch);
                break;
            case 3:
                AppApplication.track(Tracker.TrackingCode.StatsScreenLaunch);
                break;
            case 4:
                AppApplication.track(Tracker.TrackingCode.FeedbackScreenLaunch);
                break;
            case 8:
                AppApplication.track(Tracker.TrackingCode.AddNewNoteButtonClick);
                break;
        }
    }

    /**
     * Gets a push token off the main thread and sends it with this device's details.
     */
    private void registerDevice() {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        Device device = AppApplication.restAdapter.create(Device.class);
        int appVersion;
        try {
            // The lookup is for the app's own package, so NameNotFoundException is not expected
            // here and is rethrown as an unchecked exception.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // gcm.register blocks, so the callable is subscribed on Schedulers.io; flatMap then sends
        // the token with the model, SDK level, app version, time zone id and language, for example
        // "Europe/Berlin" and "de".
        Observable.fromCallable(() -> gcm.register(Config.GCM_SENDER_ID))
                .subscribeOn(Schedulers.io())
                .flatMap(token -> device.send(Util.getDeviceId(), DEVICE_TYPE_ANDROID, token,
                        Build.MODEL, Build.VERSION.SDK_INT, appVersion,
                        TimeZone.getDefault().getID(), Locale.getDefault().getLanguage()))
                .subscribe(response -> {
                    // Server errors and network failures are only logged, and registration is not
                    // retried.
                    if (response.hasError()) {
                        Timber.e("Responsive Error: %s", response.getMessage());
                    }
                }, error -> Timber.e(error, "Device registration failed"));
    }

    /**
     * Keeps the server's daily-reminder setting where PopupMenu reads it.
     */
    private void loadSettings() {
        AppApplication.restAdapter.create(Setting.class).get(Util.getDeviceId())
                .subscribe(response -> {
                    if (response.hasError()) {
                        Timber.e("Responsive Error: %s", response.getMessage());
                        return;
                    }
                    // Stored under the key PopupMenu.NOTIFICATION in the preferences named after
                    // MainActivity; the value is true only when the server's state is Enable, so
                    // any other state turns the reminder off.
                    getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean(PopupMenu.NOTIFICATION, response.getState() == Setting.State.Enable)
                            .apply();
                }, error -> Timber.e(error, "Settings not loaded"));
    }
}
