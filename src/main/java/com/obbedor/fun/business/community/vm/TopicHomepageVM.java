/*
 * Loads one page of a topic's detail and review data from XhApi and publishes it through a
 * LiveData that is created on first use. The request is bound to the caller's LifecycleOwner
 * through autoDispose. A failed call passes its code and message through, and a null body becomes
 * failure -1.
 */
package com.obbedor.fun.business.community.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

public class TopicHomepageVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<TopicReviewBean>> topicHomepageData;

    /**
     * Created on first call. Observe through this getter, because the field starts as null.
     */
    public MutableLiveData<ResultConvert<TopicReviewBean>> getTopicHomepageData() {
        if (topicHomepageData == null) {
            topicHomepageData = new MutableLiveData<>();
        }
        return topicHomepageData;
    }

    /**
     * topicId picks the topic, and pageNum with pageSize picks the page. Each response replaces
     * the value in topicHomepageData, so callers that page through results must merge pages
     * themselves.
     */
    public void requestTopicHomepageData(LifecycleOwner lifecycleOwner, int topicId, int pageNum, int pageSize) {
       YBClient.getInstance()
               .create(XhApi.class)
               .getTopicReviewDetails(topicId, pageNum, pageSize)
               .compose(RxDispatcherTools.ioMain())
               .as(RxDispatcherTools.autoDispose(lifecycleOwner))
               .subscribe(new ResultCallback<TopicReviewBean>() {
                   @Override
                   public void onFailed(int code, String msg) {
                       getTopicHomepageData().setValue(ResultConvert.failure(code, msg));
                   }

                   @Override
                   public void onSuccess(TopicReviewBean result) {
                       if (result != null) {
                           getTopicHomepageData().setValue(ResultConvert.success(result));
                       } else {
                           getTopicHomepageData().setValue(ResultConvert.failure(-1, "category data is null."));
                       }
                   }
               });
    }
}
