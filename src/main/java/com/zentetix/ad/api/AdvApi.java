/*
 * Declares the Retrofit endpoints of the ad module: one GET fetches the ad switch configuration as
 * an ADBean.DetailBean, and one GET logs ad events. Each takes its query parameters from a map and
 * carries a url_name header.
 */
package com.zentetix.ad.api;

import com.zentetix.ad.model.ADBean;
import com.eldatix.yblib.network.SplashAdResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * 广告相关请求接口
 */
public interface AdvApi {

    @GET("AdsSwitch/GetSwitch")
    @Headers("url_name:ad")
    Observable<SplashAdResult<ADBean.DetailBean>> requestAd(@QueryMap Map<String, String> map);

    @GET("Stat/AdverLog")
    @Headers("url_name:adPost")
    Observable<SplashAdResult<Object>> requestAdClick(@QueryMap Map<String, String> map);
}
