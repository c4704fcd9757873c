/*
 * Fetches one page of the order list and posts the result, success or failure, to a single lazily
 * created LiveData that the list screen observes. Every page shares that one LiveData, so the
 * observer must know which page it asked for; OrderListActivity tracks this with its own page
 * counter. Subscriptions are tied to the given LifecycleOwner through autoDispose.
 */
package com.obbedor.fun.business.mine.order.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.OrderListBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

public class OrderListVm extends BaseViewModel {

    public MutableLiveData<ResultConvert<OrderListBean>> orderListData;

    public MutableLiveData<ResultConvert<OrderListBean>> getOrderListData() {
        if (orderListData == null) {
            orderListData = new MutableLiveData<>();
        }
        return orderListData;
    }

    /**
     * pageNum and pageSize go to the API unchanged, and a success with a null body is still
     * published as a success.
     */
    public void requestOrderListData(LifecycleOwner owner, int pageNum, int pageSize) {
        (YBClient.getInstance().create(XhApi.class).getOrderList(pageNum, pageSize).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))).subscribe(new ResultCallback<OrderListBean>() {
            @Override
            public void onFailed(int errorCode, String message) {
                getOrderListData().setValue(ResultConvert.failure(errorCode, message));
            }

            @Override
            public void onSuccess(OrderListBean data) {
                getOrderListData().setValue(ResultConvert.success(data));
            }
        });
    }
}
