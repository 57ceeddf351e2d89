/*
 * Declares a Retrofit service that posts device details as a form-encoded request to the
 * update-device endpoint and emits the parsed BasicResponse as an RxJava Observable.
 */
package com.solberex.thanksgivingnote.api;

import com.solberex.thanksgivingnote.model.BasicResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface Device {
    @FormUrlEncoded
    @POST("/update-device.api")
    Observable<BasicResponse> send(
        @Field("deviceId") String deviceId,
        @Field("deviceType") int deviceType,
        @Field("deviceToken") String deviceToken,
        @Field("deviceModel") String deviceModel,
        @Field("OSVersion") int osVersion,
        @Field("APPVersion") int appVersion,
        @Field("timezone") String timezone,
        @Field("lang") String lang
    );
}
