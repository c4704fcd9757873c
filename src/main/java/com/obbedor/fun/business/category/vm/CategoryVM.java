/*
 * Fetches the game category list, caches it as JSON under the "game_category" store key and
 * publishes it to observers as a success or failure result. The request goes through
 * RxDispatcherTools.ioMain before subscribe, and autoDispose is tied to the caller's lifecycle
 * owner. Both callbacks reach the LiveData through getGameCategoryData, which creates it on first
 * use.
 */
package com.obbedor.fun.business.category.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.List;

public class CategoryVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<List<GameCategoryBean>>> gameCategoryData;

    public void getGameCategory(LifecycleOwner lifecycleOwner) {
        YBClient.getInstance()
                .create(XhApi.class)
                .getGameCategory()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<GameCategoryBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // The failure's code and message are passed on unchanged.
                        // LiveData.setValue must run on the main thread, so this relies on ioMain
                        // delivering results there.
                        getGameCategoryData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(List<GameCategoryBean> gameCategoryBean) {
                        // A null body shows a toast and sets no value, so observers get no update
                        // at all for this request.
                        if (gameCategoryBean != null) {
                            String gameCategoryStr = GsonUtils.toJson(gameCategoryBean);
                            // The store is written before observers are notified, so an observer
                            // that reads "game_category" during the update already sees the new
                            // list.
                            StoreImpl.getInstance().putString("game_category", gameCategoryStr);
                            getGameCategoryData().setValue(ResultConvert.success(gameCategoryBean));
                        } else {
                            ToastUtils.showShort(StringUtils.getString(R.string.print_null_data_info));
                        }
                    }
                });
    }

    /**
     * The field stays null until the first call here, so code that reads gameCategoryData directly
     * can see null; go through this getter instead.
     */
    public MutableLiveData<ResultConvert<List<GameCategoryBean>>> getGameCategoryData() {
        if (gameCategoryData == null) {
            gameCategoryData = new MutableLiveData<>();
        }
        return gameCategoryData;
    }

}
