/*
 * Sends mini-game play reports to the server through XhApi and refreshes the stored user after a
 * successful play-time report. Every request runs on the io scheduler and delivers its result on
 * the main thread through RxDispatcherTools.ioMain. PostPlayLittleGame chains into
 * requestUserInfo, which saves the returned LoginBean into UserInfoManger and then posts
 * UpdateUserInfoEvent on EventBus. Failures of all three requests are ignored, with no retry.
 */
package com.obbedor.fun.common;

import com.blankj.utilcode.util.ThreadUtils;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OpenGamePost {

    public static final String TAG = OpenGamePost.class.getSimpleName();

    /**
     * 启动游戏上报
     */
    public static void PostPlayGame(String smallGameId) {
        // Both callbacks are empty, so the outcome of this report is discarded.
        YBClient.getInstance()
                .create(XhApi.class)
                .postGamePlayedRecord(smallGameId)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                });
    }

    /**
     * 启动游戏过后 上报小游戏停留的时长 上报成功刷新用户数据
     *
     * @param playSeconds 停留时长
     */
    public static void PostPlayLittleGame(int playSeconds) {
        // userId is read from UserInfoManger at call time, and time is sent as a string of
        // seconds; for example, 95 becomes "95".
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserInfoManger.get().getUserId());
        map.put("time", String.valueOf(playSeconds));
        YBClient.getInstance()
                .create(XhApi.class)
                .postLittleGamePlayedRecord(map)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The user data is refreshed only when the play-time report succeeds.
                        requestUserInfo();
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }

                });
    }

    public static void requestUserInfo() {
        UserReq userReq = new UserReq();
        // These are the same coid/ncoid values that initSensors registers as Sensors super
        // properties.
        userReq.setNcoid("4");
        userReq.setCoid("15");
        YBClient.getInstance()
                .create(XhApi.class)
                .getPersonalData(userReq)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<LoginBean>() {

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        if (loginBean != null) {
                            UserInfoManger.get().saveUserInfo(loginBean);
                        }
                        // The event is posted 100 ms later on the main handler, after the save,
                        // and also when loginBean is null, so listeners are told to refresh either
                        // way.
                        ThreadUtils.getMainHandler().postDelayed(() -> EventBus.getDefault().post(new UpdateUserInfoEvent()), 100);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }

                });
    }
}
