/*
 * Fetches one game's details over the network and publishes the result through a LiveData that is
 * created on first access. getAppInfo builds a request carrying the game id, runs it on an IO
 * thread, delivers the callback on the main thread, and ties disposal to the given lifecycle
 * owner. The callbacks write a success or failure wrapper through getAppInfoData. Observers should
 * get the LiveData from that getter, because the field stays null until then.
 */
package com.obbedor.fun.business.detail.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

public class GameDetailVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<AppInfo>> appInfoData;

    public void getAppInfo(LifecycleOwner lifecycleOwner, String gameId) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        userReq.setGameId(gameId);
        // The request is disposed automatically with lifecycleOwner, so no callback arrives after
        // it is gone.
        YBClient.getInstance().create(XhApi.class).requestGameDetail(userReq).compose(RxDispatcherTools.ioMain()).as(RxDispatcherTools.autoDispose(lifecycleOwner)).subscribe(new ResultCallback<AppInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                getAppInfoData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(AppInfo response) {
                // A null body on success posts nothing, so observers get no update in that case.
                if (null != response) {
                    getAppInfoData().setValue(ResultConvert.success(response));
                }
            }
        });
    }


    public MutableLiveData<ResultConvert<AppInfo>> getAppInfoData() {
        if (appInfoData == null) {
            appInfoData = new MutableLiveData<>();
        }
        return appInfoData;
    }
}
