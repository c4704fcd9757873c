/*
 * Shows one topic's page: a header with the topic's background, image and title, then a paged list
 * of the topic's posts from TopicHomepageVM, with an ad placeholder item after every second post.
 * initView binds the views and builds the adapter and header before initData reads the topic id
 * and cached topic lists and sends the first request. Each response reaches
 * handleTopicHomepageData through the LiveData observer, and the shared page counter decides
 * whether the list is replaced or appended to. Ad loaders are cached per list position in adMap
 * and destroyed in onDestroy, which also ends the EventBus registration made in onCreate.
 */
package com.obbedor.fun.business.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.CommunityAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.business.community.vm.TopicHomepageVM;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.event.DynamicLikeEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.TextSwitcherView;
import com.obbedor.fun.uicomponent.widget.YbVideoView;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicHomepageActivity extends BaseActivity {

    public View topViewLayout;
    public RecyclerView recyclerTopic;
    public LinearLayout actionBarLeftLayout;
    public ImageView textBannerSearchIcon;
    public ConstraintLayout searchEditLayout;
    public TextSwitcherView communityTextBanner;
    public EditText editText;
    public ImageView imvTopicHomeBg;
    public ImageView imvTopicHomeImage;
    public TextView tvTopicTitle;
    public ConstraintLayout layoutTopicHomePageHeader;
    public ImageView pageErrorIcon;
    public TextView pageErrorPrompt;
    public TextView pageReloadBt;
    public LinearLayout layoutErrorView;
    public TopicHomepageVM topicHomepageVM;
    public CommunityAdapter communityAdapter;
    /**
     * Page size sent with every request and used to detect the last page; page is 1-based and is
     * shared by the load-more listener, the response handler, loadListError, organizeData and
     * refreshData.
     */
    public int limit = 10;
    public int page = 1;
    // 话题ID
    public int topicId;

    /**
     * Stores the topic id under TOPIC_HOME_PAGE_KEY; initData reads it back with a default of 0.
     */
    public static void startActivity(Context context, int topicId) {
        Intent intent = new Intent(context, TopicHomepageActivity.class);
        intent.putExtra(TOPIC_HOME_PAGE_KEY, topicId);
        context.startActivity(intent);
    }

    public static final String TOPIC_HOME_PAGE_KEY = "TOPIC_HOME_PAGE_KEY";

    /**
     * Inflates one header view that holds both the topic header and the error layout, and keeps
     * both hidden until the first page arrives. The same view is later reused as the adapter's
     * empty view. It must run before initData, because resetHeadView and the response handler use
     * the views found here.
     */
    private void initAdapter() {
        topViewLayout = View.inflate(this, R.layout.include_community_topic_home_page_header, null);
        layoutTopicHomePageHeader = topViewLayout.findViewById(R.id.layoutTopicHomePageHeader);
        imvTopicHomeBg = topViewLayout.findViewById(R.id.imvTopicHomeBg);
        imvTopicHomeImage = topViewLayout.findViewById(R.id.imvTopicHomeImage);
        tvTopicTitle = topViewLayout.findViewById(R.id.tvTopicTitle);
        layoutTopicHomePageHeader.setVisibility(View.GONE);
        pageErrorIcon = topViewLayout.findViewById(R.id.page_error_icon);
        pageErrorPrompt = topViewLayout.findViewById(R.id.page_error_prompt);
        pageReloadBt = topViewLayout.findViewById(R.id.page_reload_bt);
        // Reload restarts from page 1 through refreshData.
        pageReloadBt.setOnClickListener(view -> refreshData());
        layoutErrorView = topViewLayout.findViewById(R.id.layout_error_view);
        layoutErrorView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        layoutErrorView.setVisibility(View.GONE);
        pageErrorPrompt.setText(getString(R.string.str_topic_content_none));
        pageErrorIcon.setImageResource(R.drawable.ic_error_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerTopic.setLayoutManager(linearLayoutManager);
        // The class name given here is the same string that onReceiveDynamicLikeEvent filters on.
        communityAdapter = new CommunityAdapter(TopicHomepageActivity.class.getName());
        recyclerTopic.setAdapter(communityAdapter);
        // With no item animator, items replaced through setData or appended by addData appear
        // without animation.
        recyclerTopic.setItemAnimator(null);
        communityAdapter.addChildClickViewIds(R.id.item_community_topic, R.id.item_community_smile_image,
                R.id.item_community_game_layout, R.id.item_community_like, R.id.item_community_comment_number);
        // The data list also holds type 2 placeholder beans, so each case checks or uses only
        // fields a bean of that kind has.
        communityAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            TopicReviewBean.CommentListBean commentListBean =
                    (TopicReviewBean.CommentListBean) baseQuickAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.item_community_smile_image:
                case R.id.item_community_comment_number:
                    // 类型 2 为广告占位项
                    if (commentListBean.getShowTypeId() != 2) {
                        // The tracking label depends on whether the post has a video URL: an empty
                        // one counts as an image-and-text post.
                        SensorsTracker.dynamicClick(TextUtils.isEmpty(commentListBean.getVideoUrl())
                                        ? "图文动态" : "视频动态", "查看详情",
                                commentListBean.getGameId());
                        DynamicDetailActivity.startActivity(this, commentListBean);
                    }
                    break;
                case R.id.item_community_topic:
                case R.id.item_community_like:
                    // Opens another instance of this page for the post's topic. The id comes from
                    // organizeData, which copies the topic id onto every post.
                    startActivity(this, commentListBean.getTopicId());
                    break;
                case R.id.item_community_game_layout:
                    // The game name and slogan set here are copied onto the post by organizeData
                    // only when the topic has a game id. The game id, big icon and playing count
                    // come from the post itself.
                    AppInfo appInfo = new AppInfo();
                    appInfo.setSmallGameId(commentListBean.getGameId());
                    appInfo.setGameName(commentListBean.getGameName());
                    appInfo.setSmallIcon(commentListBean.getGameIcon());
                    appInfo.setBigIcon(commentListBean.getBigIcon());
                    appInfo.setPlayingNumber(commentListBean.getPlayingNumber());
                    appInfo.setGameSlogan(commentListBean.getGameSlogan());
                    LittleGameStater.startLittleGame(appInfo);
                    break;
                default:
                    break;
            }
        });
        // 设置加载更多监听器
        communityAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (topicHomepageVM != null) {
                // The page is incremented before the request; if it fails, loadListError
                // decrements it so the next load-more asks for the same page again.
                topicHomepageVM.requestTopicHomepageData(this, topicId, ++page, limit);
            }
        });
        // The adapter asks for an ad by list position and receives it through the render listener.
        communityAdapter.setAdLoader((position, renderListener) -> loadAutoFeedAd(position, renderListener));
        communityAdapter.setHeaderView(topViewLayout, 0);
    }

    /**
     * Maps list position to the ad loader shown there, so a rebound row reuses its loader instead
     * of loading a new ad. releaseAd empties it.
     */
    public final Map<Integer, AutoRenderFeedLoader> adMap = new HashMap<>();

    /**
     * 加载自渲染
     */
    private void loadAutoFeedAd(int position, CommunityAdapter.AdRenderListener renderListener) {
        // Returns the cached loader at once when this position already has one. Otherwise it
        // requests a new ad whose width in dp is the screen width minus 20; for example, a 1080 px
        // wide screen at density 3 gives 360 dp, so the ad is 340 wide and 147 high.
        AutoRenderFeedLoader autoRenderFeedLoader = adMap.get(position);
        if (autoRenderFeedLoader != null) {
            handleAdLoader(autoRenderFeedLoader, position, renderListener);
            return;
        }

        int recyclerViewWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 20;
        int adWidth = recyclerViewWidth;
        // 加载广告
        AdFactory.getInstance().loadAutoRenderFeed(TopicHomepageActivity.this, this, "fun_community_topic_info", adWidth, 147,
                new AdLoadListener() {
                    @Override
                    public void returnAdLoader(AbstractAdLoader abstractAdLoader) {
                        // Any result that is not an AutoRenderFeedLoader, and any load error, is
                        // reported to the listener as a closed ad instead.
                        if (abstractAdLoader instanceof AutoRenderFeedLoader) {
                            handleAdLoader((AutoRenderFeedLoader) abstractAdLoader, position, renderListener);
                        } else {
                            if (renderListener != null) {
                                renderListener.onAdClosed();
                            }
                        }
                    }

                    @Override
                    public void loadAdError(String code, String message) {
                        if (renderListener != null) {
                            renderListener.onAdClosed();
                        }
                    }

                    @Override
                    public void loadAdSuccess(View view) {

                    }
                });
    }

    /**
     * Only loaders whose interface is a TTAutoRenderFeedImpl are cached and rendered. For any
     * other interface type, the listener gets no callback at all. The containsValue check stops
     * one loader from being stored under a second position; on the cached path the loader is
     * already in the map, so nothing is added.
     */
    private void handleAdLoader(AutoRenderFeedLoader autoRenderFeedLoader, int position, CommunityAdapter.AdRenderListener renderListener) {
        AdInterface adInterface = autoRenderFeedLoader.getAdInterface();
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            if (!adMap.containsValue(autoRenderFeedLoader)) {
                adMap.put(position, autoRenderFeedLoader);
            }
            if (renderListener != null) {
                renderListener.onAdRendered((TTAutoRenderFeedImpl) adInterface);
            }
        }
    }

    /**
     * True when this topic is one of the first four cached hot topics. resetHeadView then hides
     * the topic image and title, and the response handler does not fill them.
     */
    public boolean isTopFour = false;

    private void handleTopicHomepageData(ResultConvert<TopicReviewBean> topicReviewBeanResultConvert) {

        topicReviewBeanResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<TopicReviewBean>() {
            @Override
            public void onFailed(int code, String msg) {
                loadListError();
            }

            @Override
            public void onSuccess(TopicReviewBean topicReviewBean) {
                // The header is filled only on the first page, so load-more responses do not
                // reload its images.
                if (page == 1) {
                    hideLoading();
                    if (topicReviewBean != null) {
                        layoutErrorView.setVisibility(View.GONE);
                        layoutTopicHomePageHeader.setVisibility(View.VISIBLE);
                        GlideApp.with(TopicHomepageActivity.this)
                                .load(topicReviewBean.getBackgroundUrl())
                                .skipMemoryCache(true)
                                // 占位图
                                .apply(RequestOptions.placeholderOf(R.drawable.ic_stub_background))
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(7))))
                                .into(imvTopicHomeBg);
                        if (!isTopFour) {
                            tvTopicTitle.setText(String.format("#%s#", topicReviewBean.getTopicTitle()));
                            GlideApp.with(TopicHomepageActivity.this)
                                    .load(topicReviewBean.getTopicUrl())
                                    .skipMemoryCache(true)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(7))))
                                    .into(imvTopicHomeImage);
                        }
                    }
                }
                List<TopicReviewBean.CommentListBean> organizeDataList = organizeData(topicReviewBean);
                if (page == 1) {
                    // 第一次加载更新数据
                    if (organizeDataList.size() == 0) {
                        ViewGroup viewGroup = (ViewGroup) topViewLayout.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeView(topViewLayout);
                        }
                        communityAdapter.setEmptyView(topViewLayout);
                        layoutErrorView.setVisibility(View.VISIBLE);
                    } else {
                        showContentView();
                        // setNewInstance replaces the whole list, so a refresh starts over from
                        // this page's items.
                        communityAdapter.setNewInstance(organizeDataList);
                    }
                } else {
                    communityAdapter.addData(organizeDataList);
                }
                // The end is judged from the raw comment count, not from the organized list with
                // its placeholders. With limit 10, a page of 7 comments ends loading and a page of
                // 10 allows another load.
                if (topicReviewBean.getCommentList() == null || topicReviewBean.getCommentList().size() < limit) {
                    communityAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    communityAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    /**
     * On a failed later page, the page counter goes back one step: if page 3 fails, page becomes 2
     * and the next load-more requests page 3 again. A failure on page 1 shows the full-page error
     * view.
     */
    public void loadListError() {
        communityAdapter.getLoadMoreModule().loadMoreComplete();
        if (page > 1) {
            page--;
            communityAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            showErrorView(getString(R.string.str_request_error), R.drawable.ic_error_empty);
        }
    }

    /**
     * 组织数据
     */
    private List<TopicReviewBean.CommentListBean> organizeData(TopicReviewBean topicReviewBean) {
        List<TopicReviewBean.CommentListBean> commentList = topicReviewBean.getCommentList();
        List<TopicReviewBean.CommentListBean> dataList = new ArrayList<>();
        if (page == 1 && (commentList == null || commentList.size() == 0)) {
            communityAdapter.getLoadMoreModule().loadMoreEnd();
            return dataList;
        }
        // 0: 普通动态, 1: 带游戏信息的动态, 2: 广告占位项
        int showTypeId = 0;
        // A single game id on the topic decides the type for every post in the page.
        if (!TextUtils.isEmpty(topicReviewBean.getGameId())) {
            showTypeId = 1;
        }
        for (int i = 0; i < commentList.size(); i++) {
            TopicReviewBean.CommentListBean commentListBean = commentList.get(i);
            commentListBean.setTopicId(topicReviewBean.getTopicId());
            commentListBean.setTopicTitle(topicReviewBean.getTopicTitle());
            commentListBean.setShowTypeId(showTypeId);
            if (showTypeId == 1) {
                commentListBean.setGameIcon(topicReviewBean.getGameIcon());
                commentListBean.setGameName(topicReviewBean.getGameName());
                commentListBean.setGameSlogan(topicReviewBean.getGameSlogan());
            }
            dataList.add(commentListBean);
            if ((i + 1) % 2 == 0) {
                TopicReviewBean.CommentListBean emptyTopBean = new TopicReviewBean.CommentListBean();
                emptyTopBean.setShowTypeId(2);
                dataList.add(emptyTopBean);
            }
        }
        // 当只有一条数据时，增加一个空头
        if (page == 1 && commentList.size() == 1) {
            TopicReviewBean.CommentListBean commentListBean = new TopicReviewBean.CommentListBean();
            commentListBean.setShowTypeId(2);
            dataList.add(commentListBean);
        }
        return dataList;
    }

    private void setupRecyclerViewListener() {
        recyclerTopic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                View videoView = view.findViewById(R.id.ksad_video_landscape_horizontal);
                if (videoView == null) {
                    videoView = view.findViewById(R.id.ksad_video_fail_tip);
                }
                if (videoView instanceof YbVideoView) {
                    YbVideoView ybVideoView = (YbVideoView) videoView;
                    if (!ybVideoView.isPlaying()) {
                        ybVideoView.play();
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                View videoView = view.findViewById(R.id.ksad_video_landscape_horizontal);
                if (videoView == null) {
                    videoView = view.findViewById(R.id.ksad_video_fail_tip);
                }
                if (videoView instanceof YbVideoView) {
                    YbVideoView ybVideoView = (YbVideoView) videoView;
                    if (!ybVideoView.isPlaying()) {
                        ybVideoView.pause();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Reuses the topic search layout; initView hides its search icon and edit field and shows
        // the back area.
        return R.layout.activity_community_topic_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so like events reach onReceiveDynamicLikeEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // 获取话题id
        Intent intent = getIntent();
        topicId = intent.getIntExtra(TOPIC_HOME_PAGE_KEY, 0);
        // Up to the first five cached ranking titles feed the text banner: two or more rotate,
        // exactly one is shown as static text, and none leaves the banner unchanged.
        String topicRankingList = StoreImpl.getInstance().getString("COMMUNITY_TOPIC_RANKING");
        List<TopicRankingBean> topicRankingBeanList = GsonUtils.fromJson(topicRankingList, new TypeToken<ArrayList<TopicRankingBean>>() {
        }.getType());
        if (topicRankingBeanList != null) {
            if (topicRankingBeanList.size() > 5) {
                topicRankingBeanList = topicRankingBeanList.subList(0, 5);
            }
            String[] textBannerSwitcher = new String[topicRankingBeanList.size()];
            for (int i = 0; i < topicRankingBeanList.size(); i++) {
                textBannerSwitcher[i] = topicRankingBeanList.get(i).getTopicTitle();
            }
            if (textBannerSwitcher.length > 1) {
                communityTextBanner.start(textBannerSwitcher);
            } else if (textBannerSwitcher.length == 1) {
                communityTextBanner.setText(textBannerSwitcher[0]);
            }
        }

        String recommendTopic = StoreImpl.getInstance().getString("COMMUNITY_TOPIC_TOP_HOT");
        List<TopicReviewBean> topicHotBeanList = GsonUtils.fromJson(recommendTopic, new TypeToken<ArrayList<TopicReviewBean>>() {
        }.getType());

        // The loop stops at index 4, so only the first four hot topics (indices 0 to 3) are
        // checked against this topic id.
        if (topicHotBeanList != null) {
            for (int i = 0; i < topicHotBeanList.size(); i++) {
                if (i == 4) {
                    break;
                }
                int id = topicHotBeanList.get(i).getTopicId();
                if (topicId == id) {
                    isTopFour = true;
                }
            }
        }
        // Relies on the header views that initAdapter created during initView.
        resetHeadView();
        topicHomepageVM = new ViewModelProvider(this).get(TopicHomepageVM.class);
        // The observer is attached before the first request, so its response is handled by
        // handleTopicHomepageData.
        topicHomepageVM.getTopicHomepageData().observe(this, this::handleTopicHomepageData);
        hideLoading();
        topicHomepageVM.requestTopicHomepageData(this, topicId, page, limit);
    }

    private void resetHeadView() {
        if (isTopFour) {
            imvTopicHomeImage.setVisibility(View.GONE);
            tvTopicTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView() {
        getXhActionBar().setVisibility(View.GONE);
        recyclerTopic = findViewById(R.id.recyclerTopic);
        actionBarLeftLayout = findViewById(R.id.action_bar_left_layout);
        textBannerSearchIcon = findViewById(R.id.textBannerSearchIcon);
        actionBarLeftLayout.setVisibility(View.VISIBLE);
        textBannerSearchIcon.setVisibility(View.GONE);
        searchEditLayout = findViewById(R.id.searchEditLayout);
        communityTextBanner = findViewById(R.id.communityTextBanner);
        editText = findViewById(R.id.editText);
        editText.setVisibility(View.GONE);
        actionBarLeftLayout.setOnClickListener(view -> {
            finish();
        });
        searchEditLayout.setOnClickListener(v -> {
            SensorsTracker.communitySearchClick("话题主页搜索");
            Context mContext = TopicHomepageActivity.this;
            SearchTopicActivity.startSearchActivity(mContext, "");
        });
        initAdapter();
    }

    /**
     * Releases cached ads, stops event delivery, releases the adapter's videos and stops the
     * banner rotation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAd();
        EventBus.getDefault().unregister(this);
        if (communityAdapter != null) {
            communityAdapter.releaseVideos();
        }
        if (communityTextBanner != null) {
            communityTextBanner.stop();
        }
    }

    /**
     * Destroys the ad interface of each cached loader, skipping null entries, and then empties the
     * map so the positions hold no destroyed ads.
     */
    private void releaseAd() {
        Collection<AutoRenderFeedLoader> values = adMap.values();
        Iterator<AutoRenderFeedLoader> iterator = values.iterator();
        while (iterator.hasNext()) {
            AutoRenderFeedLoader next = iterator.next();
            //广告为空跳过
            if (next == null) {
                continue;
            }
            AdInterface adInterface = next.getAdInterface();
            if (adInterface != null) {
                adInterface.destroy();
            }
        }
        adMap.clear();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        hideLoading();
        page = 1;
        topicHomepageVM.requestTopicHomepageData(this, topicId, page, limit);
    }

    /**
     * 动态点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDynamicLikeEvent(DynamicLikeEvent dynamicLikeEvent) {
        if (!dynamicLikeEvent.getClassName().equals(TopicHomepageActivity.class.getName())) {
            if (communityAdapter != null) {
                List<TopicReviewBean.CommentListBean> communityAdapterData = communityAdapter.getData();
                if (communityAdapterData != null) {
                    for (int i = 0; i < communityAdapterData.size(); i++) {
                        if (communityAdapterData.get(i).getTopicId() == dynamicLikeEvent.getCommentListBean().getTopicId()) {
                            if (communityAdapterData.get(i).getCommentId() == dynamicLikeEvent.getCommentListBean().getCommentId()) {
                                communityAdapter.setData(i, dynamicLikeEvent.getCommentListBean());
                            }
                        }
                    }
                }
            }
        }
    }

}
