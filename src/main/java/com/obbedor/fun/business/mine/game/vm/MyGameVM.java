/*
 * Loads the games the user has already played from the server and exposes them as LiveData for the
 * screen, with the request disposed along with the given lifecycle owner. A non-null list posts a
 * success result, a null list posts nothing, and a failure posts the server code and message.
 */
package com.obbedor.fun.business.mine.game.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.List;

public class MyGameVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<List<AppInfo>>> alreadPlayData;

    public void getAlreadPlay(LifecycleOwner lifecycleOwner) {
        ((ObservableSubscribeProxy) YBClient.getInstance().create(XhApi.class).getAlreadyPlay()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<List<AppInfo>>() {
                    @Override
                    public void onSuccess(List<AppInfo> item) {
                        if (item != null) {
                            getAlreadPlayData().setValue(ResultConvert.success(item));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getAlreadPlayData().setValue(ResultConvert.failure(code, msg));
                    }
                });

    }

    /**
     * The LiveData is created on the getter's first call, so the getter, not the field, is the
     * entry point; the field stays null until then.
     */
    public MutableLiveData<ResultConvert<List<AppInfo>>> getAlreadPlayData() {
        if (alreadPlayData == null) {
            alreadPlayData = new MutableLiveData<>();
        }
        return alreadPlayData;
    }

}
