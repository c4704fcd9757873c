/*
 * Runs three independent start-up requests through the shared API client, each composed with
 * ioMain and disposed automatically with the given lifecycle owner. The user request reports its
 * outcome, success or failure, through a lazily created LiveData that the screen observes. The
 * label and agreement requests report nothing back; they only write strings into the key-value
 * store. No request depends on another, so they may be started in any order.
 */
package com.obbedor.fun.business.welcome.vm;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserLabelBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.AgreementResultCallback;
import com.eldatix.yblib.network.AgreementsResult;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.List;

/**
 * Start-up requests of the splash screen: the current user (a guest on first start), the user's
 * labels (kept as the "userTag" the ad requests send) and the agreement page addresses.
 */
public class SplashVM extends BaseViewModel {

    /**
     * Stays null until getLoginInfoData first runs; observers and callbacks should go through that
     * getter rather than the field.
     */
    public MutableLiveData<ResultConvert<LoginBean>> loginInfoData;

    public MutableLiveData<ResultConvert<LoginBean>> getLoginInfoData() {
        if (loginInfoData == null) {
            loginInfoData = new MutableLiveData<>();
        }
        return loginInfoData;
    }

    /**
     * Sends two fixed id strings and turns either outcome into a ResultConvert on the login
     * LiveData, so observers see failures (code and message) as well as the loaded user.
     */
    public void requestUserInfo(LifecycleOwner owner) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        YBClient.getInstance().create(XhApi.class)
                .getPersonalData(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        getLoginInfoData().setValue(ResultConvert.success(loginBean));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getLoginInfoData().setValue(ResultConvert.failure(code, msg));
                    }
                });
    }

    /**
     * The label values, comma-separated, become the stored "userTag" that AdFactory adds to its
     * ad requests.
     */
    public void requestUserLabel(LifecycleOwner owner) {
        YBClient.getInstance().create(XhApi.class)
                .getUserLabel(ConfigUtils.getImei(), Build.MANUFACTURER)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<List<UserLabelBean>>() {
                    @Override
                    public void onSuccess(List<UserLabelBean> labels) {
                        // A null list returns before the store is touched, keeping any earlier
                        // tag; an empty list stores an empty string.
                        if (labels == null) {
                            return;
                        }
                        // Separators go only between values: labels with values a, b and c give
                        // "a,b,c", a single label gives just its value.
                        StringBuilder tags = new StringBuilder();
                        for (UserLabelBean label : labels) {
                            if (tags.length() > 0) {
                                tags.append(',');
                            }
                            tags.append(label.getLabelVal());
                        }
                        // Replaces any tag string stored by an earlier start.
                        StoreImpl.getInstance().putString("userTag", tags.toString());
                    }

                    // Failures are dropped, so the previously stored tag, if any, stays in use.
                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /**
     * Keeps the privacy and user agreement addresses that DialogActivity opens.
     */
    public void requestAgreementsBeanData(LifecycleOwner owner) {
        YBClient.getInstance().create(XhApi.class)
                .agreements()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new AgreementResultCallback() {
                    @Override
                    public void onSuccess(AgreementsResult result) {
                        // Each address is written only when non-empty, so an answer missing one of
                        // them keeps the address saved earlier.
                        if (!TextUtils.isEmpty(result.getPrivacyUrl())) {
                            StoreImpl.getInstance().putString("privacy_url", result.getPrivacyUrl());
                        }
                        if (!TextUtils.isEmpty(result.getServiceUrl())) {
                            StoreImpl.getInstance().putString("user_url", result.getServiceUrl());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }
}
