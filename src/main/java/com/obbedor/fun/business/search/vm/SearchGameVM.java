/*
 * Loads the data behind a game search screen and publishes each result through its own LiveData.
 * Search history and the "show more" flag are read from the local database inside
 * Observable.create, while the recommended column and keyword results come from the XhApi network
 * service. Each chain goes through RxDispatcherTools.ioMain() and is bound to the caller's
 * LifecycleOwner via autoDispose before subscribing. Results are wrapped in ResultConvert as
 * success or failure. The two database loads post only successes, because their error handlers are
 * empty.
 */
package com.obbedor.fun.business.search.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.bean.SearchHistory;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import io.reactivex.Observable;

import java.util.List;

public class SearchGameVM extends BaseViewModel {

    /**
     * These public fields stay null until the matching getter runs, so observers and the load
     * methods should go through the getters rather than the fields.
     */
    public MutableLiveData<ResultConvert<HomeInfo>> recommendColumnData;
    public MutableLiveData<ResultConvert<List<SearchHistory>>> searchHistoryList;
    public MutableLiveData<ResultConvert<List<AppInfo>>> searchResultList;
    public MutableLiveData<ResultConvert<Boolean>> showMoreConfig;

    /**
     * Each getter creates its LiveData on the first call and returns that same instance
     * afterwards, so observers and the load methods share one object.
     */
    public MutableLiveData<ResultConvert<HomeInfo>> getRecommendColumnData() {
        if (recommendColumnData == null) {
            recommendColumnData = new MutableLiveData<>();
        }
        return recommendColumnData;
    }

    public MutableLiveData<ResultConvert<List<SearchHistory>>> getSearchHistoryList() {
        if (searchHistoryList == null) {
            searchHistoryList = new MutableLiveData<>();
        }
        return searchHistoryList;
    }

    public MutableLiveData<ResultConvert<List<AppInfo>>> getSearchResultList() {
        if (searchResultList == null) {
            searchResultList = new MutableLiveData<>();
        }
        return searchResultList;
    }

    public MutableLiveData<ResultConvert<Boolean>> getShowMoreConfig() {
        if (showMoreConfig == null) {
            showMoreConfig = new MutableLiveData<>();
        }
        return showMoreConfig;
    }

    /**
     * A searchCount of zero or less loads every stored entry in descending order; a positive
     * count, for example 5, loads through querySearchHistoryLimit(5).
     */
    public void querySearchHistory(LifecycleOwner context, int searchCount) {
        Observable.<List<SearchHistory>>create(emitter -> {
            List<SearchHistory> searchHistories;
            if (searchCount <= 0) {
                searchHistories = AppDataBaseManager.getInstance().queryAllSearchHistoryByDesc();
            } else {
                searchHistories = AppDataBaseManager.getInstance().querySearchHistoryLimit(searchCount);
            }
            // A single list is emitted without completing; an exception from the query reaches the
            // empty error handler, so searchHistoryList keeps its previous value.
            emitter.onNext(searchHistories);
        })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(context))
                .subscribe(searchHistorys -> {
                    getSearchHistoryList().setValue(ResultConvert.success(searchHistorys));
                }, throwable -> {});
    }

    /**
     * The request fields are fixed constants, so every call asks for the same column; success, or
     * failure with its code and message, is posted to recommendColumnData.
     */
    public void requestRecommendColumn(LifecycleOwner context) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        userReq.setLocationTypeId(4);
        userReq.setDataType(2);
        YBClient.getInstance().create(XhApi.class)
                .requestGameColumnList(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(context))
                .subscribe(new ResultCallback<HomeInfo>() {
                    @Override
                    public void onFailed(int code, String message) {
                        getRecommendColumnData().setValue(ResultConvert.failure(code,message));
                    }

                    @Override
                    public void onSuccess(HomeInfo data) {
                        getRecommendColumnData().setValue(ResultConvert.success(data));
                    }
                });
    }

    public void requestShowLoadMoreText(LifecycleOwner owner) {
        Observable.<Boolean>create(emitter -> {
            List<SearchHistory> historyList = AppDataBaseManager.getInstance().queryAllHistories();
            // Posts true only when more than six history rows exist: seven rows give true, six
            // give false, and a null list gives false.
            emitter.onNext(historyList != null && historyList.size() > 6);
        })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(aBoolean -> {
                    getShowMoreConfig().setValue(ResultConvert.success(aBoolean));
                }, throwable -> {});
    }

    /**
     * keyWord is sent as given, with no trimming or empty check here; each response replaces the
     * value of searchResultList, so when calls overlap, the last answer to arrive wins.
     */
    public void smartSearchGame(LifecycleOwner owner,String keyWord) {
        YBClient.getInstance().create(XhApi.class)
                .smartSearchGame(keyWord)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<List<AppInfo>>() {
                    @Override
                    public void onFailed(int code, String message) {
                        getSearchResultList().setValue(ResultConvert.failure(code,message));
                    }

                    @Override
                    public void onSuccess(List<AppInfo> data) {
                        getSearchResultList().setValue(ResultConvert.success(data));
                    }
                });
    }
}
