/*
 * Shows the community home tab: a paged feed of featured posts, a hot-topic banner with two ad
 * slots mixed in, and a rotating line of ranked topic titles. refreshData resets to page 1 and
 * asks CommunityVM for the ranking list and the first feed page; the observers set in initData
 * route the results to handleGetTopicRankingList and handleCommunityData. Load-more requests raise
 * page before asking, and loadListError lowers it again on failure. The feed adapter and the
 * banner adapter request ads through callbacks. Those callbacks fill two loader caches keyed by
 * feed position and by ad code, and onDestroy destroys both caches.
 */
package com.obbedor.fun.business.community.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.impl.auto.AutoRenderFeedLoader;
import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.CommunityAdapter;
import com.obbedor.fun.adapter.HotTopicBannerAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.CommunityBean;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.business.community.vm.CommunityVM;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.event.DynamicLikeEvent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.BannerIndicator;
import com.obbedor.fun.uicomponent.widget.BannerLayoutManager;
import com.obbedor.fun.uicomponent.widget.BannerPager;
import com.obbedor.fun.uicomponent.widget.TextSwitcherView;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseFragment {
    public RecyclerView communityRecycler;
    public CommunityVM communityVM;
    public CommunityAdapter communityAdapter;
    public View errorView;
    /**
     * Page size for both requests; a feed page shorter than this is treated as the last one.
     */
    public final int limit = 10;
    /**
     * One-based feed page number; page 1 means a full refresh, and higher values mean appended
     * pages.
     */
    public int page = 1;

    public TextSwitcherView communityTextBanner;
    public ConstraintLayout layoutHotTopic;
    public BannerPager recyclerBannerCommunityHot;
    public BannerIndicator bannerIndicator;
    public TextView errorPromptText;
    public HotTopicBannerAdapter hotTopicBannerAdapter;

    // 缓存单个信息流 AdLoader 实例
    public final Map<Integer, AutoRenderFeedLoader> adMap = new HashMap<>();

    // 缓存 banner 信息流 AdLoader 实例
    public final Map<String, AutoRenderFeedLoader> adMapBanner = new HashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the system dimension by name; a zero id means the resource was not found, so
        // the height falls back to 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;

    }

    @Override
    public void initData() {
        // Observers are attached before refreshData so the first responses reach
        // handleCommunityData and handleGetTopicRankingList.
        communityVM = new ViewModelProvider(this).get(CommunityVM.class);
        communityVM.getCommunityData().observe(this, this::handleCommunityData);
        communityVM.getTopicRankingListData().observe(this, this::handleGetTopicRankingList);

        refreshData();
    }


    /**
     * 加载更多请求接口数据错误，重置page
     */
    public void loadListError() {
        // Ends the current load-more state first; the branches below then choose between a
        // retryable load-more failure and a full error page.
        communityAdapter.getLoadMoreModule().loadMoreComplete();
        // Load-more has already incremented page before requesting, so stepping it back makes the
        // next attempt ask for the same page, e.g. failing page 3 leaves page at 2.
        if (page > 1) {
            page -= 1;
            communityAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            // On a failed first page the list is cleared, so the adapter falls back to its empty
            // view, which is the error view made visible here.
            errorPromptText.setText(getResources().getString(R.string.page_empty_permission_hint));
            showAdapterErrorView(true);
            communityAdapter.setNewInstance(null);
            hideLoadingSpecifyContent();
        }

    }

    @Override
    public void initView(View rootView) {
        ConstraintLayout statusLayout = rootView.findViewById(R.id.cl_status_bar);
        ConstraintLayout ivSearchIcon = rootView.findViewById(R.id.layout_title_right_avatar);
        EditText etContent = rootView.findViewById(R.id.et_title_search);
        communityTextBanner = rootView.findViewById(R.id.tsv_banner);
        communityRecycler = rootView.findViewById(R.id.recycler_community);

        etContent.setVisibility(View.GONE);
        // Top padding is the status bar height in pixels minus 12, and bottom padding is 5 dp.
        statusLayout.setPadding(0, getStatusBarHeight() - 12, 0, SizeUtils.dp2px(5));
        statusLayout.setVisibility(View.VISIBLE);

        ivSearchIcon.setOnClickListener(view -> {
            SensorsTracker.communitySearchClick("社区首页搜索");
            MobclickAgent.onEvent(getActivity(), "community_search_click");
            SearchTopicActivity.startSearchActivity(getActivity(), "");
        });

        // 添加空页面视图
        errorView = View.inflate(mContext, R.layout.layout_recommend_error, null);
        // Error view is built without a parent because it is handed to the adapter as its empty
        // view in setupAdapter.
        errorPromptText = errorView.findViewById(R.id.recommend_error_tip);
        ImageView errorImage = errorView.findViewById(R.id.iv_recommend_error_msg);
        TextView errorRetry = errorView.findViewById(R.id.tv_recommend_error_retry);
        errorImage.setImageResource(R.drawable.no_data);
        errorRetry.setOnClickListener(v -> {
            // Retry runs a full reload from page 1, not just the page that failed.
            refreshData();
        });
        // Starts hidden; only loadListError reveals it.
        showAdapterErrorView(false);
        setupAdapter();
    }

    @SuppressLint("NonConstantResourceId")
    private void setupAdapter() {
        // Inflates the header that holds the hot-topic banner and the ranking link; it is added as
        // the adapter's header at index 0 at the end of this method.
        View headerView = View.inflate(mContext, R.layout.header_community, null);
        layoutHotTopic = headerView.findViewById(R.id.layout_hot_topic);
        LinearLayout layoutRankingClick = headerView.findViewById(R.id.layout_ranking_click);
        recyclerBannerCommunityHot = headerView.findViewById(R.id.recycler_banner_community_hot);
        bannerIndicator = headerView.findViewById(R.id.banner_indicator);
        layoutRankingClick.setOnClickListener(view -> {
            TopicRankingActivity.startActivity(getActivity());
            MobclickAgent.onEvent(getActivity(), "community_hot_ranking_more_click");
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        communityRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the header included, gets 2 dp more space above it.
                onItemOffsets(outRect, view, parent, state);
            }
        });
        communityRecycler.setLayoutManager(layoutManager);
        communityRecycler.setAdapter(communityAdapter = new CommunityAdapter(CommunityFragment.class.getName()));
        // Item animations are turned off for this list.
        communityRecycler.setItemAnimator(null);
        communityAdapter.addChildClickViewIds(R.id.firend_avatar_imageView, R.id.free_label_view,
                R.id.open_game_textView, R.id.bottom_topic_navigate_text, R.id.author_topic_navigate_text);
        communityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The casts assume every clicked entry is a CommentListBean, which holds for the lists
            // built by organizeData.
            TopicReviewBean.CommentListBean dynamicListBean = (TopicReviewBean.CommentListBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.firend_avatar_imageView:
                case R.id.bottom_topic_navigate_text:
                    SensorsTracker.topicClick(dynamicListBean.getTopicTitle(), "动态正文");
                    MobclickAgent.onEvent(getActivity(), "community_selected_news_topic_click");
                    TopicHomepageActivity.startActivity(getActivity(), dynamicListBean.getTopicId());
                    break;
                case R.id.open_game_textView:
                    AppInfo appInfo = new AppInfo();
                    appInfo.setSmallGameId(dynamicListBean.getGameId());
                    appInfo.setGameName(dynamicListBean.getGameName());
                    appInfo.setSmallIcon(dynamicListBean.getGameIcon());
                    appInfo.setBigIcon(dynamicListBean.getBigIcon());
                    appInfo.setPlayingNumber(dynamicListBean.getPlayingNumber());
                    appInfo.setGameSlogan(dynamicListBean.getGameSlogan());
                    LittleGameStater.startLittleGame(appInfo);
                    MobclickAgent.onEvent(getActivity(), "community_selected_news_open_game");
                    break;
                case R.id.free_label_view:
                case R.id.author_topic_navigate_text:
                    // Entries with show type 2 are the placeholders inserted by organizeData and
                    // have no detail page.
                    if (dynamicListBean.getShowTypeId() != 2) {
                        // Reports a text-and-image post when the video URL is empty and a video
                        // post otherwise.
                        SensorsTracker.dynamicClick(TextUtils.isEmpty(dynamicListBean.getVideoUrl()) ? "图文动态" : "视频动态", "查看详情", dynamicListBean.getGameId());
                        MobclickAgent.onEvent(getActivity(), "community_selected_news_click");
                        DynamicDetailActivity.startActivity(getContext(), dynamicListBean);
                    }
                    break;
                default:
                    break;
            }
        });
        communityAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (communityVM != null) {
                // Pre-increments page so the request asks for the next page; loadListError undoes
                // this if the request fails.
                communityVM.getCommunity(CommunityFragment.this, ++page, limit);
            }
        });

        // 设置广告请求
        communityAdapter.setAdLoader((key, listener) -> {
            // The adapter supplies an integer key, which becomes the adMap key inside
            // loadAutoFeedAd.
            loadAutoFeedAd(key, listener);
        });
        communityAdapter.setEmptyView(errorView);
        communityAdapter.setHeaderView(headerView, 0);
    }

    private void showAdapterErrorView(boolean isShow) {
        if (errorView != null) errorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    private void handleCommunityData(ResultConvert<CommunityBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<CommunityBean>() {
            @Override
            public void onFailed(int code, String msg) {
                loadListError();
            }

            @Override
            public void onSuccess(CommunityBean result) {
                // Loading state is only shown for a full refresh, so only page 1 hides it.
                if (page == 1) hideLoading();
                List<TopicReviewBean.CommentListBean> dynamicList = organizeData(result.getFeaturedNews());
                if (page == 1) {
                    // The banner is rebuilt only with the first page, so load-more never touches
                    // it.
                    handleHotBannerData(result.getHotList());
                    communityAdapter.setNewInstance(dynamicList);
                } else {
                    communityAdapter.addData(dynamicList);
                }
                // End of data is judged on the raw post count, not the placeholder-padded list,
                // e.g. 7 posts with a limit of 10 ends paging.
                if (result.getFeaturedNews() == null || result.getFeaturedNews().size() < limit) {
                    communityAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    communityAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    private void handleGetTopicRankingList(ResultConvert<List<TopicRankingBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<TopicRankingBean>>() {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(List<TopicRankingBean> result) {
                // The full ranking list is stored before it is cut to five entries.
                String jsonString = GsonUtils.toJson(result);
                StoreImpl.getInstance().putString("COMMUNITY_TOPIC_RANKING", jsonString);
                // Only the first five titles are shown, e.g. 8 ranked topics give 5 titles.
                if (result.size() > 5) {
                    result = result.subList(0, 5);
                }
                String[] stringList = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    stringList[i] = result.get(i).getTopicTitle();
                }
                // Two or more titles rotate, and a single title is shown as static text. An empty
                // list leaves the switcher unchanged.
                if (stringList.length > 1) {
                    communityTextBanner.start(stringList);
                } else if (stringList.length == 1) {
                    communityTextBanner.setText(stringList[0]);
                }
            }

        });
    }

    private void handleHotBannerData(List<TopicReviewBean> hotList) {
        // A null or empty hot list hides the whole hot-topic block instead of showing an empty
        // banner.
        if (hotList == null || hotList.size() == 0) {
            layoutHotTopic.setVisibility(View.GONE);
            return;
        }
        String jsonString = GsonUtils.toJson(hotList);
        // Stores only the real topics, before addBannerAd inserts the ad entries.
        StoreImpl.getInstance().putString("COMMUNITY_TOPIC_TOP_HOT", jsonString);
        List<TopicReviewBean> indexDataList = addBannerAd(hotList);
        initBanner(indexDataList);
        layoutHotTopic.setVisibility(View.VISIBLE);
    }

    private void initBanner(List<TopicReviewBean> indexDataList) {
        // Each first-page load builds a new layout manager and adapter, replacing the previous
        // banner contents.
        BannerLayoutManager bannerlayoutManager = new BannerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerBannerCommunityHot.setLayoutManager(bannerlayoutManager);
        recyclerBannerCommunityHot.setHasFixedSize(true);
        recyclerBannerCommunityHot.setItemAnimator(null);
        hotTopicBannerAdapter = new HotTopicBannerAdapter(getActivity());
        hotTopicBannerAdapter.setData(indexDataList);
        recyclerBannerCommunityHot.setBannerAdapter(hotTopicBannerAdapter);
        bannerIndicator.setOrientation(LinearLayout.HORIZONTAL);
        bannerIndicator.setGravity(Gravity.CENTER);
        // Indicator dots count the ad entries as well, e.g. four topics give six dots.
        bannerIndicator.setIndicatorCount(hotTopicBannerAdapter.getItemCount());
        recyclerBannerCommunityHot.addOnPageChangeListener(position -> bannerIndicator.setCurrentIndicator(position));
        // Rotates while the fragment is shown; onHiddenChanged stops and restarts it.
        recyclerBannerCommunityHot.setAutoRun(!isHidden());

        // 设置广告请求
        hotTopicBannerAdapter.setAdRenderRequester((adCode, listener) -> {
            // Each banner ad entry supplies its own ad code, which becomes the adMapBanner key.
            loadAutoFeedBannerAd(adCode, listener);
        });
    }


    /**
     * 处理数据构建：按是否关联游戏设置帖子类型，并每隔两条插入一个类型为 2 的占位项。
     *
     * @param dynamicList 原数据集合
     */
    private List<TopicReviewBean.CommentListBean> organizeData(List<TopicReviewBean.CommentListBean> dynamicList) {
        // Builds a new list but reuses the incoming beans, whose show type is overwritten in
        // place.
        List<TopicReviewBean.CommentListBean> indexDataList = new ArrayList<>();

        // An empty first page shows the no-data view and ends paging, returning an empty list.
        if (page == 1 && (dynamicList == null || dynamicList.size() == 0)) {
            showNoDataView(getString(R.string.no_data_text), R.drawable.no_data);
            communityAdapter.getLoadMoreModule().loadMoreEnd();
            return indexDataList;
        }

        // Later pages begin with a placeholder because the previous page ended without a trailing
        // one, which keeps the one-placeholder-per-two-posts rhythm across page boundaries.
        if (page != 1 && dynamicList.size() != 0) {
            TopicReviewBean.CommentListBean bean = new TopicReviewBean.CommentListBean();
            bean.setShowTypeId(2);
            indexDataList.add(bean);
        }
        for (int i = 0; i < dynamicList.size(); i++) {
            TopicReviewBean.CommentListBean bean = dynamicList.get(i);
            // Show type 0 marks a post without a game and 1 a post linked to a game; type 2 is
            // reserved for placeholders.
            if (TextUtils.isEmpty(bean.getGameId())) {
                bean.setShowTypeId(0);
            } else {
                bean.setShowTypeId(1);
            }
            indexDataList.add(bean);
            // A placeholder follows every second post except the last, e.g. posts A to E on page 1
            // give A B P C D P E, and a later page of 10 posts gives 1 + 10 + 4 = 15 entries.
            if ((i + 1) % 2 == 0 && (i + 1) != dynamicList.size()) {
                TopicReviewBean.CommentListBean adPlaceholder =
                        new TopicReviewBean.CommentListBean();
                adPlaceholder.setShowTypeId(2);
                indexDataList.add(adPlaceholder);
            }
        }
        return indexDataList;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so like events arrive for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDynamicLikeEvent(DynamicLikeEvent dynamicLikeEvent) {
        // Events whose class name equals this fragment's name are ignored, since that name is also
        // the tag given to the adapter. Other events replace the matching entry.
        if (!dynamicLikeEvent.getClassName().equals(CommunityFragment.class.getName()) && communityAdapter != null) {
            List<TopicReviewBean.CommentListBean> dataList = communityAdapter.getData();
            for (int i = 0; i < dataList.size(); i++) {
                // An entry matches only when both its topic id and its comment id equal those of
                // the event's bean.
                if (dataList.get(i).getTopicId() == dynamicLikeEvent.getCommentListBean().getTopicId()) {
                    if (dataList.get(i).getCommentId() == dynamicLikeEvent.getCommentListBean().getCommentId()) {
                        // Scanning continues after a match, so every matching entry is replaced.
                        communityAdapter.setData(i, dynamicLikeEvent.getCommentListBean());
                    }
                }
            }
        }
    }

    /**
     * 显示时恢复 banner 自动轮播，隐藏时停止
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The banner view may not exist yet if visibility changes before initView, hence the
            // null checks in both branches.
            if (null == recyclerBannerCommunityHot) return;
            recyclerBannerCommunityHot.setAutoRun(true);
        } else {
            if (null == recyclerBannerCommunityHot) return;
            recyclerBannerCommunityHot.setAutoRun(false);
        }
    }

    @Override
    public void onDestroy() {
        if (null != communityAdapter) {
            // Videos are released before the base class's onDestroy runs, while the adapter still
            // holds them.
            communityAdapter.releaseVideos();
        }
        super.onDestroy();
        // Both ad caches are destroyed and cleared, so no loader outlives the fragment.
        releaseAd();
        releaseBannerAd();
        EventBus.getDefault().unregister(this);
        if (communityTextBanner != null) {
            communityTextBanner.stop();
        }
    }

    private void onItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Adds to any offset already set rather than replacing it.
        outRect.top = outRect.top + SizeUtils.dp2px(2);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Resets paging so the next feed response is handled as a full replacement.
        page = 1;
        // Before initData creates the view model, a refresh does nothing, not even the loading
        // state.
        if (communityVM != null) {
            showLoading();
            communityVM.getTopicRankingList(CommunityFragment.this, page, limit);
            communityVM.getCommunity(CommunityFragment.this, page, limit);
        }
    }

    private void loadAutoFeedAd(int position, CommunityAdapter.AdRenderListener listener) {
        // A loader cached for this position is reused without a new request.
        AutoRenderFeedLoader adLoader = adMap.get(position);
        if (adLoader != null) {
            handleAdLoader(adLoader, position, listener);
        } else {
            // Width in dp is the screen width minus 20, e.g. a 360 dp wide screen asks for 340 by
            // 147.
            int w = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 20;
            int h = 147;
            AdFactory.getInstance().loadAutoRenderFeed(this, mContext, "fun_community_home_info", w, h, new AdLoadListener() {
                @Override
                public void returnAdLoader(AbstractAdLoader loader) {
                    if (loader instanceof AutoRenderFeedLoader) {
                        handleAdLoader((AutoRenderFeedLoader) loader, position, listener);
                    } else {
                        // Any result that is not an auto-render feed loader, or any load error, is
                        // reported to the adapter as a closed ad.
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                }

                @Override
                public void loadAdError(String code, String message) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void loadAdSuccess(View view) {
                }

            });
        }
    }

    private void handleAdLoader(AutoRenderFeedLoader adLoader, int position, CommunityAdapter.AdRenderListener listener) {
        AdInterface adInterface = adLoader.getAdInterface();
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            // Prevents one loader from being stored under a second key. Loaders whose ad is not a
            // TTAutoRenderFeedImpl are neither cached nor passed to the listener.
            if (!adMap.containsValue(adLoader)) {
                adMap.put(position, adLoader);
            }
            if (listener != null) listener.onAdRendered((TTAutoRenderFeedImpl) adInterface);
        }
    }


    private void loadAutoFeedBannerAd(String adCode, HotTopicBannerAdapter.AdRenderListener listener) {
        // Banner loaders are cached per ad code, so each of the two ad slots keeps its own loader
        // across banner rebuilds.
        AutoRenderFeedLoader adLoader = adMapBanner.get(adCode);
        if (adLoader != null) {
            handleBannerAdLoader(adLoader, adCode, listener);
        } else {
            // Banner ads ask for the screen width in dp minus 16, with a fixed height of 111.
            int w = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 16;
            AdFactory.getInstance().loadAutoRenderFeed(this, mContext, adCode, w, 111, new AdLoadListener() {
                @Override
                public void returnAdLoader(AbstractAdLoader loader) {
                    if (loader instanceof AutoRenderFeedLoader) {
                        handleBannerAdLoader((AutoRenderFeedLoader) loader, adCode, listener);

                    } else {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                }

                @Override
                public void loadAdError(String code, String message) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void loadAdSuccess(View view) {
                }
            });
        }
    }

    private void handleBannerAdLoader(AutoRenderFeedLoader adLoader, String adCode, HotTopicBannerAdapter.AdRenderListener listener) {
        AdInterface adInterface = adLoader.getAdInterface();
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            // Same caching rule as handleAdLoader, keyed by ad code instead of position.
            if (!adMapBanner.containsValue(adLoader)) {
                adMapBanner.put(adCode, adLoader);
            }
            if (listener != null) listener.onAdRendered((TTAutoRenderFeedImpl) adInterface);
        }
    }


    private void releaseAd() {
        // Destroys each cached ad before the map is cleared, skipping null entries and loaders
        // without an ad.
        for (AutoRenderFeedLoader value : adMap.values()) {
            if (value == null) {
                continue;
            }
            AdInterface adInterface = value.getAdInterface();
            if (adInterface != null) {
                adInterface.destroy();
            }
        }
        adMap.clear();
    }

    private void releaseBannerAd() {
        // Mirrors releaseAd for the banner cache.
        for (AutoRenderFeedLoader value : adMapBanner.values()) {
            if (value == null) {
                continue;
            }
            AdInterface adInterface = value.getAdInterface();
            if (adInterface != null) {
                adInterface.destroy();
            }
        }
        adMapBanner.clear();
    }

    public List<TopicReviewBean> addBannerAd(List<TopicReviewBean> hotList) {
        List<TopicReviewBean> indexDataList = new ArrayList<>();
        // At most four topics are kept, e.g. six hot topics give T1 to T4.
        indexDataList.addAll(hotList.size() > 4 ? hotList.subList(0, 4) : hotList);
        // With two or more topics, the first ad goes to index 1, e.g. T1 A1 T2 T3 T4.
        if (indexDataList.size() > 1) {
            TopicReviewBean item = new TopicReviewBean();
            item.setAdCode("fun_community_banner_info_one");
            // Ad entries have a topic id of -1 and a non-empty ad code.
            item.setTopicId(-1);
            indexDataList.add(1, item);
        }
        // The second ad goes to index 3 only when the list, first ad included, has more than three
        // entries. So four topics give T1 A1 T2 A2 T3 T4, two give T1 A1 T2, and one topic gets no
        // ads.
        if (indexDataList.size() > 3) {
            TopicReviewBean item = new TopicReviewBean();
            item.setAdCode("fun_community_banner_info_two");
            item.setTopicId(-1);
            indexDataList.add(3, item);
        }
        return indexDataList;
    }
}
