/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method describes one request,
 * and its RxJava Observable yields the decoded response. Most calls wrap their data type in
 * YBResult, while agreements returns AgreementsResult directly. Arguments reach the server in one
 * of four ways: query parameters (@Query, @QueryMap), form fields (@FieldMap with
 * @FormUrlEncoded), a converted body object (@Body), or a prebuilt RequestBody. The interface
 * holds no state, and no method depends on another having been called first.
 */
package com.obbedor.fun.api;

import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.ChannelInfo;
import com.obbedor.fun.bean.CommunityBean;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.bean.HomeInfoV3;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.LotteryBean;
import com.obbedor.fun.bean.LotteryPostBean;
import com.obbedor.fun.bean.ModifyBean;
import com.obbedor.fun.bean.MySingBean;
import com.obbedor.fun.bean.OrderListBean;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.bean.PopupReceiveBean;
import com.obbedor.fun.bean.SingBean;
import com.obbedor.fun.bean.SingRiliBean;
import com.obbedor.fun.bean.SubmitOrderListBean;
import com.obbedor.fun.bean.TaskCenterBean;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.bean.TurntableLotteryBean;
import com.obbedor.fun.bean.UnionIdBean;
import com.obbedor.fun.bean.UnlockReportBean;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.bean.UserLabelBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.bean.YouKeBean;
import com.eldatix.yblib.network.AgreementsResult;
import com.eldatix.yblib.network.YBResult;

import io.reactivex.Observable;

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

public interface XhApi {


    /**
     * Only this method, requestUnionId, postDeviceInfo and agreements add a url_name header, each
     * group with its own value. The map entries become URL query parameters, and Retrofit rejects
     * a map that holds a null key or value.
     */
    @Headers("url_name:channelConfig")
    @GET("mobileInstallChannel/getChannelAndTime")
    Observable<YBResult<ChannelInfo>> requestChannelInfo(@QueryMap Map<String, String> map);

    /**
     * The UserReq is serialized into the body by the configured converter. Login, getPersonalData,
     * deleteAccount and logout all decode the same LoginBean type.
     */
    @POST("game/login/v2")
    Observable<YBResult<LoginBean>> getLoginV2(@Body UserReq userReq);

    /**
     * The avatar goes up as an ordinary body map of strings, not as a multipart file, and the
     * result data is a plain String.
     */
    @POST("game/user/uploadAvatar")
    Observable<YBResult<String>> getUploadFile(@Body Map<String, String> params);

    /**
     * Retrofit sends a RequestBody as it is, without the converter, so the caller sets the content
     * type and encoding.
     */
    @POST("game/user/updatePersonalData")
    Observable<YBResult<LoginBean>> updatePersonalData(@Body RequestBody params);

    @POST("game/user/updatePassword")
    Observable<YBResult<String>> modifyPassword(@Body ModifyBean params);

    @POST("game/user/getPersonalData")
    Observable<YBResult<LoginBean>> getPersonalData(@Body UserReq userReq);

    @POST("game/cancellation")
    Observable<YBResult<LoginBean>> deleteAccount(@Body UserReq params);

    @POST("game/logout")
    Observable<YBResult<LoginBean>> logout(@Body UserReq userReq);

    /**
     * The map is sent as url-encoded form fields. Retrofit throws if any key or value is null, so
     * callers need to drop empty entries before the call.
     */
    @FormUrlEncoded
    @Headers({"url_name:unionIdOrDevice"})
    @POST("device/uid")
    Observable<YBResult<UnionIdBean>> requestUnionId(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @Headers({"url_name:unionIdOrDevice"})
    @POST("device/system")
    Observable<YBResult<String>> postDeviceInfo(@FieldMap Map<String, Object> fieldMap);

    @POST("game/gameApp/havePlayed")
    Observable<YBResult<List<AppInfo>>> getAlreadyPlay();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the relative paths around it. The Java parameter fileId is sent
     * under the query name gameId.
     */
    @POST("/game/gameApp/gamePlayedRecord")
    Observable<YBResult<Object>> postGamePlayedRecord(@Query("gameId") String fileId);

    @POST("mypage/gameDuration/report")
    Observable<YBResult<Object>> postLittleGamePlayedRecord(@Body Map<String, Object> params);

    /**
     * All three arguments are primitives, so every request carries page, limit and gameLimit.
     */
    @GET("home/playfast")
    Observable<YBResult<HomeInfoV3>> playFast(@Query("page") int page, @Query("limit") int limit, @Query("gameLimit") int gameLimit);


    /**
     * A null String argument is left out of the query string rather than sent as the text null.
     */
    @GET("game/user/userLabel")
    Observable<YBResult<List<UserLabelBean>>> getUserLabel(@Query("imei") String imei, @Query("manufacture") String manufacture);


    @GET("category/list")
    Observable<YBResult<List<GameCategoryBean>>> getGameCategory();

    @GET("category/children")
    Observable<YBResult<List<GameCategoryBean>>> getGameCategoryChildrenList(@Query("page") int page, @Query("limit") int limit, @Query("categoryId") String categoryId);

    /**
     * locationtype is typed Object, so Retrofit sends its string form, and a null value omits the
     * parameter.
     */
    @GET("category/game/list")
    Observable<YBResult<List<AppInfo>>> getGameCategoryList(@Query("page") int page, @Query("limit") int limit, @Query("categoryId") String categoryId, @Query("locationtype") Object locationtype);

    /**
     * 推荐游戏列表
     */
    @GET("mypage/recommend")
    Observable<YBResult<PartitionBean>> requestLittleGameRecommend(@Query("limit") int limit);

    /**
     * 闪电玩搜索
     */
    @GET("game/gameApp/keySearchV2")
    Observable<YBResult<List<AppInfo>>> smartSearchGame(@Query("gameName") String gameName);

    /**
     * 闪电玩分区
     */
    @GET("home/partition")
    Observable<YBResult<List<PartitionBean>>> getPartitionList();


    /**
     * The page, limit and columnId parameters page through one partition's games, with columnId as
     * a String here.
     */
    @GET("home/partition/list")
    Observable<YBResult<List<AppInfo>>> getPartitionDetailsList(@Query("page") int page, @Query("limit") int limit, @Query("columnId") String columnId);

    @GET("game/common/adSwitch")
    Observable<YBResult<YouKeBean>> requestYouKeSwitch();

    /**
     * 首页接口
     */
    @GET("game/home/homeIndex/v2")
    Observable<YBResult<HomeInfo>> requestHomeInfoList(@Query("dateType") int dateType, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * 栏目接口
     */
    @GET("game/gameApp/columnByPage")
    Observable<YBResult<List<AppInfo>>> requestSpecifyColumnGameList(@Query("columnId") int columnId, @Query("page") int page, @Query("limit") int limit);


    /**
     * 游戏详情
     */
    @POST("game/gameApp/gameDetail")
    Observable<YBResult<AppInfo>> requestGameDetail(@Body UserReq userReq);

    /**
     * A POST that carries its only argument, packName, in the query string and sends an empty
     * body.
     */
    @POST("game/appUpgrade/getNewestApk")
    Observable<YBResult<UpDataRec>> checkAppVersion(@Query("packName") String packageName);

    /**
     * Reuses UserReq as the body, the same request type that login and the game-detail call send.
     */
    @POST("game/statistics/DownInstallStatistics")
    Observable<YBResult<String>> getReport(@Body UserReq userReq);

    /**
     * 删除游戏
     */
    @POST("/game/gameApp/delete")
    Observable<YBResult<String>> getRemoveReport(@Query("gamePackageName") String gamePackageName);

    /**
     * 获取首页数据
     */
    @POST("game/user/gameList/v2")
    Observable<YBResult<HomeInfo>> requestGameColumnList(@Body UserReq userReq);

    /**
     * The same UserReq body as requestGameColumnList, but this call decodes a flat list of
     * AppInfo.
     */
    @POST("game/user/latestgameList")
    Observable<YBResult<List<AppInfo>>> getLatestGameList(@Body UserReq userReq);

    /**
     * 解锁上报
     */
    @POST("gameUnlock/unlockReport")
    Observable<YBResult<Object>> unlockReport(@Body UnlockReportBean unlockReportBean);

    /**
     * 小游戏解锁成功弹窗领取数量
     */
    @POST("popupConfig/report")
    Observable<YBResult<PopupReceiveBean>> postSmartPopupSuccess(@Body Map<String, Object> params);

    /**
     * Each of phone, coid and ncoid is a separate query parameter, and any that is null is left
     * out of the URL.
     */
    @GET("game/checkAccount")
    Observable<YBResult<String>> checkAccount(@Query("phone") String phone, @Query("coid") String coid, @Query("ncoid") String ncoid);

    /**
     * 用户协议
     */
    @Headers("url_name:agreement")
    @GET("agreement/getAgreement")
    Observable<AgreementsResult> agreements();

    /**
     * 签到日历：打开页面即签到（每天一次），返回七天周期、本月签到日和金币
     */
    @POST("sign/calendar")
    Observable<YBResult<SingRiliBean>> getSingRili(@Body UserReq userReq);

    /**
     * 弹窗签到，isDouble 为 "1" 时奖励翻倍
     */
    @POST("sign/in")
    Observable<YBResult<SingBean>> postSignIn(@Body UserReq userReq);

    /**
     * 看完激励视频后当天签到奖励翻倍，返回多得的金币
     */
    @POST("sign/double")
    Observable<YBResult<Integer>> coinDoubled();

    /**
     * Returns the task set whose nested NewUserTaskListBean entries are what PostTaskFinished
     * sends and receives back.
     */
    @GET("task/config")
    Observable<YBResult<TaskCenterBean>> getTaskConfig();

    /**
     * handlerType 1 上报进度，2 领取奖励
     */
    @POST("task/report")
    Observable<YBResult<TaskCenterBean.NewUserTaskListBean>> PostTaskFinished(@Body TaskCenterBean.NewUserTaskListBean task);

    /**
     * 转盘活动配置
     */
    @GET("activity/turntable")
    Observable<YBResult<TurntableLotteryBean>> getHomeActivityConfig();

    /**
     * Posts a LotteryPostBean and decodes the draw outcome as a LotteryBean.
     */
    @POST("activity/lottery")
    Observable<YBResult<LotteryBean>> lottery(@Body LotteryPostBean postBean);

    @GET("goods/list")
    Observable<YBResult<GoodsBean>> getGoodsList();

    /**
     * The server answers with a single order in the same ListBean shape that getOrderList returns
     * page by page.
     */
    @POST("order/submit")
    Observable<YBResult<OrderListBean.ListBean>> submitOrder(@Body SubmitOrderListBean submitOrderListBean);

    /**
     * page and limit are primitives, so both are always sent.
     */
    @GET("order/list")
    Observable<YBResult<OrderListBean>> getOrderList(@Query("page") int page, @Query("limit") int limit);

    /**
     * Returns the saved addresses as AddressRspModel, the same type that saveAddress and
     * deleteAddress take as their body.
     */
    @GET("address/list")
    Observable<YBResult<List<AddressRspModel>>> getAddressList();

    /**
     * Adds the address when it has no id, else updates it; a default address clears the others.
     */
    @POST("address/save")
    Observable<YBResult<Object>> saveAddress(@Body AddressRspModel addressRspModel);

    /**
     * The whole AddressRspModel goes in the body, and the result data is left untyped as Object.
     */
    @POST("address/delete")
    Observable<YBResult<Object>> deleteAddress(@Body AddressRspModel addressRspModel);

    /**
     * 金币明细
     */
    @GET("coin/records")
    Observable<YBResult<List<MySingBean>>> getCoinScheduleList(@Query("page") int page, @Query("limit") int size);

    /**
     * Paged with page and limit like the topic list calls that follow.
     */
    @GET("community/home")
    Observable<YBResult<CommunityBean>> getCommunityData(@Query("page") int page, @Query("limit") int limit);

    @GET("community/topics")
    Observable<YBResult<List<TopicRankingBean>>> getTopicRankingList(@Query("page") int page, @Query("limit") int limit);

    /**
     * title is sent as a query parameter alongside the paging values, so a null title is simply
     * omitted.
     */
    @GET("community/topics/search")
    Observable<YBResult<List<TopicRankingBean>>> getSearchTopic(@Query("title") String title, @Query("page") int page, @Query("limit") int limit);

    /**
     * topicId is an int here, so a topic is always named in the request.
     */
    @GET("community/topic")
    Observable<YBResult<TopicReviewBean>> getTopicReviewDetails(@Query("topicId") int topicId, @Query("page") int page, @Query("limit") int limit);

    /**
     * Likes (type 1) or unlikes (type 2) a community post; the data is the post's new liked state.
     * Body: {commentId, type}. For ReportUtil.requestUserLikesCallback.
     */
    @POST("community/like")
    Observable<YBResult<Boolean>> commentLikes(@Body Map<String, Object> params);
}
