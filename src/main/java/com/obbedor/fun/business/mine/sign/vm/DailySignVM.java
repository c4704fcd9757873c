/*
 * Fetches three sign-in results from XhApi: a goods list, a coin reward from coinDoubled, and a
 * sign calendar configuration. Each request is composed with RxDispatcherTools.ioMain, bound to
 * the caller's LifecycleOwner, and turned into a ResultConvert success or failure. That result is
 * published to its own LiveData. Screens observe the LiveData returned by the getters, and the
 * callbacks write through those same getters, so a request and its observers always share one
 * instance.
 */
package com.obbedor.fun.business.mine.sign.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.SingRiliBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;

public class DailySignVM extends BaseViewModel {
    /**
     * These public fields stay null until the matching getter first runs, so callers should read
     * them through the getters rather than directly.
     */
    public MutableLiveData<ResultConvert<GoodsBean>> goodsBeanList;
    public MutableLiveData<ResultConvert<SingRiliBean>> signConfigData;
    public MutableLiveData<ResultConvert<Integer>> rewardCoin;

    /**
     * Creates the LiveData on first call and returns that same instance afterwards. An observer
     * attached before a request therefore sees its result, and a callback that arrives first still
     * creates the holder.
     */
    public MutableLiveData<ResultConvert<GoodsBean>> getGoodsBeanList() {
        if (null == goodsBeanList) {
            goodsBeanList = new MutableLiveData<>();
        }
        return goodsBeanList;
    }

    public MutableLiveData<ResultConvert<Integer>> getRewardCoin() {
        if (null == rewardCoin) {
            rewardCoin = new MutableLiveData<>();
        }
        return rewardCoin;
    }

    public MutableLiveData<ResultConvert<SingRiliBean>> getSignConfigData() {
        if (null == signConfigData) {
            signConfigData = new MutableLiveData<>();
        }
        return signConfigData;
    }

    /**
     * A failure is posted with its code and message rather than dropped, so one observer on
     * goodsBeanList handles both outcomes.
     */
    public void requestGoodsBeanList(LifecycleOwner lifecycleOwner) {
        YBClient.getInstance().create(XhApi.class)
                .getGoodsList()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<GoodsBean>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // setValue is only allowed on the main thread, so this relies on ioMain
                        // delivering the callback there.
                        getGoodsBeanList().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(GoodsBean data) {
                        getGoodsBeanList().setValue(ResultConvert.success(data));
                    }
                });
    }

    /**
     * Publishes the Integer returned by coinDoubled to rewardCoin, or a failure carrying the
     * server's code and message.
     */
    public void requestRewardCoin(LifecycleOwner lifecycleOwner) {
        YBClient.getInstance().create(XhApi.class)
                .coinDoubled()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<Integer>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getRewardCoin().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        getRewardCoin().setValue(ResultConvert.success(data));
                    }
                });
    }

    public void requestSignConfigData(LifecycleOwner lifecycleOwner) {
        UserReq userReq = new UserReq();
        // The ncoid and coid values are the same fixed strings on every call.
        userReq.setNcoid("4");
        userReq.setCoid("15");
        // TextUtils.isEmpty treats null and "" alike. Without a union id, the request also carries
        // OAID, IMEI and Android ID. With a non-empty union id, those three fields are never set
        // here.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())){
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getImei());
            userReq.setAndroidid(ConfigUtils.getAndroidId(Utils.getApp()));
        }
        // The calendar configuration, or the failure, lands in signConfigData through its getter.
        YBClient.getInstance().create(XhApi.class)
                .getSingRili(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<SingRiliBean>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getSignConfigData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(SingRiliBean data) {
                        getSignConfigData().setValue(ResultConvert.success(data));
                    }
                });

    }


}
