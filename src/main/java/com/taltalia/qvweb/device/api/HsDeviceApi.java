/*
 * Declares a Retrofit call that posts an Envelope body to /tdkcgi and emits SystemAbilityInfoResp
 * as an RxJava Observable.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HsDeviceApi {

    @POST("/tdkcgi")
    Observable<SystemAbilityInfoResp> getSystemAbilityInfo(@Body Envelope body);

}
