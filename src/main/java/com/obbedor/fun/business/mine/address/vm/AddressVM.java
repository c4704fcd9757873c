/*
 * Wraps three address requests, save, delete and list, and exposes each outcome through a lazily
 * created MutableLiveData that screens observe. Every request builds the XhApi service from
 * YBClient and switches threads with ioMain. It ties the subscription to the caller's lifecycle
 * owner, so the subscription is disposed along with that owner. It then posts a ResultConvert: a
 * failure carrying the server's code and message, or a success carrying the body. A null body on
 * success posts nothing and only shows a toast, so observers get no update for that call.
 */
package com.obbedor.fun.business.mine.address.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

/**
 * Description
 * 个人中心-地址管理
 */
public class AddressVM extends BaseViewModel {
    /**
     * 保存收货地址
     */
    public MutableLiveData<ResultConvert<Object>> saveAddressData;

    /**
     * 删除收货地址
     */
    public MutableLiveData<ResultConvert<Object>> deleteAddressData;


    /**
     * 获取收货地址列表
     */
    public MutableLiveData<ResultConvert<List<AddressRspModel>>> addressListData;

    /**
     * Created on first access. The callbacks also go through these getters, so the field is filled
     * even if no screen asked for it first.
     */
    public MutableLiveData<ResultConvert<Object>> getSaveAddressData() {
        if (saveAddressData

                == null) {
            saveAddressData = new MutableLiveData<>();
        }
        return saveAddressData;
    }

    public MutableLiveData<ResultConvert<Object>> getDeleteAddressData() {
        if (deleteAddressData == null) {
            deleteAddressData = new MutableLiveData<>();
        }
        return deleteAddressData;
    }

    /**
     * AddressListActivity observes this instance, and every getAddressList result lands here.
     */
    public MutableLiveData<ResultConvert<List<AddressRspModel>>> getAddressListData() {
        if (addressListData == null) {
            addressListData = new MutableLiveData<>();
        }
        return addressListData;
    }


    /**
     * 保存收货地址
     */
    public void saveAddress(LifecycleOwner owner, AddressRspModel addressRspModels) {
        (YBClient.getInstance().create(XhApi.class).saveAddress(addressRspModels)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))).subscribe(new ResultCallback<Object>() {
            @Override
            public void onFailed(int code, String msg) {
                // setValue is only allowed on the main thread, so this callback has to arrive on
                // it.
                getSaveAddressData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    getSaveAddressData().setValue(ResultConvert.success(object));
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.toast_login_fail));
                }
            }
        });
    }

    /**
     * 删除收货地址
     */
    public void deleteAddress(LifecycleOwner owner, AddressRspModel addressRspModel) {
        (YBClient.getInstance().create(XhApi.class).deleteAddress(addressRspModel)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))).subscribe(new ResultCallback<Object>() {
            @Override
            public void onFailed(int code, String msg) {
                getDeleteAddressData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    getDeleteAddressData().setValue(ResultConvert.success(object));
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.toast_login_fail));
                }
            }
        });
    }

    /**
     * 获取收货地址列表
     */
    public void getAddressList(LifecycleOwner owner) {
        (YBClient.getInstance().create(XhApi.class).getAddressList()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))).subscribe(new ResultCallback<List<AddressRspModel>>() {
            @Override
            public void onFailed(int code, String msg) {
                // Each call sets the same LiveData, so a later response replaces an earlier one
                // for the observer.
                getAddressListData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(List<AddressRspModel> object) {
                if (object != null) {
                    // The list is posted as it came, with no copy. An empty list still counts as
                    // success.
                    getAddressListData().setValue(ResultConvert.success(object));
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.toast_login_fail));
                }
            }
        });
    }
}
