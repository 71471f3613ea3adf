/*
 * Declares the log server's Retrofit endpoints under one shared path: a GET returning the report
 * status for a client id and a multipart POST uploading a log file with its demand id.
 */
package com.taltalia.qvweb.report.api;

import com.taltalia.qvweb.report.bean.GetReportStatus;
import com.taltalia.qvweb.report.bean.QvReportCommonResp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface QvReportApi {
    String SUB_URL = "/logserver/v1/app/log";

    @GET(SUB_URL + "/demand/{clientId}")
    Observable<QvReportCommonResp<GetReportStatus>> getReportStatus(@Path("clientId") String clientId);

    @Multipart
    @POST(SUB_URL + "/report")
    Observable<QvReportCommonResp<Object>> uploadFile(@Part("logDemandId") RequestBody logDemandId,
                                                      @Part MultipartBody.Part file);
}
