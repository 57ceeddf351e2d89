/*
 * Declares a Retrofit service that reports a usage event: the device id and an event code are
 * posted form-encoded to the user-tracking endpoint, which returns an Observable BasicResponse.
 * TrackingCode lists the events and the code sent for each.
 */
package com.solberex.thanksgivingnote.api;

import com.solberex.thanksgivingnote.model.BasicResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface Tracker {
    @FormUrlEncoded
    @POST("/user-tracking.api")
    Observable<BasicResponse> send(
        @Field("deviceId") String deviceId,
        @Field("code") String code
    );

    /**
     * Codes are five-character strings kept as String so their leading zeros survive, e.g.
     * AppLaunch sends "00001" rather than 1; every code in the list is distinct.
     */
    enum TrackingCode {
        AppLaunch("00001"),
        MainScreenLaunch("01001"),
        HistoryScreenLaunch("01002"),
        StatsScreenLaunch("01003"),
        FeedbackScreenLaunch("01004"),

        SwitchHistoryMonthButtonClick("02004"),
        StatsDayButtonClick("02005"),
        StatsWeekButtonClick("02006"),
        StatsMonthButtonClick("02007"),
        AddNewNoteButtonClick("02008"),
        NoteListItemClick("02009"),
        NoteCancelButtonClcik("02010"),
        NoteSaveButtonClick("02011"),
        NoteSaveAndShareButtonClick("02012"),
        MenuShareViaFacebookClick("02013"),
        MenuNotificationButtonClick("02014"),
        NotePhotoButtonClick("02015"),
        AddPhotoFormCamer("02016"),
        AddPhotoFormImage("02017"),
        DeleteButtonClick("02018");

        private String code;

        TrackingCode(String code) {
            this.code = code;
        }

        /**
         * Pass this value as the code argument of send.
         */
        public String getCode() {
            return code;
        }
    }
}
