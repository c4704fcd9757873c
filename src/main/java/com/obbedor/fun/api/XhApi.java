package com.obbedor.fun.api;

import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.ChannelInfo;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.bean.HomeInfoV3;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.ModifyBean;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.bean.PopupReceiveBean;
import com.obbedor.fun.bean.UnionIdBean;
import com.obbedor.fun.bean.UnlockReportBean;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.bean.UserLabelBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.bean.YouKeBean;
import com.eldatix.yblib.network.AgreementsResult;
import com.eldatix.yblib.network.YBResult;

import h.a.j_2;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the backend calls. Paths without a leading slash resolve against the base
 * URL's own path. The two that start with a slash resolve from the host root instead, so changing
 * the base path moves only the former.
 */
public interface XhApi {


    /**
     * Sends a url_name header, as do the two device calls and agreements(); no other method here
     * sets one. A null key or value in the QueryMap makes Retrofit throw before any request goes
     * out.
     */
    @Headers("url_name:channelConfig")
    @GET("mobileInstallChannel/getChannelAndTime")
    j_2<YBResult<ChannelInfo>> requestChannelInfo(@QueryMap Map<String, String> map);

    @POST("game/login/v2")
    j_2<YBResult<LoginBean>> getLoginV2(@Body UserReq userReq);

    @POST("game/user/uploadAvatar")
    j_2<YBResult<String>> getUploadFile(@Body Map<String, String> params);

    /**
     * The RequestBody is sent as given, without passing through a converter, so the caller must
     * set its content type.
     */
    @POST("game/user/updatePersonalData")
    j_2<YBResult<LoginBean>> updatePersonalData(@Body RequestBody params);

    @POST("game/user/updatePassword")
    j_2<YBResult<String>> modifyPassword(@Body ModifyBean params);

    @POST("game/user/getPersonalData")
    j_2<YBResult<LoginBean>> getPersonalData(@Body UserReq userReq);

    @POST("game/cancellation")
    j_2<YBResult<LoginBean>> deleteAccount(@Body UserReq params);

    @POST("game/logout")
    j_2<YBResult<LoginBean>> logout(@Body UserReq userReq);

    /**
     * Form-encoded: each map entry becomes one field, its value written through toString().
     * Retrofit rejects a null key or null value in the map with IllegalArgumentException.
     */
    @FormUrlEncoded
    @Headers({"url_name:unionIdOrDevice"})
    @POST("device/uid")
    j_2<YBResult<UnionIdBean>> requestUnionId(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @Headers({"url_name:unionIdOrDevice"})
    @POST("device/system")
    j_2<YBResult<String>> postDeviceInfo(@FieldMap Map<String, Object> fieldMap);

    /**
     * Takes no parameters, but Retrofit still sends a POST, with an empty body.
     */
    @POST("game/gameApp/havePlayed")
    j_2<YBResult<List<AppInfo>>> getAlreadyPlay();

    /**
     * gameId travels as a URL query parameter, not in the body. The leading slash resolves this
     * path from the host root, ignoring any path in the base URL.
     */
    @POST("/game/gameApp/gamePlayedRecord")
    j_2<YBResult<Object>> postGamePlayedRecord(@Query("gameId") String fileId);

    @POST("mypage/gameDuration/report")
    j_2<YBResult<Object>> postLittleGamePlayedRecord(@Body Map<String, Object> params);

    @GET("home/playfast")
    j_2<YBResult<HomeInfoV3>> playFast(@Query("page") int page, @Query("limit") int limit, @Query("gameLimit") int gameLimit);


    @GET("game/user/userLabel")
    j_2<YBResult<List<UserLabelBean>>> getUserLabel(@Query("imei") String imei, @Query("manufacture") String manufacture);


    @GET("category/list")
    j_2<YBResult<List<GameCategoryBean>>> getGameCategory();

    @GET("category/children")
    j_2<YBResult<List<GameCategoryBean>>> getGameCategoryChildrenList(@Query("page") int page, @Query("limit") int limit, @Query("categoryId") String categoryId);

    /**
     * locationtype is written with toString(). A null value drops the parameter from the URL
     * instead of sending it empty.
     */
    @GET("category/game/list")
    j_2<YBResult<List<AppInfo>>> getGameCategoryList(@Query("page") int page, @Query("limit") int limit, @Query("categoryId") String categoryId, @Query("locationtype") Object locationtype);

    /**
     * 推荐游戏列表
     */
    @GET("mypage/recommend")
    j_2<YBResult<PartitionBean>> requestLittleGameRecommend(@Query("limit") int limit);

    /**
     * 闪电玩搜索
     */
    @GET("game/gameApp/keySearchV2")
    j_2<YBResult<List<AppInfo>>> smartSearchGame(@Query("gameName") String gameName);

    /**
     * 闪电玩分区
     */
    @GET("home/partition")
    j_2<YBResult<List<PartitionBean>>> getPartitionList();


    @GET("home/partition/list")
    j_2<YBResult<List<AppInfo>>> getPartitionDetailsList(@Query("page") int page, @Query("limit") int limit, @Query("columnId") String columnId);

    @GET("game/common/adSwitch")
    j_2<YBResult<YouKeBean>> requestYouKeSwitch();

    /**
     * 首页接口
     */
    @GET("game/home/homeIndex/v2")
    j_2<YBResult<HomeInfo>> requestHomeInfoList(@Query("dateType") int dateType, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * 栏目接口
     */
    @GET("game/gameApp/columnByPage")
    j_2<YBResult<List<AppInfo>>> requestSpecifyColumnGameList(@Query("columnId") int columnId, @Query("page") int page, @Query("limit") int limit);


    /**
     * 游戏详情
     */
    @POST("game/gameApp/gameDetail")
    j_2<YBResult<AppInfo>> requestGameDetail(@Body UserReq userReq);

    /**
     * packName goes in the query string, and this POST carries no body.
     */
    @POST("game/appUpgrade/getNewestApk")
    j_2<YBResult<UpDataRec>> checkAppVersion(@Query("packName") String packageName);

    @POST("game/statistics/DownInstallStatistics")
    j_2<YBResult<String>> getReport(@Body UserReq userReq);

    /**
     * 删除游戏
     */
    @POST("/game/gameApp/delete")
    j_2<YBResult<String>> getRemoveReport(@Query("gamePackageName") String gamePackageName);

    /**
     * 获取首页数据
     */
    @POST("game/user/gameList/v2")
    j_2<YBResult<HomeInfo>> requestGameColumnList(@Body UserReq userReq);

    @POST("game/user/latestgameList")
    j_2<YBResult<List<AppInfo>>> getLatestGameList(@Body UserReq userReq);

    /**
     * 解锁上报
     */
    @POST("gameUnlock/unlockReport")
    j_2<YBResult<Object>> unlockReport(@Body UnlockReportBean unlockReportBean);

    /**
     * 小游戏解锁成功弹窗领取数量
     */
    @POST("popupConfig/report")
    j_2<YBResult<PopupReceiveBean>> postSmartPopupSuccess(@Body Map<String, Object> params);

    /**
     * Any null argument is left out of the query string rather than sent as an empty value.
     */
    @GET("game/checkAccount")
    j_2<YBResult<String>> checkAccount(@Query("phone") String phone, @Query("coid") String coid, @Query("ncoid") String ncoid);

    /**
     * 用户协议
     */
    @Headers("url_name:agreement")
    @GET("agreement/getAgreement")
    j_2<AgreementsResult> agreements();
}
