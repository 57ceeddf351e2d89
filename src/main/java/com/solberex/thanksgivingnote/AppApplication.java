package com.solberex.thanksgivingnote;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.solberex.thanksgivingnote.Constant.Config;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.database.AppDataBase;
import com.squareup.otto.Bus;

import retrofit.RestAdapter;

import timber.log.Timber;

/**
 * Starts the libraries and holds what every screen shares: the REST adapter, the tracker and the
 * event bus.
 */
public class AppApplication extends Application {
    public static RestAdapter restAdapter;
    public static Tracker tracker;
    public static Bus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        Util.init(this);
        FlowManager.init(this, AppDataBase.NAME, AppDataBase.VERSION);
        FacebookSdk.sdkInitialize(getApplicationContext());

        // The system property notes.host points a run at another server, such as the stub one.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("notes.host", Config.HOST))
                .build();
        tracker = restAdapter.create(Tracker.class);
        bus = new Bus();

        track(Tracker.TrackingCode.AppLaunch);
    }

    /**
     * Sends a tracking code; a response is only logged when it reports an error.
     */
    public static void track(Tracker.TrackingCode code) {
        tracker.send(Util.getDeviceId(), code.getCode())
                .subscribe(response -> {
                    if (response.hasError()) {
                        Timber.e("Responsive Error: %s", response.getMessage());
                    }
                }, error -> Timber.e(error, "Tracking failed"));
    }
}
