/*
 * Asks the server, through the XhApi interface created by YBClient, for version information on the
 * package id "com.obbedor.fun" and posts the outcome to a LiveData that is created on first use.
 * checkVersion passes the request through RxDispatcherTools.ioMain() and binds it to the given
 * LifecycleOwner with autoDispose. Both callbacks wrap their result in a ResultConvert and set it
 * through getUpdateVersionData, so observers get success and failure on one stream.
 */
package com.obbedor.fun.business.main.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

/**
 * ViewModel that asks the server about a newer build of the "com.obbedor.fun" package and publishes
 * the result through updateVersionData.
 */
public class MainVM extends BaseViewModel {

    /**
     * Stays null until getUpdateVersionData is first called, so read it through that getter and
     * not directly.
     */
    public MutableLiveData<ResultConvert<UpDataRec>> updateVersionData;

    public void checkVersion(LifecycleOwner owner) {
        YBClient.getInstance().create(XhApi.class)
                .checkAppVersion("com.obbedor.fun")
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<UpDataRec>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getUpdateVersionData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(UpDataRec upDataRec) {
                        getUpdateVersionData().setValue(ResultConvert.success(upDataRec));
                    }

                });
    }

    public MutableLiveData<ResultConvert<UpDataRec>> getUpdateVersionData() {
        if (updateVersionData == null) {
            updateVersionData = new MutableLiveData<>();
        }
        return updateVersionData;
    }
}
