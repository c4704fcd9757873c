/*
 * Loads the user's address list and submits an order, each through one API call whose outcome is
 * wrapped in a ResultConvert and posted to a LiveData the screen observes. Each request's
 * subscription is tied to the passed LifecycleOwner through autoDispose. Both LiveData holders are
 * created lazily by their getters, so callers should read them through the getters rather than the
 * public fields.
 */
package com.obbedor.fun.business.mine.commodity.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.bean.OrderListBean;
import com.obbedor.fun.bean.SubmitOrderListBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

public class SubmitGoodsVM extends BaseViewModel{

    /**
     * Null until getAddressListData is first called; reading the field directly skips the lazy
     * creation.
     */
    public MutableLiveData<ResultConvert<List<AddressRspModel>>> addressListData;

    public void getAddressList(LifecycleOwner owner){
        (YBClient.getInstance().create(XhApi.class).getAddressList().compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))).subscribe(new ResultCallback<List<AddressRspModel>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                getAddressListData().setValue(ResultConvert.failure(errorCode, message));
            }

            @Override
            public void onSuccess(List<AddressRspModel> data) {
                // A successful call with no body publishes nothing, so observers of the address
                // list get no value and only a toast tells the user; a server error instead
                // reaches observers as a failure.
                if (data != null) {
                    getAddressListData().setValue(ResultConvert.success(data));
                }else {
                    ToastUtils.showShort(StringUtils.getString(R.string.address_load_failed));;
                }
            }
        });
    }

    /**
     * Creates the holder on first use and returns the same instance afterwards, so an observer
     * registered before the request completes still receives its result.
     */
    public MutableLiveData<ResultConvert<List<AddressRspModel>>> getAddressListData() {
        if (addressListData == null) {
            addressListData = new MutableLiveData<>();
        }
        return addressListData;
    }

    public MutableLiveData<ResultConvert<OrderListBean.ListBean>> submitOrderData;

    /**
     * The response item is published through submitOrderData, with setValue, which LiveData
     * requires on the main thread.
     */
    public void submitOrder(LifecycleOwner owner, SubmitOrderListBean requestBean){
        (YBClient.getInstance().create(XhApi.class).submitOrder(requestBean).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))).subscribe(new ResultCallback<OrderListBean.ListBean>() {
            @Override
            public void onFailed(int errorCode, String message) {
                submitOrderData().setValue(ResultConvert.failure(errorCode, message));
            }

            @Override
            public void onSuccess(OrderListBean.ListBean data) {
                // A null body on success is still published as a success, so observers waiting for
                // the submit result receive a value.
                submitOrderData().setValue(ResultConvert.success(data));
            }
        });
    }

    /**
     * Same lazy creation as getAddressListData; the method shares the field's name, so
     * submitOrderData() inside the callbacks means this getter, not the field.
     */
    public MutableLiveData<ResultConvert<OrderListBean.ListBean>> submitOrderData() {
        if (submitOrderData == null) {
            submitOrderData = new MutableLiveData<>();
        }
        return submitOrderData;
    }


}
