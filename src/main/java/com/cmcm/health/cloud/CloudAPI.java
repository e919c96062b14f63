/*
 * Retrofit service interface for account login and server-time sync. Each method returns an RxJava
 * Observable that makes the request when subscribed, with paths relative to the base URL.
 */
package com.cmcm.health.cloud;

import io.reactivex.Observable;

import com.cmcm.health.cloud.bean.login.request.LoginRequestBean;
import com.cmcm.health.cloud.bean.login.response.LoginResponseBean;
import com.cmcm.health.cloud.bean.srvtime.response.SrvTimeResponseBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The three login calls all send a LoginRequestBean as the body and yield a LoginResponseBean.
 */
public interface CloudAPI {

    /*
        登录
     */
    @POST("user/login")
    Observable<LoginResponseBean> login(@Body LoginRequestBean requestBean);

    /*
        游客登录
     */
    @POST("user/tourist_login")
    Observable<LoginResponseBean> touristLogin(@Body LoginRequestBean requestBean);

    /*
        绑定登录
     */
    @POST("user/bind")
    Observable<LoginResponseBean> bind(@Body LoginRequestBean requestBean);


    /*
        同步服务端时间
     */
    @GET("time")
    Observable<SrvTimeResponseBean> getSrvTime();

}
