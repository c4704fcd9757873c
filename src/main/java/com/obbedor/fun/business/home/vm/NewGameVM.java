/*
 * Fetches the game list for one column, page and tag through XhApi and posts the outcome as a
 * ResultConvert on a lazily created MutableLiveData, with the subscription bound to the caller's
 * LifecycleOwner.
 */
package com.obbedor.fun.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

public class NewGameVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<List<AppInfo>>> appInfoList;

    /**
     * Creates the LiveData on the first call and reuses it afterwards. An observer should attach
     * through this getter, because the public field is null before that call.
     */
    public MutableLiveData<ResultConvert<List<AppInfo>>> getAppInfoList() {
        if (appInfoList == null) {
            appInfoList = new MutableLiveData<>();
        }
        return appInfoList;
    }

    /**
     * columnID, page and tagID are forwarded as they are, and each response overwrites the
     * previous value.
     */
    public void requestNewGameList(LifecycleOwner lifecycleOwner, int columnID, int page, int tagID) {
        YBClient.getInstance()
                .create(XhApi.class)
                .requestSpecifyColumnGameList(columnID, page, tagID)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<AppInfo>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        getAppInfoList().setValue(ResultConvert.failure(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<AppInfo> appInfoList) {
                        // No null check is made here, so a null list is posted as a success and
                        // observers must be ready for null data.
                        getAppInfoList().setValue(ResultConvert.success(appInfoList));
                    }
                });
    }
}
