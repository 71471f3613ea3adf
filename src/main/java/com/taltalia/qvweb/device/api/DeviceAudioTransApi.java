/*
 * Uploads an audio file to the device as a multipart POST to SUB_URL, sending a "session" part
 * beside the file part and parsing the reply as QvTransCommonResp.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.trans.QvTransCommonResp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DeviceAudioTransApi {
    String SUB_URL = "/tdkfile";

    @Multipart
    @POST(SUB_URL)
    Observable<QvTransCommonResp> uploadAudioFile(@Part("session") RequestBody session, @Part MultipartBody.Part fileBody);
}
