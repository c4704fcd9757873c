/*
 * Shows a paged, vertical list of games for one category whose id and title arrive as the intent
 * extras "id" and "name". initData starts observing the view model's list data and then requests
 * page 1. Every response, first page or later, goes through handleListData, which uses the shared
 * page field to decide whether to replace the list, append to it, or show an error view. The
 * load-more listener advances page before asking for the next page, and a failed later page steps
 * it back. Download progress arrives over EventBus and install results are checked in onResume;
 * both rewrite rows of the same adapter.
 */
package com.obbedor.fun.business.category.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.CommonCategoryAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.category.vm.CommonVM;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.business.mine.game.ui.DownManageActivity;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GameListCategoryActivity extends BaseActivity {
    public String id;
    public String name;
    /**
     * A 1-based number for the last page requested. The load-more listener advances it before
     * sending the request, and initData and refreshData reset it to 1.
     */
    public int page = 1;
    /**
     * The page size sent with every request. It is also the threshold for the last page: a
     * response shorter than this stops further loading.
     */
    public int limit = 10;
    public CommonVM commonVM;
    public RecyclerView recyclerGame;
    public CommonCategoryAdapter adGameAdapter;
    public int index;

    /**
     * Runs for every value the view model posts, first pages and later ones alike, so the current
     * value of page decides what the list does with the result.
     */
    private void handleListData(ResultConvert<List<AppInfo>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(List<AppInfo> categoryBean) {
                hideLoading();
                adGameAdapter.getLoadMoreModule().loadMoreComplete();
                // An empty first page means the category has no games, so the error view is shown
                // instead. An empty later page still reaches the checks below and ends loading
                // more.
                if (categoryBean.size() == 0 && page == 1) {
                    showErrorView(getString(R.string.empty_data_text), R.drawable.ic_default_gamecategory);
                    return;
                }
                // With limit 10, a page of 7 games is treated as the last one: it is still shown,
                // but the load-more footer stops offering further pages.
                if (categoryBean.size() < limit)
                    adGameAdapter.getLoadMoreModule().loadMoreEnd();

                // Page 1 replaces whatever the adapter held, so a refresh drops earlier pages.
                // Later pages are appended.
                if (page == 1)
                    adGameAdapter.setNewInstance(categoryBean);
                else adGameAdapter.addData(categoryBean);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The listener already advanced page before this request, so stepping it back lets
                // the next load-more retry the same page. For example, a failed page 3 leaves page
                // at 2, and the retry asks for page 3 again. A failed first page has nothing to
                // keep, so it shows the error view.
                if (page > 1) {
                    --page;
                    adGameAdapter.getLoadMoreModule().loadMoreFail();
                } else
                    showErrorView(getString(R.string.tip_error), R.drawable.ic_default_gamecategory);
            }
        });
    }

    private void initAdapter() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerGame.setLayoutManager(linearLayoutManager);
        adGameAdapter = new CommonCategoryAdapter();
        recyclerGame.setLayoutManager(linearLayoutManager);
        // With no item animator, rows rewritten by download or install updates change in place
        // without a change animation.
        recyclerGame.setItemAnimator(null);
        recyclerGame.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                onItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerGame.setAdapter(adGameAdapter);

        adGameAdapter.addChildClickViewIds(R.id.btnDownload);
        adGameAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Download taps do nothing until checkPermission passes. The tapped game is then
            // handed to GameInfoManager together with this adapter and its position.
            boolean isPermission = checkPermission();
            if (!isPermission)
                return;
            // Remembers the last tapped row.
            index = position;
            AppInfo app = adGameAdapter.getItem(position);
            GameInfoManager.downloadStarter(adGameAdapter, app, position, "MY_GAME_PAGE");
        });

        adGameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AppInfo info = adGameAdapter.getItem(position);
                if (info.getId() == -1) {
                    return;
                }
                GameDetailActivityV2.startGameDetailActivity(GameListCategoryActivity.this, info.getId(), info.getDetailType());
            }
        });
        adGameAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // The pre-increment moves page forward before the request is made, which is why onFailed
        // steps it back.
        adGameAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> commonVM.getList(GameListCategoryActivity.this, limit, ++page, id));

    }

    private void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each row gets 13 dp added above it, on top of any top offset already in outRect.
        int margin = SizeUtils.dp2px(13f);
        int top = outRect.top + margin;
        outRect.set(outRect.left, top, outRect.right, outRect.bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_list;
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // A missing or empty name leaves the title blank.
        getXhActionBar().setCenterText(TextUtils.isEmpty(name) ? "" : name);
        page = 1;
        commonVM = new ViewModelProvider(this).get(CommonVM.class);
        // The observer is bound to this activity's lifecycle, so results are delivered to
        // handleListData only while the activity is active.
        commonVM.getListData().observe(this, this::handleListData);
        commonVM.getList(this, limit, page, id);
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT_ICON)
                .refreshBackgroundResource(R.drawable.action_bar_bg)
                .setLeftIcon(R.drawable.icon_back)
                .setRightIcon(R.drawable.ic_icon_btn_download)
                .setCenterText("")
                .setCenterTextColor(Color.BLACK)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .addClickListener(XhActionBar.RIGHT_ICON_MASK,
                        view -> startActivity(DownManageActivity.class))
                .build();
        recyclerGame = findViewById(R.id.recyclerGame);
        initAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so download events reach
        // receiveDownloadEvent for the activity's whole lifetime, gated there by
        // canReceiverEventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The update goes to the row where appInfo sits in the list.
        AppInfo appInfo = GameInfoManager.checkInstall();
        //当前列表页存在已安装的游戏时 更新其状态
        if (appInfo != null && adGameAdapter.getData().contains(appInfo)) {
            int installedPos = adGameAdapter.getData().indexOf(appInfo);
            appInfo.setDownloadStatus(GameStatus.INSTALL);
            //通知adapter更新此游戏状态
            adGameAdapter.setData(installedPos, appInfo);
            adGameAdapter.notifyItemChanged(installedPos);
            GameInfoManager.insert(appInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downloadEevent) {
        // Events are dropped while canReceiverEventBus is false. The adapter check skips events
        // that arrive before initView has created the adapter.
        if (!this.canReceiverEventBus) {
            return;
        }
        if (adGameAdapter != null) {
            GameInfoManager.syncStatusFindAppInfoList(downloadEevent.getUrl(), adGameAdapter);
        }

    }

    @Override
    public void refreshData() {
        showLoading();
        // Resetting page to 1 makes handleListData replace the list rather than append to it, and
        // makes the next load-more ask for page 2.
        page = 1;
        commonVM.getList(GameListCategoryActivity.this, limit, 1, id);
    }


}
