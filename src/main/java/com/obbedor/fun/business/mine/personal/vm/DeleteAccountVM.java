/*
 * Backs the account screens with two LiveData results: one for deleting the account and one for a
 * signed login request. requestDelete sends a UserReq and publishes the outcome into
 * deleteAccount. organizeUserRequest fills, encrypts and signs a UserReq, sends it, and on success
 * clears stored little-game records through cleanRecords before publishing into loginUserData.
 * Each chain is composed with RxDispatcherTools.ioMain() and bound to the caller's LifecycleOwner.
 */
package com.obbedor.fun.business.mine.personal.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.AESUtil;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.SignUtil;
import com.eldatix.yblib.utils.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class DeleteAccountVM extends BaseViewModel {
    public final static String TAG = "DeleteAccountVM";

    /**
     * Stays null until getDeleteAccount() first runs, so observers and writers should go through
     * the getter, which creates it lazily.
     */
    public MutableLiveData<ResultConvert<LoginBean>> deleteAccount;

    public MutableLiveData<ResultConvert<LoginBean>> getDeleteAccount() {
        if (deleteAccount == null) {
            deleteAccount = new MutableLiveData<>();
        }
        return deleteAccount;
    }

    public MutableLiveData<ResultConvert<LoginBean>> loginUserData;

    public MutableLiveData<ResultConvert<LoginBean>> getLoginUserData() {
        if (loginUserData == null) {
            loginUserData = new MutableLiveData<>();
        }
        return loginUserData;
    }

    public void requestDelete(LifecycleOwner owner) {
        // The request is a fresh UserReq with no fields set by this method.
        UserReq userReq = new UserReq();
        YBClient.getInstance()
                .create(XhApi.class)
                .deleteAccount(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        getDeleteAccount().setValue(ResultConvert.failure(errorCode, message));
                    }

                    @Override
                    public void onSuccess(LoginBean datas) {
                        getDeleteAccount().setValue(ResultConvert.success(datas));
                    }
                });
    }

    public void cleanRecords(LifecycleOwner owner) {


        // The deletion sits inside subscribe, so it runs only once the chain is subscribed, on
        // whichever scheduler ioMain() assigns, not when cleanRecords is called.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> try_demo) throws Exception {
                        AppDataBaseManager.getInstance()
                                .deleteAllLittleGames();
                        // Emits one true and never completes; both consumers ignore the outcome,
                        // so callers get no signal whether the delete worked.
                        try_demo.onNext(true);
                    }
                }).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }


    public void organizeUserRequest(LifecycleOwner owner, UserReq userReq, String phone, String password, int logType) {
        // Without an owner the chain cannot be bound to a lifecycle, so nothing is sent.
        if (owner == null) {
            return;
        }
        // A null request is replaced by an empty one; a non-null one is changed in place, so the
        // caller's object ends up holding the encrypted fields and the sign.
        if (null == userReq) {
            userReq = new UserReq();
        }
        userReq.setCoid("15");
        userReq.setNcoid("4");
        userReq.setLoginType(String.valueOf(logType));
        // Device identifiers are added here only when no union id is stored.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getImei());
            userReq.setAndroidid(ConfigUtils.getAndroidId(Utils.getApp()));
        }

        try {
            // Empty or null phone and password are not encrypted, so those fields keep whatever
            // the passed request already held.
            if (!TextUtils.isEmpty(phone)) {
                userReq.setPhone(AESUtil.encrypt(phone, AESUtil.aesKey));
            }
            if (!TextUtils.isEmpty(password)) {
                userReq.setPassword(AESUtil.encrypt(password, AESUtil.aesKey));
            }
            // The timestamp must precede the sign, and the sign comes last, because createSign
            // reads the object's fields through getObjectToMap; a field set afterwards would not
            // be covered.
            userReq.setTimestamp(String.valueOf(System.currentTimeMillis()));
            userReq.setSign(SignUtil.createSign(Util.getObjectToMap(userReq)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final UserReq finalUserReq = userReq;
        YBClient.getInstance()
                .create(XhApi.class)
                .getLoginV2(finalUserReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {

                    @Override
                    public void onFailed(int errorCode, String message) {
                        getLoginUserData().setValue(ResultConvert.failure(errorCode, message));
                    }

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // Records are cleared on every successful response, even a null body; a
                        // null body then posts nothing to loginUserData.
                        cleanRecords(owner);
                        if (null != loginBean) {
                            getLoginUserData().setValue(ResultConvert.success(loginBean));
                        }
                    }
                });
    }
}
