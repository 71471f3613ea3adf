/*
 * Same four up-channel paths as the XML interface, but each takes an Envelope that Retrofit turns
 * into the body with its configured converter, so callers pass objects rather than a prepared
 * RequestBody.
 */
package com.taltalia.qvweb.userauth.api;

import com.taltalia.qvweb.userauth.bean.request.Envelope;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 鉴权服务上行通道（json），应答由下行通道返回，见 DownChannelManager
 */
public interface UserJsonApi {

    @POST("auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannel(@Body Envelope body);

    @POST("auth/nologin;jus_duplex=up")
    Observable<ResponseBody> upChannelForFreeLogin(@Body Envelope body);

    @POST("auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannelForThird(@Body Envelope body);

    @POST("auth/user/deli;jus_duplex=up")
    Observable<ResponseBody> upChannelForDeli(@Body Envelope body);
}
