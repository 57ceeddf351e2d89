/*
 * Declares a Retrofit service that sends an image file and the device id as a multipart POST to
 * the get-image-link endpoint and emits the resulting ImageResponse as an Observable.
 */
package com.solberex.thanksgivingnote.api;

import com.solberex.thanksgivingnote.model.ImageResponse;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UploadImage {
    @Multipart
    @POST("/get-image-link.api")
    Observable<ImageResponse> send(
            @Part("deviceId") String deviceId,
            @Part("image") TypedFile image
    );
}
