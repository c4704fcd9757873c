/*
 * Backs the game-update screen with two independent server requests, a recommended column and the
 * latest game list, each posting into its own LiveData. Both follow the same pattern: the request
 * runs through ioMain and is disposed with the given LifecycleOwner. It posts a success result
 * only for a non-null body and posts a failure result with the server code and message on error.
 */
package com.obbedor.fun.business.mine.game.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.List;

public class UpdataGameVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<List<AppInfo>>> latestGameListData;
    public MutableLiveData<ResultConvert<HomeInfo>> recommendColumnData;

    /**
     * 推荐专栏区2
     */
    public void requestRecommendColumn(LifecycleOwner lifecycleOwner) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        // Uses locationTypeId 3 with dataType 2 and the same ncoid and coid as the latest-list
        // request; the download screen's column request differs only in using location 2.
        userReq.setLocationTypeId(3);
        userReq.setDataType(2);
        ((ObservableSubscribeProxy) YBClient.getInstance().create(XhApi.class).requestGameColumnList(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<HomeInfo>() {
                    @Override
                    public void onSuccess(HomeInfo homeInfo) {
                        if (homeInfo != null) {
                            getRecommendColumnData().setValue(ResultConvert.success(homeInfo));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getRecommendColumnData().setValue(ResultConvert.failure(code, msg));
                    }
                });

    }

    public void getLatestGameList(LifecycleOwner lifecycleOwner) {
        // Only ncoid and coid are set here; locationTypeId and dataType keep whatever values a new
        // UserReq starts with.
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        ((ObservableSubscribeProxy) YBClient.getInstance().create(XhApi.class).getLatestGameList(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<List<AppInfo>>() {
                    @Override
                    public void onSuccess(List<AppInfo> item) {
                        // A null list is dropped, so observers see no update at all in that case
                        // rather than an empty success.
                        if (item != null) {
                            getLatestGameListData().setValue(ResultConvert.success(item));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getLatestGameListData().setValue(ResultConvert.failure(code, msg));
                    }
                });
    }


    /**
     * Both getters create their LiveData on the first call, so a screen may observe before or
     * after requesting data and still get the same instance.
     */
    public MutableLiveData<ResultConvert<HomeInfo>> getRecommendColumnData() {
        if (recommendColumnData == null) {
            recommendColumnData = new MutableLiveData<>();
        }
        return recommendColumnData;
    }

    public MutableLiveData<ResultConvert<List<AppInfo>>> getLatestGameListData() {
        if (latestGameListData == null) {
            latestGameListData = new MutableLiveData<>();
        }
        return latestGameListData;
    }
}
