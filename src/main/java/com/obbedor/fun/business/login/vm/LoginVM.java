/*
 * Drives sign-in for the login screens and publishes each outcome through LiveData. A WeChat login
 * is a chain of three OkHttp calls: getAccessToken exchanges the authorization code, its refresh
 * token feeds refreshToken, and the access token and openid from that reply feed
 * getWeChatUserInfo. getWeChatUserInfo builds a UserReq and hands it to organizeUserRequest with
 * login type 3. Phone logins enter organizeUserRequest directly through login. The OkHttp
 * callbacks report failures with postValue, while the Rx subscriptions report with setValue.
 * Account checks and personal-info updates go out through the same API client and land in their
 * own LiveData.
 */
package com.obbedor.fun.business.login.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.bean.WeixinToken;
import com.obbedor.fun.bean.WeixinUserInfoBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.HostSetting;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.YBResult;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.AESUtil;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.SignUtil;
import com.eldatix.yblib.utils.Util;
import com.eldatix.yblib.utils.store.StoreImpl;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginVM extends BaseViewModel {

    /**
     * Receives the result of every login path, including each failed step of the WeChat chain, so
     * one observer sees the whole flow. Read it through getLoginUserData, because the field stays
     * null until that getter first runs.
     */
    public MutableLiveData<ResultConvert<LoginBean>> loginUserData;
    /**
     * Filled only by updatePersonalInfo. userConfig below holds the raw String reply of
     * requestUserConfig.
     */
    public MutableLiveData<ResultConvert<LoginBean>> updateUserData;
    public MutableLiveData<ResultConvert<String>> userConfig;

    /**
     * Step one of the WeChat chain. Only the refresh token from this reply is used, and it is
     * passed on to refreshToken. Nothing is returned; every outcome arrives in getLoginUserData.
     */
    public void getAccessToken(LifecycleOwner lifecycleOwner, String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WECHAT_APP_ID&" +
                "secret=YOUR_WECHAT_APP_SECRET&" +
                "code=" + code + "&" +
                "grant_type=authorization_code";
        new OkHttpClient().newCall(new Request.Builder()
                        .url(HostSetting.url(url))
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // postValue rather than setValue, because OkHttp invokes this callback on
                        // its own worker thread.
                        getLoginUserData().postValue(ResultConvert.failure(-1, "wx login get token failed."));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A missing body, malformed JSON or an empty body (which makes
                            // fromJson return null) all throw here. They are reported as the same
                            // token failure.
                            String result = response.body().string();
                            WeixinToken weixinToken = new Gson().fromJson(result, WeixinToken.class);
                            refreshToken(lifecycleOwner, weixinToken.getRefresh_token());
                        } catch (Exception e) {
                            getLoginUserData().postValue(ResultConvert.failure(-1, "wx login get token failed."));
                        }
                    }
                });
    }

    /**
     * Creates the LiveData on first call. Observers and callbacks should both go through this
     * getter so they share one instance.
     */
    public MutableLiveData<ResultConvert<LoginBean>> getLoginUserData() {
        if (loginUserData == null) {
            loginUserData = new MutableLiveData<>();
        }
        return loginUserData;
    }

    public MutableLiveData<ResultConvert<LoginBean>> getUpdateUserData() {
        if (updateUserData == null) {
            updateUserData = new MutableLiveData<>();
        }
        return updateUserData;
    }

    public MutableLiveData<ResultConvert<String>> getUserConfig() {
        if (null == userConfig) {
            userConfig = new MutableLiveData<>();
        }
        return userConfig;
    }

    /**
     * Step three: fetches the WeChat profile and copies openid, nickname, unionid and head image
     * URL onto a new UserReq for the backend login.
     */
    public void getWeChatUserInfo(LifecycleOwner lifecycleOwner, String accessToken, String openId) {
        String url = "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token=" + accessToken + "&" +
                "openid=" + openId;
        new OkHttpClient().newCall(new Request.Builder()
                        .url(HostSetting.url(url))
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        getLoginUserData().postValue(ResultConvert.failure(-1, "wx login get user info failed."));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String result = response.body().string();
                            WeixinUserInfoBean infoBean = new Gson().fromJson(result, WeixinUserInfoBean.class);

                            UserReq showUserReq = new UserReq();
                            showUserReq.setOpenId(infoBean.getOpenid());
                            showUserReq.setNickname(infoBean.getNickname());
                            showUserReq.setUnionId(infoBean.getUnionid());
                            showUserReq.setAvatar(infoBean.getHeadimgurl());

                            // organizeUserRequest binds autoDispose to the lifecycle owner and its
                            // callbacks use setValue, so it is started on the main thread instead
                            // of this OkHttp worker thread. The empty phone and password skip
                            // encryption, and 3 is the login type sent for WeChat.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> organizeUserRequest(lifecycleOwner, showUserReq, "", "", 3));
                        } catch (Exception e) {
                            getLoginUserData().postValue(ResultConvert.failure(-1, "wx login get user info failed."));
                        }
                    }
                });
    }

    /**
     * Phone and password entry point. Passing null makes organizeUserRequest start from a new
     * UserReq with no WeChat identifiers set here.
     */
    public void login(LifecycleOwner lifecycleOwner, String phone, String password, int loginType) {
        organizeUserRequest(lifecycleOwner, null, phone, password, loginType);
    }

    /**
     * Step two: trades the refresh token for a fresh access token and the openid, which
     * getWeChatUserInfo needs. Failures are posted as refresh-token errors.
     */
    public void refreshToken(LifecycleOwner lifecycleOwner, String refreshToken) {
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?" +
                "appid=YOUR_WECHAT_APP_ID&" +
                "refresh_token=" + refreshToken + "&" +
                "grant_type=refresh_token";
        new OkHttpClient().newCall(new Request.Builder()
                        .url(HostSetting.url(url))
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        getLoginUserData().postValue(ResultConvert.failure(-1, "wx login refresh token failed."));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String result = response.body().string();
                            WeixinToken weixinToken = new Gson().fromJson(result, WeixinToken.class);
                            getWeChatUserInfo(lifecycleOwner, weixinToken.getAccess_token(), weixinToken.getOpenid());
                        } catch (Exception e) {
                            getLoginUserData().postValue(ResultConvert.failure(-1, "wx login refresh token failed."));
                        }
                    }
                });
    }

    /**
     * Checks an account by phone, sending the same "15" and "4" that organizeUserRequest puts into
     * coid and ncoid. The raw String reply, or the error code and message, goes to getUserConfig.
     */
    public void requestUserConfig(LifecycleOwner lifecycleOwner, String phone) {
        ((ObservableSubscribeProxy<YBResult<String>>) YBClient.getInstance().create(XhApi.class)
                .checkAccount(phone, "15", "4")
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        getUserConfig().setValue(ResultConvert.failure(code, errorMsg));
                    }

                    @Override
                    public void onSuccess(String response) {
                        getUserConfig().setValue(ResultConvert.success(response));
                    }
                });
    }

    /**
     * Sends sex and birthday as one JSON object body; with sex 1 the body carries "sex":1 as a
     * number. The LoginBean returned by the server goes to getUpdateUserData.
     */
    public void updatePersonalInfo(LifecycleOwner lifecycleOwner, int sex, String birthday) {
        Map<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        map.put("birthday", birthday);
        String jsonString = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        ((ObservableSubscribeProxy<YBResult<LoginBean>>) YBClient.getInstance().create(XhApi.class)
                .updatePersonalData(requestBody)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        getUpdateUserData().setValue(ResultConvert.failure(code, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginBean user) {
                        getUpdateUserData().setValue(ResultConvert.success(user));
                    }
                });
    }

    /**
     * Fills the common fields, encrypts the credentials, signs the request and sends the v2 login.
     * A null lifecycle owner ends the call with nothing posted, since autoDispose needs an owner
     * to bind to.
     */
    private void organizeUserRequest(LifecycleOwner lifecycleOwner, UserReq userReq, String phone, String password, int loginType) {
        if (lifecycleOwner == null) {
            return;
        }
        if (null == userReq) {
            userReq = new UserReq();
        }
        userReq.setCoid("15");
        userReq.setNcoid("4");
        userReq.setLoginType(String.valueOf(loginType));
        // Device identifiers (OAID, IMEI, Android ID) are added only when ConfigUtils holds no
        // union id.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getImei());
            userReq.setAndroidid(ConfigUtils.getAndroidId(Utils.getApp()));
        }

        // The timestamp and sign come last because the sign is computed from a map of every field
        // on the request, so a field changed after createSign would not be covered by it. If
        // encryption or signing throws, the exception is only printed and the request still goes
        // out with the fields set before that point.
        try {
            if (!TextUtils.isEmpty(phone)) {
                userReq.setPhone(AESUtil.encrypt(phone, AESUtil.aesKey));
            }
            if (!TextUtils.isEmpty(password)) {
                userReq.setPassword(AESUtil.encrypt(password, AESUtil.aesKey));
            }
            userReq.setTimestamp(String.valueOf(System.currentTimeMillis()));
            userReq.setSign(SignUtil.createSign(Util.getObjectToMap(userReq)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A final copy is needed because userReq is reassigned above, and the anonymous callback
        // can capture only effectively final locals.
        UserReq finalUserReq = userReq;
        ((ObservableSubscribeProxy<YBResult<LoginBean>>) YBClient.getInstance().create(XhApi.class)
                .getLoginV2(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        getLoginUserData().setValue(ResultConvert.failure(code, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginBean user) {
                        // A success with a null user posts nothing. For WeChat logins, the union
                        // id and open id copied from the profile are saved after the result is
                        // published; phone logins never set them here, so nothing is stored.
                        if (user != null) {
                            getLoginUserData().setValue(ResultConvert.success(user));
                            if (!TextUtils.isEmpty(finalUserReq.getUnionId())) {
                                StoreImpl.getInstance().putString("user_unionId", finalUserReq.getUnionId());
                            }
                            if (!TextUtils.isEmpty(finalUserReq.getOpenId())) {
                                StoreImpl.getInstance().putString("user_openId", finalUserReq.getOpenId());
                            }
                        }
                    }
                });
    }
}
