/*
 * Loads one page of apps for a category and publishes it to observers as a success or failure
 * result. The request goes through RxDispatcherTools.ioMain, and autoDispose is tied to the
 * caller's lifecycle owner. The LiveData is created lazily by getListData, which both callbacks
 * use.
 */
package com.obbedor.fun.business.category.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

public class CommonVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<List<AppInfo>>> appInfoListData;

    public void getList(LifecycleOwner lifecycleOwner, int categoryId, int page, String pageSize) {
        YBClient.getInstance()
                .create(XhApi.class)
                .getGameCategoryList(page, categoryId, pageSize, null)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<AppInfo>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getListData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(List<AppInfo> gameInfoList) {
                        // A null list only shows a toast and sets no value, so observers must not
                        // wait for a result in that case.
                        if (gameInfoList != null) {
                            getListData().setValue(ResultConvert.success(gameInfoList));
                        } else {
                            ToastUtils.showShort(StringUtils.getString(R.string.print_null_data_info));
                        }
                    }
                });
    }

    /**
     * The getter creates the LiveData on first access, so the public field itself may still be
     * null.
     */
    public MutableLiveData<ResultConvert<List<AppInfo>>> getListData() {
        if (appInfoListData == null) {
            appInfoListData = new MutableLiveData<>();
        }
        return appInfoListData;
    }

}
