/*
 * Sends a password change to the backend. Both passwords are AES-encrypted with the shared key
 * when non-empty, wrapped in a ModifyBean and posted, and the outcome lands in a lazily created
 * LiveData.
 */
package com.obbedor.fun.business.login.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.ModifyBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.YBResult;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.AESUtil;

import com.uber.autodispose.ObservableSubscribeProxy;

public class ModifyPasswordVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<String>> modifyResult;

    /**
     * Read the result through this getter; the public field stays null until it first runs.
     */
    public MutableLiveData<ResultConvert<String>> getModifyResult() {
        if (null == modifyResult) {
            modifyResult = new MutableLiveData<>();
        }
        return modifyResult;
    }

    public void requestModifyPassword(LifecycleOwner lifecycleOwner, String oldPassword, String newPassword) {
        // Empty or null passwords pass through unencrypted. An encryption exception is only
        // printed, and the request is still sent with each password as it stands at that point.
        try {
            if (!TextUtils.isEmpty(oldPassword)) {
                oldPassword = AESUtil.encrypt(oldPassword, AESUtil.aesKey);
            }
            if (!TextUtils.isEmpty(newPassword)) {
                newPassword = AESUtil.encrypt(newPassword, AESUtil.aesKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ModifyBean modifyBean = new ModifyBean(oldPassword, newPassword);

        ((ObservableSubscribeProxy<YBResult<String>>) YBClient.getInstance().create(XhApi.class)
                .modifyPassword(modifyBean)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        getModifyResult().setValue(ResultConvert.success("success"));
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // The backend's code and message pass through unchanged.
                        getModifyResult().setValue(ResultConvert.failure(code, errorMsg));
                    }
                });
    }
}
