/*
 * Asks the server for update information about this app's package and publishes the result through
 * a lazily created LiveData, wrapping success and failure alike in a ResultConvert.
 */
package com.obbedor.fun.business.setting.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

public class SettingVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<UpDataRec>> updateRecData;

    public void checkAppVersion(LifecycleOwner lifecycleOwner) {
        YBClient.getInstance().create(XhApi.class).checkAppVersion("com.obbedor.fun")
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<UpDataRec>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failures arrive as values, not exceptions, so observers must check the
                        // ResultConvert state; setValue has to run on the main thread.
                        getUpdateRecData().setValue(ResultConvert.failure(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(UpDataRec updataRec) {
                        getUpdateRecData().setValue(ResultConvert.success(updataRec));
                    }
                });
    }

    public MutableLiveData<ResultConvert<UpDataRec>> getUpdateRecData() {
        // The LiveData is created on first use, so callers should go through this getter; until
        // then the field is null.
        if (updateRecData == null) {
            updateRecData = new MutableLiveData<>();
        }
        return updateRecData;
    }

}
