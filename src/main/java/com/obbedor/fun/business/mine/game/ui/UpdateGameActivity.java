/*
 * Runs the game-update screen, which has a list of games with updates above a list of recommended
 * columns. initView finds the section views and creates both adapters, and initData then asks the
 * view model for the columns and the latest-game list. A non-empty update list shows the update
 * section, and a null or empty list shows the no-update section with the line view. Columns become
 * one header per known column type on the lower adapter, while the update list becomes a single
 * vertical header on the upper one. While the activity is alive it is registered on the default
 * EventBus, and each download event is passed to the adapters of the update header and of every
 * tracked column header.
 */
package com.obbedor.fun.business.mine.game.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.SearchRecommendAdapter;
import com.obbedor.fun.adapter.VerticalGameAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.business.home.ui.header.GameHeaderHolder;
import com.obbedor.fun.business.home.ui.header.HorizontalGameHeader;
import com.obbedor.fun.business.home.ui.header.HorizontalImageHeader;
import com.obbedor.fun.business.home.ui.header.VerticalGameHeader;
import com.obbedor.fun.business.mine.game.vm.UpdataGameVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateGameActivity extends BaseActivity {

    /**
     * Adapter for the recommended-column list. Every column is added to it as a header, and
     * refreshGameColumns returns early while it is still null.
     */
    public VerticalGameAdapter verticalGameAdapter;
    /**
     * Adapter for the update list. Its only content is the header built in refreshDownLoadGame.
     */
    public SearchRecommendAdapter mDownManageAdapter;
    /**
     * Column headers whose game adapters must follow download events. Image headers are left out.
     * The list is cleared before each rebuild and again in onDestroy.
     */
    public final List<GameHeaderHolder> gameHeaderHolders = new ArrayList<>();
    /**
     * Header of the update list. It stays null until a non-empty update list arrives, which
     * receiveDownloadEvent checks before using it.
     */
    public GameHeaderHolder gameHeaderHolder;

    /**
     * The update section and the no-update section are never visible together. mView_line is shown
     * only in the no-update state.
     */
    public LinearLayout mUpdateContent;
    public LinearLayout mNoUpdateContent;
    public View mView_line;

    public UpdataGameVM updataGameVM;


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_game;
    }

    @Override
    public void initView() {
        // Records the screen entry under the same event key in both analytics SDKs.
        MobclickAgent.onEvent(this, "game_update_into");
        SensorsTracker.track("game_update_into");
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.drawable.icon_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> {
                    finish();
                })
                .setCenterText(getString(R.string.my_app_update))
                .setCenterTextColor(Color.BLACK)
                .build();
        mUpdateContent = findViewById(R.id.ll_update_content);
        mNoUpdateContent = findViewById(R.id.ll_no_update_content);
        // Starts in the no-update state so an empty update section never shows before the request
        // returns.
        mNoUpdateContent.setVisibility(View.VISIBLE);
        mUpdateContent.setVisibility(View.GONE);
        mView_line = findViewById(R.id.view_line);
        mView_line.setVisibility(View.GONE);
        // Both adapters are created here. The refresh methods return without doing anything if the
        // adapters are missing.
        initMoreGame();

        initUpdateRecycler();
    }

    @Override
    public void initData() {
        // The view model is scoped to this activity. Both observers are attached before the two
        // requests are started.
        updataGameVM = new ViewModelProvider(this).get(UpdataGameVM.class);
        updataGameVM.getRecommendColumnData().observe(this, this::handleRecommendColumn);
        updataGameVM.getLatestGameListData().observe(this, this::handleLatestGameList);
        updataGameVM.requestRecommendColumn(this);//推荐分类
        updataGameVM.getLatestGameList(this);//最新游戏列表
    }

    private void initUpdateRecycler() {
        RecyclerView updateGameRecyclerView = findViewById(R.id.update_game_recyclerView);;
        updateGameRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDownManageAdapter = new SearchRecommendAdapter();
        updateGameRecyclerView.setAdapter(mDownManageAdapter);
    }

    private void initMoreGame() {
        RecyclerView moreGameRecyclerview = findViewById(R.id.gd_game_recyclerview);
        moreGameRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        verticalGameAdapter = new VerticalGameAdapter();
        moreGameRecyclerview.setAdapter(verticalGameAdapter);
    }

    /**
     * Unwraps the column result. A null payload leaves the current columns untouched, and a
     * failure only shows a retry toast.
     */
    private void handleRecommendColumn(ResultConvert<HomeInfo> results) {
        results.handleConvertResult(new ResultConvert.ResultCovertCallback<HomeInfo>() {
            @Override
            public void onSuccess(@Nullable HomeInfo homeInfo) {
                if (homeInfo == null) {
                    return;
                }
                List<HomeInfo.OrderColumn> columns = homeInfo.getOrderColumns();
                refreshGameColumns(columns);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(R.string.request_error_tray);
            }
        });
    }

    /**
     * A successful non-empty list switches to the update section and builds its header, while null
     * or empty switches back to the no-update state. A failure changes no visibility, so on first
     * load the no-update state set in initView remains.
     */
    private void handleLatestGameList(ResultConvert<List<AppInfo>> results) {
        results.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(@Nullable List<AppInfo> appInfos) {
                if (appInfos != null && appInfos.size() > 0) {
                    mView_line.setVisibility(View.GONE);
                    mUpdateContent.setVisibility(View.VISIBLE);
                    mNoUpdateContent.setVisibility(View.GONE);
                    refreshDownLoadGame(appInfos);
                } else {
                    mView_line.setVisibility(View.VISIBLE);
                    mUpdateContent.setVisibility(View.GONE);
                    mNoUpdateContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(R.string.request_error_tray);
            }
        });
    }

    /**
     * A null or empty list removes every header from the update adapter. Otherwise a vertical
     * header is placed at position 0, titled with the count: 4 games gives the update title
     * followed by "(4)". Its file-permission check goes to this activity's checkPermission.
     */
    private void refreshDownLoadGame(List<AppInfo> mForbiddenDownLoadData) {
        if (mDownManageAdapter == null) {
            return;
        }
        if (mForbiddenDownLoadData == null || mForbiddenDownLoadData.size() == 0) {
            mDownManageAdapter.removeAllHeaderView();
        } else {
            gameHeaderHolder = new VerticalGameHeader(this, this, "UPDATE_PAGE");
            gameHeaderHolder.addHeaderToAdapter(0, mDownManageAdapter);
            gameHeaderHolder.setTitleText(getString(R.string.my_app_update) + "(" + mForbiddenDownLoadData.size() + ")");
            gameHeaderHolder.setData(mForbiddenDownLoadData);
            gameHeaderHolder.setOnCheckFilePermissionListener(this::checkPermission);
        }
    }

    /**
     * Rebuilds the columns in order and passes each column's list index as its header position.
     * ICON gives a horizontal game row and PROPAGANDA an image row, both showing the more icon
     * only when isMoreButton is 1. STRIPES gives a vertical list. Any other type name adds no
     * header but still uses its index, so columns [ICON, other, STRIPES] are added at positions 0
     * and 2.
     */
    private void refreshGameColumns(List<HomeInfo.OrderColumn> orderColumns) {
        if (verticalGameAdapter == null) {
            return;
        }
        if (orderColumns == null || orderColumns.size() == 0) {
            verticalGameAdapter.removeAllHeaderView();
        } else {
            gameHeaderHolders.clear();
            for (int i = 0; i < orderColumns.size(); i++) {
                HomeInfo.OrderColumn data = orderColumns.get(i);
                GameHeaderHolder headerHolder = null;
                switch (data.getColumnTypeName()) {
                    case "ICON":
                        headerHolder = new HorizontalGameHeader(this, this, "UPDATE_PAGE");
                        headerHolder.setRightMoreIcon(data.isMoreButton() == 1);
                        break;
                    case "STRIPES":
                        headerHolder = new VerticalGameHeader(this, this, "UPDATE_PAGE");
                        break;
                    case "PROPAGANDA":
                        headerHolder = new HorizontalImageHeader(this, this);
                        headerHolder.setRightMoreIcon(data.isMoreButton() == 1);
                        break;
                }
                if (headerHolder != null) {
                    headerHolder.addHeaderToAdapter(i, verticalGameAdapter);
                    headerHolder.setTitleText(data.getColumnName());
                    headerHolder.setData(data.getGameAppInfos());
                    headerHolder.setColumnId(data.getColumnId());
                    // Image headers are neither tracked for download events nor given the
                    // permission listener.
                    if (!(headerHolder instanceof HorizontalImageHeader)) {
                        gameHeaderHolders.add(headerHolder);
                        headerHolder.setOnCheckFilePermissionListener(this::checkPermission);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy, so events stop reaching this
        // activity after it ends.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because it updates adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent event) {
        String url = event.getUrl();
        // the update header exists only once the update list has loaded
        if (gameHeaderHolder != null && gameHeaderHolder.getAdapter() != null) {
            GameInfoManager.syncStatusFindAppInfoList(url, gameHeaderHolder.getAdapter());
        }
        // Every tracked column header that has an adapter gets the same URL.
        for (int i = 0; i < gameHeaderHolders.size(); i++) {
            GameHeaderHolder headerHolder = gameHeaderHolders.get(i);
            if (headerHolder.getAdapter() != null) {
                GameInfoManager.syncStatusFindAppInfoList(url, headerHolder.getAdapter());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the references to the column headers once the activity is gone.
        gameHeaderHolders.clear();
    }
}
