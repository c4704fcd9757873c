/*
 * Fetches one page of coin schedule entries from the API and publishes the outcome through a
 * LiveData holder that is created on first use. The request runs on an I/O thread and delivers its
 * result on the main thread. It is disposed automatically when the given lifecycle owner ends.
 * Failures are posted as failure results, while a null success body only shows a toast and posts
 * nothing.
 */
package com.obbedor.fun.business.mine.coin.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.MySingBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

public class MyCoinVM extends BaseViewModel {

    /**
     * Backing field for getCoinScheduleListData(); it stays null until that getter first runs, so
     * callers should use the getter rather than this field.
     */
    public MutableLiveData<ResultConvert<List<MySingBean>>> coinScheduleListData;

    /**
     * page and size are passed unchanged to the API. Each call starts a new request, and every
     * result goes into the same LiveData, so observers see only the latest outcome.
     */
    public void getCoinScheduleList(LifecycleOwner lifecycleOwner, int page, int size){
        YBClient.getInstance().create(XhApi.class)
                .getCoinScheduleList(page, size)
                    .compose(RxDispatcherTools.ioMain())
                    .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                    .subscribe(new ResultCallback<List<MySingBean>>(){

                        @Override
                        public void onFailed(int code, String msg) {
                            getCoinScheduleListData().setValue(ResultConvert.failure(code, msg));
                        }

                        @Override
                        public void onSuccess(List<MySingBean> ret) {
                            // A null body is not treated as a failure, so observers get no update
                            // for it and only the toast tells the user.
                            if(ret != null){
                                getCoinScheduleListData().setValue(ResultConvert.success(ret));
                            }else {
                                ToastUtils.showShort(StringUtils.getString(R.string.request_response_error));
                            }
                        }
                    });
    }

    /**
     * Builds the LiveData on first access, so observing before or after a request starts both
     * reach the same instance.
     */
    public MutableLiveData<ResultConvert<List<MySingBean>>> getCoinScheduleListData(){
        if(coinScheduleListData == null){
            coinScheduleListData = new MutableLiveData<>();
        }
        return coinScheduleListData;
    }
}
