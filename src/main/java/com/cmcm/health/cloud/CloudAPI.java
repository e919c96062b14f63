package com.cmcm.health.cloud;

import c.a.k;

import com.cmcm.health.cloud.bean.login.request.LoginRequestBean;
import com.cmcm.health.cloud.bean.login.response.LoginResponseBean;
import com.cmcm.health.cloud.bean.srvtime.response.SrvTimeResponseBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit service. Paths are relative to the base URL. Login, tourist login and bind share the
 * same request and response beans.
 */
public interface CloudAPI {

    /*
        登录
     */
    @POST("user/login")
    k<LoginResponseBean> login(@Body LoginRequestBean requestBean);

    /*
        游客登录
     */
    @POST("user/tourist_login")
    k<LoginResponseBean> touristLogin(@Body LoginRequestBean requestBean);

    /*
        绑定登录
     */
    @POST("user/bind")
    k<LoginResponseBean> bind(@Body LoginRequestBean requestBean);


    /*
        同步服务端时间
     */
    @GET("time")
    k<SrvTimeResponseBean> getSrvTime();

}
