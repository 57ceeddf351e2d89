/*
 * Declares the Retrofit service for per-device user settings: get posts a device id and returns a
 * SettingResponse, and update posts the daily reminder flag and returns a BasicResponse.
 */
package com.solberex.thanksgivingnote.api;

import com.solberex.thanksgivingnote.model.BasicResponse;
import com.solberex.thanksgivingnote.model.SettingResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface Setting {
    @FormUrlEncoded
    @POST("/get-user-settings.api")
    Observable<SettingResponse> get(
        @Field("deviceId") String deviceId
    );

    @FormUrlEncoded
    @POST("/update-user-settings.api")
    Observable<BasicResponse> update(
        @Field("deviceId") String deviceId,
        @Field("dailyReminder") int state
    );

    /**
     * Maps the reminder switch to the integer that update sends as dailyReminder, e.g.
     * State.Disable.getValue() gives 0.
     */
    enum State {
        Enable(1),
        Disable(0);

        private int value;
        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
