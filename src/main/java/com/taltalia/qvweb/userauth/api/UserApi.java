/*
 * Retrofit endpoints that post a ready-made request body to the auth server's up channel, one
 * method per path. upChannel and upChannelForThird post to the same path, auth/user; free login
 * uses auth/nologin and the last one auth/user/deli.
 */
package com.taltalia.qvweb.userauth.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 鉴权服务上行通道（xml），应答由下行通道返回，见 DownChannelManager
 */
public interface UserApi {

    @POST("auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannel(@Body RequestBody body);

    @POST("auth/nologin;jus_duplex=up")
    Observable<ResponseBody> upChannelForFreeLogin(@Body RequestBody body);

    @POST("auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannelForThird(@Body RequestBody body);

    @POST("auth/user/deli;jus_duplex=up")
    Observable<ResponseBody> upChannelForDeli(@Body RequestBody body);
}
