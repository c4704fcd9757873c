/*
 * Shows the games the user has already played, fetched by MyGameVM. They appear as one vertical
 * game header inside a SearchRecommendAdapter, or as an empty-state panel when the list is empty.
 * initData attaches the observer and requests the list, and handleGetAlreadPlay switches the views
 * and passes a non-empty result to refreshDownLoadGame, which builds the header. Download events
 * from EventBus, registered in onCreate and unregistered in onDestroy, are passed to
 * GameInfoManager to sync the header's rows.
 */
package com.obbedor.fun.business.mine.game.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.SearchRecommendAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.MyGamebean;
import com.obbedor.fun.business.home.ui.header.GameHeaderHolder;
import com.obbedor.fun.business.home.ui.header.VerticalGameHeader;
import com.obbedor.fun.business.mine.game.vm.MyGameVM;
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

/**
 * Description:我的游戏界面
 */
public class MyGameActivity extends BaseActivity {

    public RecyclerView mInstall_recyclerView;
    /**
     * Empty-state panel, shown instead of the RecyclerView when the result is null or empty.
     */
    public LinearLayout mNo_play_content;
    public TextView mInstall_title;
    public View mLine2;
    public MyGameVM myGameVM;
    public Context context = this;
    public SearchRecommendAdapter searchRecommendAdapter;
    /**
     * Replaced by the server's list object on each non-empty success.
     */
    public List<AppInfo> alreadplay = new ArrayList<>();
    public List<MyGamebean> allSdkList = new ArrayList<>();
    /**
     * Stays null until the first non-empty result; receiveDownloadEvent checks for that.
     */
    public GameHeaderHolder gameHeaderHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mygame_manage;
    }

    @Override
    public void initData() {
        // The list is requested right after the observer is attached.
        myGameVM = new ViewModelProvider(this).get(MyGameVM.class);
        myGameVM.getAlreadPlayData().observe(this, this::handleGetAlreadPlay);
        myGameVM.getAlreadPlay(this);
    }

    private void handleGetAlreadPlay(ResultConvert<List<AppInfo>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onFailed(int code, String msg) {
                // A failed request only shows a toast; the views keep their current visibility and
                // content.
                ToastUtils.showShort(R.string.tip_got_newGame_failed);
            }

            @Override
            public void onSuccess(List<AppInfo> result) {
                // Null and empty both switch to the empty-state panel and return without touching
                // the adapter or the header.
                if (result == null || result.size() == 0) {
                    mNo_play_content.setVisibility(View.VISIBLE);
                    mInstall_recyclerView.setVisibility(View.GONE);
                    return;
                }
                mNo_play_content.setVisibility(View.GONE);
                mInstall_recyclerView.setVisibility(View.VISIBLE);
                alreadplay = result;
                mLine2.setVisibility(View.GONE);
                refreshDownLoadGame(alreadplay);
            }
        });
    }

    @Override
    public void initView() {
        // The back arrow finishes the activity. The views used by handleGetAlreadPlay and
        // refreshDownLoadGame are looked up here, and initInstall creates the adapter.
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.drawable.icon_xhactionbar_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.my_game))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.white)
                .build();
        MobclickAgent.onEvent(this, "my_game_into");
        SensorsTracker.track("my_game_into");
        mNo_play_content = findViewById(R.id.no_play_content);
        mInstall_title = findViewById(R.id.install_title);
        mLine2 = findViewById(R.id.line2);
        initInstall();
    }

    private void initInstall() {
        mInstall_recyclerView = findViewById(R.id.install_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mInstall_recyclerView.setLayoutManager(manager);
        searchRecommendAdapter = new SearchRecommendAdapter();
        mInstall_recyclerView.setAdapter(searchRecommendAdapter);
    }


    /**
     * Creates a new VerticalGameHeader tagged "MY_GAME_PAGE" on each call and adds it at position
     * 0. The title carries the count, so 5 games gives the installed-games string plus "(5)". A
     * null or empty list removes all headers instead.
     */
    private void refreshDownLoadGame(List<AppInfo> list) {
        mInstall_title.setVisibility(View.GONE);
        // Returns without change if initInstall has not created the adapter yet.
        if (searchRecommendAdapter == null) return;
        if (list == null || list.size() == 0) {
            searchRecommendAdapter.removeAllHeaderView();
            return;
        }
        gameHeaderHolder = new VerticalGameHeader(this, this, "MY_GAME_PAGE");
        gameHeaderHolder.addHeaderToAdapter(0, searchRecommendAdapter);
        gameHeaderHolder.setTitleText(getString(R.string.already_install_game) + "(" + list.size() + ")");
        gameHeaderHolder.setData(list);
        // File-permission checks from the header's rows go to the activity's checkPermission.
        gameHeaderHolder.setOnCheckFilePermissionListener(MyGameActivity.this::checkPermission);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the current header's adapter is synced, and only after a non-empty result has created
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downloadEevent) {
        String url = downloadEevent.getUrl();
        if (gameHeaderHolder != null && gameHeaderHolder.getAdapter() != null) {
            GameInfoManager.syncStatusFindAppInfoList(url, gameHeaderHolder.getAdapter());
        }
    }
}
