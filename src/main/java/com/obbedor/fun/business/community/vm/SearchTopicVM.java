/*
 * Drives a topic search screen. It runs a paged title search and a ranking request against XhApi,
 * reads stored search history from the local database, and decides whether a show-more control
 * should appear. Each operation posts a ResultConvert into its own LiveData, created on first use,
 * and subscribes through ioMain and autoDispose on the given LifecycleOwner. The two database
 * reads wrap a blocking query in Observable.create, emit one value and ignore errors, so after a
 * failed read their LiveData keeps its previous value.
 */
package com.obbedor.fun.business.community.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.SearchHistory;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import io.reactivex.Observable;

import java.util.List;

public class SearchTopicVM extends BaseViewModel {
    /**
     * All four LiveData fields stay null until their getters run, so use the getters.
     */
    public MutableLiveData<ResultConvert<List<SearchHistory>>> searchHistoryList;

    public MutableLiveData<ResultConvert<List<TopicRankingBean>>> searchTopicListData;


    public MutableLiveData<ResultConvert<List<TopicRankingBean>>> topicRankingListData;
    public MutableLiveData<ResultConvert<Boolean>> showMoreConfig;

    public MutableLiveData<ResultConvert<List<SearchHistory>>> getSearchHistoryList() {
        if (searchHistoryList == null) {
            searchHistoryList = new MutableLiveData<>();
        }
        return searchHistoryList;
    }


    /**
     * The argument order differs from the API call: there title comes first, then searchPage and
     * pageSize. A null body maps to failure -1, and an empty list maps to success.
     */
    public void getSearchTopic(LifecycleOwner lifecycleOwner, int searchPage, int pageSize,String title) {

        YBClient.getInstance()
                .create(XhApi.class)
                .getSearchTopic(title,searchPage, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<TopicRankingBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getSearchTopicData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(List<TopicRankingBean> result) {
                        if (result != null) {
                            getSearchTopicData().setValue(ResultConvert.success(result));
                        } else {
                            getSearchTopicData().setValue(ResultConvert.failure(-1, "category data is null."));
                        }
                    }
                });
    }

    public MutableLiveData<ResultConvert<List<TopicRankingBean>>> getSearchTopicData() {
        if (searchTopicListData == null) {
            searchTopicListData = new MutableLiveData<>();
        }
        return searchTopicListData;
    }

    /**
     * Holds the boolean computed by requestShowLoadMoreText, wrapped as a success.
     */
    public MutableLiveData<ResultConvert<Boolean>> getShowMoreConfig() {
        if (showMoreConfig == null) {
            showMoreConfig = new MutableLiveData<>();
        }
        return showMoreConfig;
    }

    /**
     * The query runs inside the emitter on the scheduler that ioMain subscribes on, and the
     * untyped result is cast to List<SearchHistory> on delivery. Because the error handler is
     * empty, a failed query posts nothing.
     */
    public void querySearchHistory(LifecycleOwner lifecycleOwner) {
        Observable.create(emitter -> {
            emitter.onNext(AppDataBaseManager.getInstance().queryAllSearchTopicHistoryByDesc());
        }).compose(RxDispatcherTools.ioMain())
        .as(RxDispatcherTools.autoDispose(lifecycleOwner))
        .subscribe(allSearchHistory -> {
            getSearchHistoryList().setValue(ResultConvert.success((List<SearchHistory>) allSearchHistory));
        }, throwable -> {
        });
    }

    /**
     * Emits true only when more than five topic histories exist: six stored entries give true,
     * while five entries or a null list give false. The count comes from queryAllTopicHistories, a
     * different query from the one querySearchHistory uses.
     */
    public void requestShowLoadMoreText(LifecycleOwner lifecycleOwner) {
        Observable.create(basicEmitter -> {
            List<SearchHistory> searchHistories = AppDataBaseManager.getInstance().queryAllTopicHistories();
            if (searchHistories != null && searchHistories.size() > 5) {
                basicEmitter.onNext(true);
            } else {
                basicEmitter.onNext(false);
            }
        }).compose(RxDispatcherTools.ioMain())
        .as(RxDispatcherTools.autoDispose(lifecycleOwner))
        .subscribe(showMore -> {
            getShowMoreConfig().setValue(ResultConvert.success((Boolean) showMore));
        }, throwable -> {
        });
    }

    /**
     * Same request as the ranking call in CommunityVM, but it writes to this view model's own
     * topicRankingListData. Screens observing one view model do not see the other's results.
     */
    public void getTopicRankingList(LifecycleOwner lifecycleOwner, int pageNum, int pageSize) {
        YBClient.getInstance().create(XhApi.class)
                .getTopicRankingList(pageNum, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose((lifecycleOwner)))
                .subscribe(new ResultCallback<List<TopicRankingBean>>() {
                    @Override
                    public void onSuccess(List<TopicRankingBean> result) {
                        if (result != null) {
                            getTopicRankingListData().setValue(ResultConvert.success(result));
                        } else {
                            getTopicRankingListData().setValue(ResultConvert.failure(-1, "category data is null."));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getTopicRankingListData().setValue(ResultConvert.failure(code, msg));
                    }
                });
    }

    public MutableLiveData<ResultConvert<List<TopicRankingBean>>> getTopicRankingListData() {
        if (topicRankingListData == null) {
            topicRankingListData = new MutableLiveData<>();
        }
        return topicRankingListData;
    }
}
