/*
 * Shows the GameCategoryBean passed in the fragment arguments as a 4-column grid of game sections,
 * loaded page by page through a view model. organizeData flattens each page of sub-categories into
 * a list that holds, for each sub-category, a heading, up to 8 games and a closing marker;
 * calculationSpanSize makes both marker kinds span a full row. The grid sits inside a
 * NestedScrollView, so a scroll listener drives load-more by re-enabling auto loading only at the
 * bottom. A download tap records every row holding the same game in indexList, which onResume
 * later uses to mark those rows installed.
 */
package com.obbedor.fun.business.category.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.RecommendAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.business.category.vm.RecommendVM;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.DownloadCallbackProxy;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.network.ResultConvert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment {
    public NestedScrollView nestedScrollView;
    public ImageView errorIcon;
    public TextView errorText;
    public TextView errorPromptText;
    public View errorView;
    /**
     * The Bundle key under which newInstance stores the category and initData reads it back.
     */
    public static final String HOME_INFO_TAG = "HOME_INFO_TAG";
    public GameCategoryBean gameCategoryBean;
    public RecyclerView recyclerGame;

    public RecommendVM recommendVM;
    public RecommendAdapter recommendAdapter;
    public int page = 1;
    public int limit = 10;
    /**
     * Makes onResume request the first page only on the first resume, and only if a category
     * arrived in the arguments.
     */
    public boolean firstLoad = true;
    /**
     * True once a page shorter than limit has arrived. While it is true, the scroll listener no
     * longer reopens load-more.
     */
    public boolean isLoadFinish = false;
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * Adapter positions holding the game last tapped for download: the tapped row first, then
     * every other row with the same id. It is rebuilt on each download tap and read by onResume.
     */
    public final List<Integer> indexList = new ArrayList<>();

    public RecommendFragment() {
    }

    /**
     * The grid has 4 spans. Heading rows (id -1) and closing rows (id -2) take all 4, and games
     * take 1, so up to 4 games sit side by side under each heading.
     */
    private int calculationSpanSize(int position) {
        AppInfo info = recommendAdapter.getItem(position);
        return (info != null && (info.getId() == -1 || info.getId() == -2)) ? 4 : 1;
    }

    public static RecommendFragment newInstance(GameCategoryBean gameCategoryBean) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putParcelable(HOME_INFO_TAG, gameCategoryBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A page 1 failure or empty result does not switch screens: it puts a message into the
     * inflated error view, which the adapter shows as its empty view once its data is set to null.
     */
    private void handleListData(ResultConvert<List<GameCategoryBean>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<GameCategoryBean>>() {
            @Override
            public void onSuccess(List<GameCategoryBean> gameCategoryBeans) {
                if (gameCategoryBeans.size() == 0 && page == 1) {
                    recyclerGame.removeItemDecoration(itemDecoration);
                    errorPromptText.setText(getString(R.string.empty_data_text));
                    recommendAdapter.setNewInstance(null);
                    return;
                }
                // Paging counts sub-category entries, not games, so the limit check below uses
                // gameCategoryBeans.size() rather than the size of the flattened list.
                List<AppInfo> organizeData = organizeData(gameCategoryBeans);
                if (page == 1) {
                    if (organizeData.size() == 0) {
                        recyclerGame.removeItemDecoration(itemDecoration);
                        errorPromptText.setText(getString(R.string.empty_data_text));
                        recommendAdapter.setNewInstance(null);
                    }
                    recommendAdapter.setNewInstance(organizeData);
                } else {
                    recommendAdapter.addData(organizeData);
                }
                // With limit 10, a response of 10 sub-categories keeps paging possible but turns
                // auto loading off, so the next page is requested only after the scroll listener
                // sees the bottom. A response of 6 sub-categories ends paging.
                if (gameCategoryBeans.size() < limit) {
                    isLoadFinish = true;
                    recommendAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    recommendAdapter.getLoadMoreModule().setAutoLoadMore(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // page was already advanced by the load-more listener, so stepping it back makes
                // the next load-more ask for the same page again.
                if (page > 1) {
                    --page;
                    recommendAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    // A first-page failure empties the grid so that the empty view shows the error
                    // text. Its retry text calls refreshData.
                    recommendAdapter.getLoadMoreModule().loadMoreComplete();
                    errorPromptText.setText(getString(R.string.tip_error));
                    recommendAdapter.setNewInstance(null);
                }
            }
        });
        // Hides the loading indicator that refreshData showed, once the result has been passed to
        // the callback.
        hideLoading();
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        // Without arguments, gameCategoryBean stays null, and then neither onResume nor the
        // load-more listener sends a request.
        if (getArguments() != null)
            gameCategoryBean = getArguments().getParcelable(HOME_INFO_TAG);
        recommendVM = new ViewModelProvider(this).get(RecommendVM.class);
        recommendVM.getListData().observe(this, this::handleListData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first request waits for the first resume, so a fragment that is created but never
        // resumed loads nothing.
        if (firstLoad) {
            firstLoad = false;
            if (gameCategoryBean != null)
                refreshData();
        }
        // indexList holds the positions recorded at the last download tap, so each of those rows
        // is overwritten with the installed game object and redrawn.
        AppInfo appInfo = GameInfoManager.checkInstall();
        //当前列表页存在已安装的游戏时 更新其状态
        if (appInfo != null && recommendAdapter.getData().contains(appInfo)) {
            appInfo.setDownloadStatus(GameStatus.INSTALL);
            //通知adapter更新此游戏所在的所有位置
            for (int i = 0; i < indexList.size(); i++) {
                recommendAdapter.setData(indexList.get(i), appInfo);
                recommendAdapter.notifyItemChanged(indexList.get(i));
            }
            GameInfoManager.insert(appInfo);
        }
    }

    @Override
    public void initView(View rootView) {

        recyclerGame = rootView.findViewById(R.id.recyclerGame);
        nestedScrollView = rootView.findViewById(R.id.sv_container);
        // Inflated against the grid's parent only for its layout params and not attached here.
        // initAdapter installs it as the adapter's empty view, so the lookups below must run
        // before initAdapter.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_error, (ViewGroup) recyclerGame.getParent(), false);
        errorIcon = errorView.findViewById(R.id.icon_iv);
        errorText = errorView.findViewById(R.id.reTryText);
        errorPromptText = errorView.findViewById(R.id.text_tip);
        errorIcon.setImageResource(R.drawable.ic_default_gamecategory);
        errorText.setOnClickListener(v -> refreshData());
        initAdapter();
        try {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Matches only when the view is scrolled exactly to the bottom: for a 3000 px
                    // child in a 1000 px viewport, that is scrollY 2000. Turning auto loading back
                    // on and completing the load-more state lets the adapter request the next
                    // page.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        // isLoadFinish is set back to false only by refreshData.
                        if (isLoadFinish) return;
                        recommendAdapter.getLoadMoreModule().setAutoLoadMore(true);
                        recommendAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        recommendAdapter = new RecommendAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return calculationSpanSize(position);
            }
        });
        recyclerGame.setLayoutManager(gridLayoutManager);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                onItemOffsets(outRect, view, parent, state);
            }
        };
        recyclerGame.addItemDecoration(itemDecoration);
        recyclerGame.setAdapter(recommendAdapter);
        recyclerGame.setItemAnimator(null);
        recommendAdapter.setEmptyView(errorView);
        // Two child views respond to taps: the download button on game rows and the add icon on
        // heading rows.
        recommendAdapter.addChildClickViewIds(R.id.vertical_op_bt, R.id.icon_add);
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean isPermission = checkPermission();
            if (!isPermission) {
                return;
            }
            AppInfo appInfo = recommendAdapter.getItem(position);
            if (view.getId() == R.id.vertical_op_bt) {
                // Scans the whole list for other rows with the same game id. Each match has its
                // position recorded and gets its own DownloadCallbackProxy registered under the
                // game's download URL, while downloadStarter below handles the tapped row.
                indexList.clear();
                indexList.add(position);
                for (int i = 0; i < recommendAdapter.getData().size(); i++) {
                    if (recommendAdapter.getData().get(i).getId() == appInfo.getId() && position != i) {
                        indexList.add(i);
                        //同一游戏在列表中的其他位置也注册下载回调
                        DownloadImpl.getInstance().registerCallbacks(appInfo.getGameDownloadUrl(), new DownloadCallbackProxy<>(recommendAdapter, appInfo, i));
                    }
                }
                GameInfoManager.downloadStarter(recommendAdapter, appInfo, position, "MY_GAME_PAGE");
            } else if (view.getId() == R.id.icon_add) {
                // Heading rows carry the sub-category id and name in columnName and
                // columnTypeName, set by organizeData. GameListCategoryActivity reads these as its
                // "id" and "name" extras.
                Intent intent = new Intent(getContext(), GameListCategoryActivity.class);
                intent.putExtra("id", appInfo.getColumnName());
                intent.putExtra("name", appInfo.getColumnTypeName());
                startActivity(intent);
            }
        });
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppInfo info = recommendAdapter.getItem(position);
            // Heading and closing rows are markers, not games, so they do not open the detail
            // screen.
            if (info.getId() == -1 || info.getId() == -2) {
                return;
            }
            GameDetailActivityV2.startGameDetailActivity(mContext, info.getId(), info.getDetailType());
        });
        recommendAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (gameCategoryBean != null)
                recommendVM.getList(RecommendFragment.this, limit, ++page, String.valueOf(gameCategoryBean.getId()));
        });
    }

    private void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition equal to the data size points at the row just past the data.
        // Every data row gets 20 dp added above it.
        if (position == recommendAdapter.getData().size()) {
            //数据之后的item 不加间距
        } else {
            //其他item
            int top = outRect.top + SizeUtils.dp2px(20f);
            outRect.set(outRect.left, top, outRect.right, outRect.bottom);
        }
    }

    /**
     * For example, a sub-category with 12 games becomes 10 entries: an enabled heading, the first
     * 8 games and a closing marker. One with 3 games becomes a disabled heading, 3 games and a
     * marker. One with no games adds nothing.
     */
    private List<AppInfo> organizeData(List<GameCategoryBean> categoryBeans) {
        List<AppInfo> appInfoList = new ArrayList<>();
        for (int i = 0; i < categoryBeans.size(); i++) {
            List<AppInfo> gameList = categoryBeans.get(i).getGameList();
            //如果分类下没有游戏 则不展示此分类
            if (gameList == null || gameList.size() == 0)
                continue;
            AppInfo tag = new AppInfo();
            tag.setColumnTypeName(categoryBeans.get(i).getName());
            tag.setId(-1);
            tag.setColumnName(String.valueOf(categoryBeans.get(i).getId()));
            if (gameList.size() > 8) {
                //游戏数量超过8个 只取前8个 并启用标签
                tag.setEnable(true);
                appInfoList.add(tag);
                // subList is a view of the first 8 entries of the received list; addAll below
                // copies them into the result.
                gameList = gameList.subList(0, 8);
            } else {
                //游戏数量不超过8个 不启用标签
                tag.setEnable(false);
                appInfoList.add(tag);
            }
            //展示当前分类下的游戏列表
            appInfoList.addAll(gameList);
            AppInfo hotTag = new AppInfo();
            hotTag.setId(-2);
            appInfoList.add(hotTag);
        }

        return appInfoList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refreshData() {
        page = 1;
        // Clearing isLoadFinish lets the scroll listener reopen load-more after a refresh, and
        // page 1 makes handleListData replace the grid rather than append to it.
        isLoadFinish = false;
        showLoading();
        recommendVM.getList(RecommendFragment.this, limit, page, String.valueOf(gameCategoryBean.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downloadEevent) {
        // Events are dropped while canReceiverEventBus is false. Otherwise the event's URL and
        // this adapter are handed to GameInfoManager.syncStatusFindAppInfoList.
        if (!this.canReceiverEventBus)
            return;
        if (recommendAdapter != null) {
            GameInfoManager.syncStatusFindAppInfoList(downloadEevent.getUrl(), recommendAdapter);
        }
    }

}
