/*
 * Sends logout and profile-update requests and publishes each result, success or failure, into its
 * own LiveData. requestLogout builds a UserReq with fixed ids, the package channel and, when no
 * union id is stored, device identifiers. requestUpdateUserInfo serializes the edited fields into
 * a JSON body. Both chains are bound to the caller's LifecycleOwner.
 */
package com.obbedor.fun.business.mine.personal.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdateUserInfoVM extends BaseViewModel {

    /**
     * Stays null until getLogout() first runs; use the getter.
     */
    public MutableLiveData<ResultConvert<LoginBean>> logout;

    public MutableLiveData<ResultConvert<LoginBean>> getLogout() {
        if (logout == null) {
            logout = new MutableLiveData<>();
        }
        return logout;
    }

    public void requestLogout(LifecycleOwner owner) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        userReq.setChannel(ConfigUtils.getPackagePlatformChannelId(Utils.getApp()));
        // Device identifiers are added only while the union id is empty, the same rule
        // DeleteAccountVM applies to login requests.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getImei());
            userReq.setAndroidid(ConfigUtils.getAndroidId(Utils.getApp()));
        }
        YBClient.getInstance().create(XhApi.class)
                .logout(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner)).subscribe(new ResultCallback<LoginBean>() {
            @Override
            public void onFailed(int errorCode, String message) {
                getLogout().setValue(ResultConvert.failure(errorCode, message));

            }

            @Override
            public void onSuccess(LoginBean datas) {
                getLogout().setValue(ResultConvert.success(datas));
            }

        });
    }





    public MutableLiveData<ResultConvert<LoginBean>> updateUserInfo;

    public MutableLiveData<ResultConvert<LoginBean>> getUpdateUserInfo() {
        if (updateUserInfo == null) {
            updateUserInfo = new MutableLiveData<>();
        }
        return updateUserInfo;
    }

    public void requestUpdateUserInfo(LifecycleOwner owner, String nickname, String sex, String birthday, String introduction) {
        Map<String, Object> data = new HashMap<>();
        data.put("nickname", nickname);
        // Sex is sent as a number: the exact string 女 gives 2, and anything else, including null
        // or another label, gives 1.
        data.put("sex", Objects.equals(sex, "女") ? 2 : 1);
        data.put("birthday", birthday);
        data.put("introduction", introduction);
        // Gson drops null map values by default, so a null nickname, birthday or introduction is
        // left out of the JSON rather than sent as null, while sex is always present.
        Gson gson = new Gson();
        String jsonUpload = gson.toJson(data);
        // The map goes out as one raw application/json body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonUpload);

        YBClient.getInstance()
                .create(XhApi.class)
                .updatePersonalData(body)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {

                    @Override
                    public void onFailed(int errorCode, String message) {
                        getUpdateUserInfo().setValue(ResultConvert.failure(errorCode, message));

                    }

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        getUpdateUserInfo().setValue(ResultConvert.success(loginBean));
                    }

                });
    }
}
