/*
 * Three independent server requests for the turntable screen (goods list, lottery draw and
 * turntable activity configuration) each report into their own lazily created LiveData as a
 * ResultConvert success or failure. Every request is built from YBClient and XhApi, composed with
 * RxDispatcherTools.ioMain(), bound to the caller's LifecycleOwner through autoDispose, and
 * handled by a ResultCallback that writes through the matching getter. The public fields stay null
 * until their getter or a callback creates them, so observers should use the getters.
 */
package com.obbedor.fun.business.mine.turntable.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.LotteryBean;
import com.obbedor.fun.bean.LotteryPostBean;
import com.obbedor.fun.bean.TurntableLotteryBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import com.eldatix.yblib.network.YBResult;
import com.uber.autodispose.ObservableSubscribeProxy;

public class TurntableVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<GoodsBean>> goodsData;

    public MutableLiveData<ResultConvert<LotteryBean>> lotteryData;

    public MutableLiveData<ResultConvert<TurntableLotteryBean>> turntableLotteryData;

    /**
     * Each getter creates its LiveData on first use and returns that same instance afterwards.
     */
    public MutableLiveData<ResultConvert<GoodsBean>> getGoodsData() {
        if (goodsData == null) {
            goodsData = new MutableLiveData<>();
        }
        return goodsData;
    }

    public MutableLiveData<ResultConvert<LotteryBean>> getLotteryData() {
        if (lotteryData == null) {
            lotteryData = new MutableLiveData<>();
        }
        return lotteryData;
    }

    public MutableLiveData<ResultConvert<TurntableLotteryBean>> getTurntableLotteryData() {
        if (turntableLotteryData == null) {
            turntableLotteryData = new MutableLiveData<>();
        }
        return turntableLotteryData;
    }

    /**
     * The goods list is posted unchanged, and a null body is passed through as a success.
     */
    public void requestGoodsData(LifecycleOwner owner) {
        ObservableSubscribeProxy<YBResult<GoodsBean>> observable = YBClient.getInstance().create(XhApi.class).getGoodsList()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner));
        observable.subscribe(new ResultCallback<GoodsBean>() {
            @Override
            public void onFailed(int code, String msg) {
                getGoodsData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(GoodsBean goodsBeans) {
                getGoodsData().setValue(ResultConvert.success(goodsBeans));
            }
        });

    }

    /**
     * Posts the draw request. isFree and buttonType are not sent; they are copied onto the
     * returned LotteryBean so that the observer of getLotteryData() receives them together with
     * the draw result.
     */
    public void requestLotteryResult(LifecycleOwner owner, LotteryPostBean postBean, String isFree, int buttonType) {
        ObservableSubscribeProxy<YBResult<LotteryBean>> observable = YBClient.getInstance().create(XhApi.class).lottery(postBean)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner));
        observable.subscribe(new ResultCallback<LotteryBean>() {
            @Override
            public void onFailed(int code, String msg) {
                // A failure carries only the code and message, without isFree or buttonType.
                getLotteryData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(LotteryBean lotteryBean) {
                // A null body sets no value, so the observer gets no result for that draw.
                if (lotteryBean != null) {
                    lotteryBean.setIsFree(isFree);
                    lotteryBean.setButtonType(buttonType);
                    getLotteryData().setValue(ResultConvert.success(lotteryBean));
                }
            }
        });
    }

    public void requestTurntableLotteryData(LifecycleOwner owner) {
        // The configuration comes from getHomeActivityConfig() and is posted unchanged.
        ObservableSubscribeProxy<YBResult<TurntableLotteryBean>> observable = YBClient.getInstance().create(XhApi.class).getHomeActivityConfig()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner));
        observable.subscribe(new ResultCallback<TurntableLotteryBean>() {
            @Override
            public void onFailed(int code, String msg) {
                getTurntableLotteryData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(TurntableLotteryBean turntableLotteryBean) {
                getTurntableLotteryData().setValue(ResultConvert.success(turntableLotteryBean));
            }
        });
    }
}
