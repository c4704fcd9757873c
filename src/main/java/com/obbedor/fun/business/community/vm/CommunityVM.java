/*
 * Fetches community data and a page of topic rankings from XhApi, and publishes each outcome
 * through its own LiveData, which is created on first use. Each request goes through ioMain and is
 * bound to the caller's LifecycleOwner through autoDispose. The callback wraps the outcome in a
 * ResultConvert, and a null success body becomes failure -1. Observers should get each LiveData
 * from its getter, because the public fields stay null until a getter runs.
 */
package com.obbedor.fun.business.community.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.CommunityBean;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

public class CommunityVM extends BaseViewModel {
    /**
     * Both fields stay null until the matching getter is first called, so read them through the
     * getters.
     */
    public MutableLiveData<ResultConvert<CommunityBean>> communityData;
    public MutableLiveData<ResultConvert<List<TopicRankingBean>>> topicRankingListData;

    /**
     * pageNum and pageSize go straight to the API call. Each response replaces the value held in
     * communityData instead of adding to it.
     */
    public void getCommunity(LifecycleOwner lifecycleOwner, int pageNum, int pageSize) {
        YBClient.getInstance().create(XhApi.class)
                .getCommunityData(pageNum, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose((lifecycleOwner)))
                .subscribe(new ResultCallback<CommunityBean>() {
                    @Override
                    public void onSuccess(CommunityBean result) {
                        if (result != null) {
                            getCommunityData().setValue(ResultConvert.success(result));
                        } else {
                            getCommunityData().setValue(ResultConvert.failure(-1, "category data is null."));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getCommunityData().setValue(ResultConvert.failure(code, msg));
                    }
                });
    }

    /**
     * Because creation is lazy, the callbacks and an observer that registers later share one
     * instance, whichever reaches the getter first.
     */
    public MutableLiveData<ResultConvert<CommunityBean>> getCommunityData() {
        if (communityData == null) {
            communityData = new MutableLiveData<>();
        }
        return communityData;
    }


    /**
     * Same flow as getCommunity, but for the ranking list. A null list becomes failure -1, while
     * an empty list still counts as success.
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
