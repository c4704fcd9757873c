/*
 * Loads one page of child categories under a category id and publishes the list, or a failure, to
 * observers. The request goes through RxDispatcherTools.ioMain, and autoDispose is tied to the
 * caller's lifecycle owner. The LiveData is created lazily by getListData.
 */
package com.obbedor.fun.business.category.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

public class RecommendVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<List<GameCategoryBean>>> gameCategoryBeanListData;

    public void getList(LifecycleOwner lifecycleOwner, int id, int page, String pageSize) {
        YBClient.getInstance()
                .create(XhApi.class)
                .getGameCategoryChildrenList(page, id, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<GameCategoryBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getListData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(List<GameCategoryBean> gameCategoryBeans) {
                        // Unlike the toast used in the other view models, a null list here becomes
                        // a failure with code -1. Observers therefore always receive a result for
                        // every completed request.
                        if (gameCategoryBeans != null) {
                            getListData().setValue(ResultConvert.success(gameCategoryBeans));
                        } else {
                            getListData().setValue(ResultConvert.failure(-1, "category data is null."));
                        }
                    }
                });
    }

    /**
     * The getter creates the LiveData on first access. Read through it rather than through the
     * possibly null public field.
     */
    public MutableLiveData<ResultConvert<List<GameCategoryBean>>> getListData() {
        if (gameCategoryBeanListData == null) {
            gameCategoryBeanListData = new MutableLiveData<>();
        }
        return gameCategoryBeanListData;
    }

}
