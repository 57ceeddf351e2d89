/*
 * Declares a Retrofit service that posts a device id and free-text feedback content, form-encoded,
 * to the user-feedback endpoint and returns an Observable BasicResponse.
 */
package com.solberex.thanksgivingnote.api;

import com.solberex.thanksgivingnote.model.BasicResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface Feedback {
    @FormUrlEncoded
    @POST("/user-feedback.api")
    Observable<BasicResponse> send(
        @Field("deviceId") String deviceId,
        @Field("content") String content
    );
}
