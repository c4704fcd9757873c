/*
 * Drives the instant-play home tab. It shows a paged three-column grid of game rows plus four
 * separately laid-out sections: recently played games, an H5 game banner, a today-recommended
 * video and an auto-scrolling two-row dynamic game strip. On the first resume it shows the page-1
 * response cached as JSON in StoreImpl, and requests page 1 from HomeVM only when no usable cache
 * exists. Responses arrive through the LiveData observers set in initData, and organizeData splits
 * them into section updates and grid rows. Every click handler first passes checkPermission, then
 * starts the game through LittleGameStater or opens the H5 detail page.
 */
package com.obbedor.fun.business.home.ui;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DynamicGameAdapter;
import com.obbedor.fun.adapter.HomeAdapterV3;
import com.obbedor.fun.adapter.HomeHistoryAdapter;
import com.obbedor.fun.adapter.ImmediatelyBannerH5Adapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.HomeInfoV3;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.business.detail.ui.H5GameDetailActivity;
import com.obbedor.fun.business.history.ui.LittleGameListActivity;
import com.obbedor.fun.business.home.listener.UpdateTextBannerListener;
import com.obbedor.fun.business.home.vm.HomeVM;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.OpenGamePost;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.HorizontalRecyclerView;
import com.obbedor.fun.uicomponent.widget.YbVideoView;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 即玩页面
 */
public class ImmediatelyHomeFragment extends BaseFragment implements IGamePlayTimeCallback, OnLoadMoreListener {
  /**
   * Key under which the JSON of the last successful page-1 response is written by the success
   * handler and read back by checkLocalData.
   */
  private static final String IMMEDIATE_PAGE_KEY = "IMMEDIATE_PAGE_KEY";
  public HomeAdapterV3 homeAdapterV3;
  public YbVideoView ybVideoView;
  public RecyclerView homeRecyclerView;
  public SmartRefreshLayout smartRefreshLayout;

  /* 页面码 */
  public int page = 1;
  /* 分页大小 */
  public int limit = 6;
  /**
   * Created in initData, so onResume and onLoadMore check it for null before requesting data.
   */
  public HomeVM homeVM;
  public HomeHistoryAdapter homeHistoryAdapter;
  /**
   * Game picked at random from the TODAY_RECOMMEND column; the today-recommend click starts it and
   * does nothing while it is still null.
   */
  public AppInfo appInfo;
  public HorizontalRecyclerView historyRecyclerView, horizontalRecyclerView;
  public AnimatorSet animationSet;
  /**
   * Section containers that start or stay hidden until organizeData or the history handler decides
   * whether their column has data.
   */
  public ConstraintLayout layoutHistoryGame, layoutTodayRecommend, layoutHomeHeaderBanner, homeDynamicGame;
  public TextView bannerGameLeftTitle, dynamicLeftTitle;
  /**
   * Outer and inner horizontal margins that setupPageItemOffsets gives to three-per-row small game
   * cells, so the outer edges get 8dp and the gaps between cells get 4dp on each side.
   */
  public final int littleGameMarginMax = SizeUtils.dp2px(8);
  public final int littleGameMarginMin = SizeUtils.dp2px(4);
  public ImmediatelyBannerH5Adapter homeH5Adapter;
  /**
   * Set in onCreate by casting the parent fragment, so a parent that does not implement
   * UpdateTextBannerListener fails there; a null parent leaves it null and the dynamic column
   * skips the call.
   */
  public UpdateTextBannerListener updateTextBannerListener;
  /**
   * Lets onResume read the local cache only once per instance; later resumes only refresh the
   * history row and restart the strip.
   */
  public boolean firstLoad = true;


  public static ImmediatelyHomeFragment newInstance() {
    return new ImmediatelyHomeFragment();
  }

  @Override
  public boolean enableUMTracker() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_immediately_home;
  }

  @Override
  public void initView(View view) {
    // setupRecyclerView must run before setupAdapter, because setupAdapter reads homeAdapterV3,
    // which only setupRecyclerView creates; pull-to-refresh is turned off, so paging happens only
    // through load-more.
    homeRecyclerView = view.findViewById(R.id.home_recycler_view);
    smartRefreshLayout = view.findViewById(R.id.smart_fresh_layout);
    smartRefreshLayout.setOnLoadMoreListener(this);
    smartRefreshLayout.setEnableRefresh(false);

    setupRecyclerView();

    setupAdapter(view);
  }

  private void setupAdapter(View view) {
    // Relies on setupRecyclerView having run first; the grid's click listeners below are attached
    // to this adapter.
    HomeAdapterV3 adapter = homeAdapterV3;

    // 历史常玩
    layoutHistoryGame = view.findViewById(R.id.layout_his_often_play_game);
    historyRecyclerView = view.findViewById(R.id.history_play_fast_recyclerview);
    historyRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        setupHistoryItemOffsets(outRect, view, parent);
      }
    });
    LinearLayoutManager historyRecyclerViewLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    historyRecyclerView.setLayoutManager(historyRecyclerViewLinearLayoutManager);
    historyRecyclerView.setAdapter(homeHistoryAdapter = new HomeHistoryAdapter());
    // Position 0 is the blank placeholder record that handleLittleGameRecordData inserts, so it
    // opens the full list page instead of a game. Show type 3 marks an H5 record: it is saved to
    // history and opened with its screen picture string passed as the download URL.
    homeHistoryAdapter.setOnItemClickListener((adapter1, view1, position) -> {
      if (checkPermission()) {
        if (position == 0) {
          SensorsTracker.track("lately_often_play");
          LittleGameListActivity.startLittleGamePage(getContext(), true);
        } else {
          SensorsTracker.homeImmediatelyColumnClick("历史常玩小游戏");
          LittleGameRecord item = homeHistoryAdapter.getItem(position);
          if (item.getShowTypeId() == 3) {
            LittleGameStater.saveH5(item);
            AppInfo appInfo = new AppInfo();
            appInfo.setGameDownloadUrl(item.getScreenPicture());
            H5GameDetailActivity.startActivity(getContext(), appInfo);
          } else {
            LittleGameStater.startLittleGame(item);
          }
        }
      }
    });

    layoutHomeHeaderBanner = view.findViewById(R.id.layout_banner);
    HorizontalRecyclerView homeH5Recyclerview = view.findViewById(R.id.horizontal_recycler_h5);
    bannerGameLeftTitle = view.findViewById(R.id.left_title);
    homeH5Recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        setupH5ItemOffsets(outRect, view, parent);
      }
    });
    homeH5Recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    homeH5Adapter = new ImmediatelyBannerH5Adapter();
    homeH5Recyclerview.setAdapter(homeH5Adapter);
    homeH5Adapter.setOnItemClickListener((adapter1, view1, position) -> {
      if (checkPermission()) {
        MobclickAgent.onEvent(getContext(), "immediately_top_banner");
        AppInfo item = homeH5Adapter.getItem(position);
        // Only gameType 3 banner items react to a tap, after being saved to history; other types
        // are ignored.
        if (item.getGameType() == 3) {
          // H5小游戏-加入历史常玩
          LittleGameStater.saveH5(item);
          H5GameDetailActivity.startActivity(getContext(), item);
        }
      }
    });

    // 今日推荐
    layoutTodayRecommend = view.findViewById(R.id.layout_today_recommended_game);
    ybVideoView = view.findViewById(R.id.home_today_recommend_video_view);
    // When playback ends with a non-empty http URL, the same URL is set again, reset and played,
    // so the recommended video loops; an empty URL ends playback.
    ybVideoView.setOnChangePlayStatusListener(new YbVideoView.OnChangePlayStatusListener() {
      @Override
      public void onPlayEnd(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
          return;
        }
        if (videoUrl.startsWith("http") || videoUrl.startsWith("https")) {
          ybVideoView.setVideoUrl(videoUrl);
          ybVideoView.reset();
          ybVideoView.play();
        }
      }
    });
    // The section opens the game chosen in organizeData, so tapping before any data has loaded
    // only records the analytics events.
    layoutTodayRecommend.setOnClickListener(v -> {
      if (checkPermission()) {
        SensorsTracker.homeImmediatelyColumnClick("今日推荐小游戏");
        MobclickAgent.onEvent(getContext(), "immediately_today_recommend");
        SensorsTracker.track("today_recommend");
        if (appInfo != null) {
          LittleGameStater.startLittleGame(appInfo);
        }
      }
    });

    // 动态游戏
    homeDynamicGame = view.findViewById(R.id.layout_dynamic_game);
    dynamicLeftTitle = view.findViewById(R.id.dynamic_left_title);
    horizontalRecyclerView = view.findViewById(R.id.horizontal_recycler);
    horizontalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        setupDynamicItemOffsets(outRect, view, parent);
      }
    });
    // Two rows scrolling horizontally, with the item animator off and auto-loop on; start and stop
    // are driven by onResume, onPause, onHiddenChanged and organizeData.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL);
    horizontalRecyclerView.setLayoutManager(layoutManager);
    horizontalRecyclerView.setItemAnimator(null);
    horizontalRecyclerView.setAutoLoop(true);

    // The play button on a grid cell starts the game directly, whatever its game type.
    adapter.addChildClickViewIds(R.id.iv_home_item_play_action);
    adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
      if (!checkPermission()) {
        return;
      }
      int id = view1.getId();
      if (id == R.id.iv_home_item_play_action) {
        AppInfo item = adapter.getItem(position);
        LittleGameStater.startLittleGame(item);
      }
    });

    // Tapping a whole grid row starts only gameType 2 items, and skips show type 9, the rows
    // organizeData builds from RANK_SMALL_GAME.
    adapter.setOnItemClickListener((adapter1, view1, position) -> {
      if (!checkPermission()) {
        return;
      }
      AppInfo item = adapter.getItem(position);
      if (item.getGameType() == 2) {
        if (item.getShowTypeId() == 9) return;
        LittleGameStater.startLittleGame(item);
      }
    });
  }

  /**
   * 小程序动态游戏间距
   */
  private void setupDynamicItemOffsets(Rect outRect, View view, RecyclerView parent) {
    // Offsets are added to the values already in outRect rather than replacing them.
    int left = outRect.left;
    int top = outRect.top;
    int right = outRect.right;
    int bottom = outRect.bottom;

    top += SizeUtils.dp2px(10);
    int position = parent.getChildAdapterPosition(view);
    // Every cell gets 10dp above and 10dp to the right; adapter position 1, the second cell, also
    // gets 50dp on the left, so it starts 50dp later than the first cell.
    if (position == 1) {
      left += SizeUtils.dp2px(50);
    }
    right += SizeUtils.dp2px(10);
    outRect.set(left, top, right, bottom);
  }

  /**
   * H5间距
   */
  private void setupH5ItemOffsets(Rect outRect, View view, RecyclerView parent) {
    int left = outRect.left;
    int top = outRect.top;
    int right = outRect.right;
    int bottom = outRect.bottom;

    // Every banner cell gets 10dp on the left and only the last gets an extra 8dp on the right;
    // with 5 items, position 4 is the one that gets it.
    left += SizeUtils.dp2px(10);

    int position = parent.getChildAdapterPosition(view);
    if (position == homeH5Adapter.getData().size() - 1) {
      right += SizeUtils.dp2px(8);
    }

    outRect.set(left, top, right, bottom);
  }

  private void setupHistoryItemOffsets(Rect outRect, View view, RecyclerView parent) {
    int left = outRect.left;
    int top = outRect.top;
    int right = outRect.right;
    int bottom = outRect.bottom;

    // The first cell gets 8dp on the left and the rest get 6dp, and the last also gets 8dp on the
    // right. With 4 records, positions 0 to 3 get left margins of 8, 6, 6 and 6dp, and position 3
    // gets 8dp on the right.
    int position = parent.getChildAdapterPosition(view);
    if (position == 0) {
      left += SizeUtils.dp2px(8);
    } else {
      left += SizeUtils.dp2px(6);
    }
    if (position == homeHistoryAdapter.getData().size() - 1) {
      right += SizeUtils.dp2px(8);
    }
    outRect.set(left, top, right, bottom);
  }

  private void setupPageItemOffsets(Rect outRect, View view, RecyclerView parent) {
    int left = outRect.left;
    int top = outRect.top;
    int right = outRect.right;
    int bottom = outRect.bottom;

    // The adapter position includes header views, so it is turned into a data index; the range
    // check leaves header and footer views with unchanged offsets.
    final HomeAdapterV3 adapter = homeAdapterV3;
    if (adapter != null) {
      int position = parent.getChildAdapterPosition(view);
      int index = position - adapter.getHeaderLayoutCount();
      if (index >= 0 && index < adapter.getData().size()) {
        AppInfo item = adapter.getItem(index);
        // Only small game cells (show type 2) get margins, chosen by the gravity that organizeData
        // assigns. Gravity 0 gives 8dp left and 4dp right, 1 gives 4dp on both sides, and 2 gives
        // 4dp left and 8dp right.
        if (item.getShowTypeId() == 2) {
          if (item.getGravity() == 0) {
            left += littleGameMarginMax;
            right += littleGameMarginMin;
          } else if (item.getGravity() == 1) {
            left += littleGameMarginMin;
            right += littleGameMarginMin;
          } else if (item.getGravity() == 2) {
            left += littleGameMarginMin;
            right += littleGameMarginMax;
          }
        }
      }
    }

    outRect.set(left, top, right, bottom);
  }

  private void setupRecyclerView() {
    // Three spans per row: calculationSpanSize gives small game cells one span each and other rows
    // the whole width.
    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return calculationSpanSize(position);
      }
    });
    // The decoration reads item data through setupPageItemOffsets on every layout, so margins
    // follow the gravity stored on each AppInfo.
    homeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        setupPageItemOffsets(outRect, view, parent);
      }
    });
    homeRecyclerView.setLayoutManager(layoutManager);
    homeAdapterV3 = new HomeAdapterV3();
    homeRecyclerView.setAdapter(homeAdapterV3);
    homeRecyclerView.setItemAnimator(null);
  }

  @Override
  public void initData() {
    // The ViewModel is scoped to this fragment, and both observers use the fragment as lifecycle
    // owner, so results are delivered only while it is active.
    homeVM = new ViewModelProvider(this).get(HomeVM.class);
    homeVM.getHomeInfoData().observe(this, this::handleHomePlayFastData);
    homeVM.getLittleGameRecordData().observe(this, this::handleLittleGameRecordData);
  }

  private void handleLittleGameRecordData(ResultConvert<List<LittleGameRecord>> recordResultConvert) {
    recordResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<LittleGameRecord>>() {
      @Override
      public void onSuccess(List<LittleGameRecord> records) {
        // A null, empty or failed result hides the whole section. Otherwise a blank record goes in
        // at index 0 to act as the open-the-list cell, so the cut to six leaves at most five real
        // games. For example, 8 records become 9, and the first 6 are the placeholder plus 5
        // games.
        if (records == null || records.size() <= 0) {
          layoutHistoryGame.setVisibility(View.GONE);
        } else {
          historyRecyclerView.setVisibility(View.VISIBLE);
          layoutHistoryGame.setVisibility(View.VISIBLE);
          records.add(0, new LittleGameRecord());
          // 最多只显示6个
          if (records.size() > 6) {
            // subList is a view over records, and that view is handed to the adapter.
            records = records.subList(0, 6);
          }
          homeHistoryAdapter.setNewInstance(records);
        }
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        layoutHistoryGame.setVisibility(View.GONE);
      }
    });
  }


  @Override
  public void refreshData() {
    // Resetting to page 1 makes the next success replace the grid, hide the loading view and
    // overwrite the cache.
    page = 1;
    showLoading();
    homeVM.requestHomeInfo(this, page, limit);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The cache check runs on the first resume rather than in initData, and only once; later data
    // comes from refreshData or load-more.
    if (firstLoad) {
      firstLoad = false;
      checkLocalData();
    }

    //每次进入页面都需要重新获取数据
    if (homeVM != null) {
      homeVM.requestOftenPlayLittleGame(this);
    }

    // Restarts the strip that onPause or onHiddenChanged stopped.
    if (horizontalRecyclerView != null) {
      horizontalRecyclerView.start();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    if (this.horizontalRecyclerView != null) {
      horizontalRecyclerView.stop();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Show and hide switching leaves the fragment resumed, so this keeps the strip scrolling only
    // while the fragment is visible.
    if (this.horizontalRecyclerView == null) {
      return;
    }
    if (hidden) {
      horizontalRecyclerView.stop();
    } else {
      horizontalRecyclerView.start();
    }
  }

  /**
   * 再次从本地获取一次即玩的缓存
   */
  private void checkLocalData() {
    boolean loadLocalCache = false;
    // A missing cache, an empty string, or JSON that parses to null all fall through to a network
    // refresh.
    String cache = StoreImpl.getInstance().getString(IMMEDIATE_PAGE_KEY);
    if (!TextUtils.isEmpty(cache)) {
      //先展示缓存数据
      HomeInfoV3 homeInfoData = GsonUtils.fromJson(cache, HomeInfoV3.class);
      if (homeInfoData != null) {
        loadLocalCache = true;
        // page is still 1 here, so loadHomeData treats the cached data as a first page and
        // replaces the grid.
        loadHomeData(homeInfoData);
      }
    }

    //没有缓存，就走后台刷新
    if (!loadLocalCache) {
      refreshData();
    }
  }

  private void handleHomePlayFastData(
      ResultConvert<HomeInfoV3> data) {
    data.handleConvertResult(new ResultConvert.ResultCovertCallback<HomeInfoV3>() {
      @Override
      public void onSuccess(HomeInfoV3 homeInfo) {
        // Loading is shown only by refreshData, which always starts at page 1, so it is hidden
        // only for that page. Page 1 is also kept as the cache checkLocalData shows first.
        if (page == 1) {
          hideLoading();
          StoreImpl.getInstance().putString(IMMEDIATE_PAGE_KEY, GsonUtils.toJson(homeInfo));
        }
        loadHomeData(homeInfo);
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        // Both first-page and load-more failures go to loadHomeError, which uses page to tell them
        // apart.
        loadHomeError();
      }
    });
  }

  @Override
  public void onDestroy() {
    // Releases the video and stops the strip, then undoes the EventBus registration and play-time
    // callback set in onCreate, and asks the DownloadImpl singleton to cancel its tasks.
    if (ybVideoView != null) {
      ybVideoView.release();
    }
    if (horizontalRecyclerView != null) {
      horizontalRecyclerView.stop();
    }
    super.onDestroy();
    CmGameSdk.removeGamePlayTimeCallback();
    EventBus.getDefault().unregister(this);
    DownloadImpl.getInstance().cancelAllTasks();
    if (animationSet != null) {
      animationSet.cancel();
      animationSet = null;
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    if (homeVM == null) return;
    // Pre-increment, so page already holds the requested page, e.g. 2 after the first load-more;
    // loadHomeError takes it back if the request fails.
    homeVM.requestHomeInfo(this, ++page, limit);
  }

  public void loadHomeData(HomeInfoV3 homeInfo) {
    HomeAdapterV3 adapter = homeAdapterV3;
    if (adapter == null) return;

    // A null response shows the no-data view and leaves the grid as it was.
    if (homeInfo == null) {
      showNoDataView(getString(R.string.string_no_data), R.mipmap.ic_empty_view_custom);
      return;
    }

    List<PartitionBean> columnList = homeInfo.getColumnList();
    // An empty column list on page 1 ends refreshing with no more data and shows the empty view;
    // on a later page it only marks load-more finished with nothing left.
    if (columnList == null || columnList.size() == 0) {
      if (page == 1) {
        smartRefreshLayout.finishRefreshWithNoMoreData();
        showErrorView(getString(R.string.string_no_data), R.mipmap.ic_empty_view_custom);
      } else {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    } else {
      if (page != 1) {
        smartRefreshLayout.finishLoadMore(true);
      } else {
        smartRefreshLayout.finishRefresh(true);
      }

      if (columnList.size() < limit) {
        smartRefreshLayout.finishRefreshWithNoMoreData();
      }

      // Section views are updated as a side effect of this call, and only the grid rows come back.
      List<AppInfo> list = organizeData(columnList);

      // Page 1 replaces the grid. If every column went to a section and no grid rows came back,
      // the empty view is shown and null is passed to setNewInstance. Later pages append their
      // rows.
      if (page == 1) {
        if (list.size() == 0) {
          showErrorView(getString(R.string.string_no_data), R.mipmap.ic_empty_view_custom);
          list = null;
        }
        adapter.setNewInstance(list);
      } else {
        adapter.addData(list);
      }
    }
  }

  /**
   * Each column is either pushed into one of the fixed sections or turned into grid rows, in
   * response order; unknown column types are skipped.
   */
  private List<AppInfo> organizeData(List<PartitionBean> result) {
    List<AppInfo> list = new ArrayList<>();
    if (result.size() == 0) return list;

    for (int i = 0, size = result.size(); i < size; i++) {
      PartitionBean data = result.get(i);
      // Columns that are null, have no type name or have no games are skipped without touching any
      // section.
      if (data == null || TextUtils.isEmpty(data.getColumnTypeName()))
        continue;

      List<AppInfo> gameAppInfos = data.getGameAppInfos();
      if (gameAppInfos == null || gameAppInfos.size() == 0)
        continue;

      switch (data.getColumnTypeName()) {
        case "TODAY_RECOMMEND":
          //随机展示一个 游戏
          if (gameAppInfos.size() > 0) {
            // A new random pick on each load, so with 4 games the index is 0 to 3, and reloading
            // the same cache can show a different game.
            Random random = new Random();
            int index = random.nextInt(gameAppInfos.size());
            layoutTodayRecommend.setVisibility(View.VISIBLE);
            appInfo = gameAppInfos.get(index);
            ybVideoView.setVideoUrl(appInfo.getGameVideo());
            ybVideoView.play();
          }
          break;
        case "H5_PLAY_FASTER_BANNER":
          if (gameAppInfos.size() > 0) {
            // h5 游戏
            homeH5Adapter.setNewInstance(gameAppInfos);
            bannerGameLeftTitle.setText(data.getColumnName());
            layoutHomeHeaderBanner.setVisibility(View.VISIBLE);
          } else {
            layoutHomeHeaderBanner.setVisibility(View.GONE);
          }
          break;
        case "DYNAMIC_SMALL_GAME":
          if (gameAppInfos.size() > 0) {
            // 动效游戏
            dynamicLeftTitle.setText(data.getColumnName());
            homeDynamicGame.setVisibility(View.VISIBLE);
            // A new adapter and click listener are made on every load. The strip is restarted, and
            // the same games are handed to the parent's text banner.
            DynamicGameAdapter dynamicGameAdapter = new DynamicGameAdapter(gameAppInfos, getContext());
            horizontalRecyclerView.setAdapter(dynamicGameAdapter);
            //跑马灯游戏等
            dynamicGameAdapter.setOnItemClickListener(gameInfo -> {
              if (checkPermission()) {
                SensorsTracker.homeImmediatelyColumnClick("动效游戏");
                MobclickAgent.onEvent(getContext(), "immediately_dynamic_little_game");
                if (gameInfo != null) {
                  LittleGameStater.startLittleGame(gameInfo);
                }
              }
            });
            horizontalRecyclerView.start();
            if (updateTextBannerListener != null) {
              updateTextBannerListener.setTextBanner(gameAppInfos);
            }
          } else {
            homeDynamicGame.setVisibility(View.GONE);
          }
          break;
        case "NEW_SMALL_GAME":
          // A title row goes first, then the games with gravity cycling by index. Seven games get
          // gravities 0, 1, 2, 0, 1, 2, 0, which fill the left, middle and right cells of each
          // three-span row.
          addColumnTitle(list, data);

          for (int j = 0; j < gameAppInfos.size(); j++) {
            AppInfo g = gameAppInfos.get(j);
            g.setShowTypeId(2);
            if (j % 3 == 0) {
              g.setGravity(0);
            } else if (j % 3 == 1) {
              g.setGravity(1);
            } else {
              g.setGravity(2);
            }
            list.add(g);
          }
          break;
        case "RANK_SMALL_GAME":
          addColumnTitle(list, data);

          // Rank rows get show type 9, so they take full width and the row-click handler skips
          // them.
          for (int j = 0; j < gameAppInfos.size(); j++) {
            AppInfo g = gameAppInfos.get(j);
            g.setShowTypeId(9);
            list.add(g);
          }
          break;
        default:
          break;
      }
    }

    return list;
  }

  private void addColumnTitle(List<AppInfo> list, PartitionBean data) {
    // A row made here rather than taken from the response: show type 1 marks it as a title, and
    // the column id is stored as a string in smallGameId.
    AppInfo titleRow = new AppInfo();
    titleRow.setColumnName(data.getColumnName());
    titleRow.setShowTypeId(1);
    titleRow.setSmallGameId(String.valueOf(data.getColumnId()));
    list.add(titleRow);
  }

  public void loadHomeError() {
    // A failed load-more undoes the increment from onLoadMore. If page 2 fails, page goes back to
    // 1 and the next load-more asks for page 2 again. A failed first page shows the network error
    // view instead.
    if (page > 1) {
      page--;
      smartRefreshLayout.finishLoadMore(false);
    } else {
      showErrorView(getString(R.string.string_net_error), R.mipmap.ic_empty_view_custom);
      smartRefreshLayout.finishRefresh(false);
    }

  }

  /**
   * Small game cells (show type 2) take one of the three spans, so three fit per row; title and
   * rank rows take all three. It returns one span while the adapter does not exist yet.
   */
  private int calculationSpanSize(int position) {
    final HomeAdapterV3 adapter = homeAdapterV3;

    if (adapter == null) {
      return 1;
    }

    int index = position - adapter.getHeaderLayoutCount();
    if ((index > 0 || index < adapter.getData().size())
        && adapter.getItem(index).getShowTypeId() != 2) {
      return 3;
    }
    return 1;
  }

  @Override
  public void gamePlayTimeCallback(String smallGameId, int playTime) {
    OpenGamePost.PostPlayLittleGame(playTime);
    SensorsTracker.openLittleGame(smallGameId, playTime);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These are paired with onDestroy, which unregisters from EventBus and removes the play-time
    // callback.
    updateTextBannerListener = (UpdateTextBannerListener) getParentFragment();
    EventBus.getDefault().register(this);
    CmGameSdk.setGamePlayTimeCallback(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveDownloadEvent(DownloadEevent event) {
    // Events are ignored while canReceiverEventBus is false; otherwise the event URL and the grid
    // adapter are handed to GameInfoManager.syncStatusFindAppInfoList.
    if (!canReceiverEventBus) return;

    String url = event.getUrl();

    if (homeAdapterV3 != null) {
      GameInfoManager.syncStatusFindAppInfoList(url, homeAdapterV3);
    }
  }
}
