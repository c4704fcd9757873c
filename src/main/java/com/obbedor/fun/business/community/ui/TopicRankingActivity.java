/*
 * Shows the topic ranking as a paged list, in which tapping a row opens TopicHomepageActivity for
 * that topic. initView sets up the action bar and adapter; initData creates CommunityVM, attaches
 * the observer and requests page 1. Every response goes through handleGetTopicRankingList, and the
 * load-more listener increments the shared page counter before each further request.
 */
package com.obbedor.fun.business.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.adapter.TopicRankingAdapter;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.business.community.vm.CommunityVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CustomDecoration;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DensityUtils;

import java.util.List;

public class TopicRankingActivity extends BaseActivity {
    public RecyclerView recyclerTopicRanking;
    public CommunityVM communityVM;
    public TopicRankingAdapter topicRankingAdapter;
    /**
     * Page size for each request; page is 1-based and shared between the load-more listener and
     * the response handler.
     */
    public int limit = 10;
    public int page = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TopicRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_topic_ranking;
    }

    @Override
    public void initData() {
        communityVM = new ViewModelProvider(this).get(CommunityVM.class);
        communityVM.getTopicRankingListData().observe(this, this::handleGetTopicRankingList);
        communityVM.getTopicRankingList(this, page, limit);
    }

    /**
     * On failure, page 1 shows the error view, while a later page rolls the counter back and marks
     * load-more as failed so the same page is retried. On success, page 1 replaces the list or
     * shows the "no content" error view when it is empty. Later pages are appended, and loading
     * ends when a page is short or the list holds more than 49 items. For example, with limit 10,
     * the fifth full page brings the total to 50, so loading ends.
     */
    private void handleGetTopicRankingList(ResultConvert<List<TopicRankingBean>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<TopicRankingBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                if (page == 1) {
                    showErrorView(getString(R.string.str_request_error), R.drawable.ic_error_empty);
                } else {
                    --page;
                    topicRankingAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<TopicRankingBean> topicRankingBeanList) {
                if (page == 1) {
                    if (topicRankingBeanList.size() > 0) {
                        showContentView();
                        topicRankingAdapter.setNewInstance(topicRankingBeanList);
                    } else {
                        showErrorView(getString(R.string.str_topic_content_none), R.drawable.ic_error_empty);
                    }
                } else {
                    topicRankingAdapter.addData(topicRankingBeanList);
                    if (topicRankingBeanList.size() < limit || topicRankingAdapter.getData().size() > 49) {
                        topicRankingAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        topicRankingAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.drawable.ic_action_bar_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.str_topic_ranking))
                .setCenterTextColor(Color.BLACK)
                .build();
        recyclerTopicRanking = findViewById(R.id.recyclerTopic);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerTopicRanking.setLayoutManager(linearLayoutManager);
        topicRankingAdapter = new TopicRankingAdapter();
        recyclerTopicRanking.setAdapter(topicRankingAdapter);
        // With no item animator, appended rows appear without animation.
        recyclerTopicRanking.setItemAnimator(null);
        recyclerTopicRanking.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.item_recycler_line_bg, DensityUtils.dp2px(0f)));
        // 设置加载更多监听器
        topicRankingAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is incremented before the request, and onFailed undoes it if the request
            // fails.
            if (communityVM != null) {
                communityVM.getTopicRankingList(this, ++page, limit);
            }
        });
        // Records the click with the topic title and opens that topic's page by id.
        topicRankingAdapter.setOnItemClickListener((adapter, view, position) -> {
            SensorsTracker.topicClick(((TopicRankingBean) adapter.getData().get(position)).getTopicTitle(), "热门话题榜单页");
            TopicHomepageActivity.startActivity(this, ((TopicRankingBean) adapter.getData().get(position)).getTopicId());
        });
    }
}
