/*
 * Runs the download manager screen, which has two lists. The first shows an in-progress header and
 * a completed header built from DownManageVM's download data; the second shows recommended game
 * columns. initData attaches observers and requests the download data, and onResume requests both
 * data sets again; EventBus handlers and the header-holder listener callbacks trigger further
 * reloads. refreshDownLoadGame rebuilds both headers on every result and registers DownloadImpl
 * progress callbacks for loading rows, keyed by the adapter's class name plus its hash code.
 * removeDownCallbacks, syncStatusFindAppInfoList and notifyAdapter build the same key. EventBus
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.obbedor.fun.business.mine.game.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DownManageAdapter;
import com.obbedor.fun.adapter.SearchRecommendAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.DownLoadDataBean;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.business.home.ui.header.GameHeaderHolder;
import com.obbedor.fun.business.home.ui.header.HorizontalGameHeader;
import com.obbedor.fun.business.home.ui.header.HorizontalImageHeader;
import com.obbedor.fun.business.home.ui.header.VerticalGameHeader;
import com.obbedor.fun.business.mine.game.ui.header.CompleteDownManageHeader;
import com.obbedor.fun.business.mine.game.ui.header.DownManageHeader;
import com.obbedor.fun.business.mine.game.ui.header.DownManageHeaderHolder;
import com.obbedor.fun.business.mine.game.vm.DownManageVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownManageEvent;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.common.event.UpdateDownloadManagerEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.network.ResultConvert;
import com.umeng.analytics.MobclickAgent;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:下载管理界面
 */
public class DownManageActivity extends BaseActivity implements DownManageHeaderHolder.NotifyAdapterListener, DownManageHeaderHolder.RemoveDownListener {
    public final static String TAG = "DownManageActivity";
    public View mView_line;

    /**
     * Header 0 holds the in-progress downloads (headerHolder) and header 1 the completed ones
     * (completedHeaderHolder); noDownView takes position 0 when both lists are empty.
     */
    public RecyclerView mRecycler_down_manage;
    /**
     * Host adapter for the download list; header holders insert themselves into it by index
     * instead of supplying plain rows.
     */
    public SearchRecommendAdapter mDownManageAdapter;
    /**
     * Replaced by a new DownManageHeader on every non-empty refresh and on the first
     * DownManageEvent when it is still null; the tag built from its adapter identifies this
     * screen's progress callbacks.
     */
    public DownManageHeaderHolder<AppInfo, DownManageAdapter> headerHolder;
    /**
     * Set only on a non-empty refresh; this is the holder that reports deletions through
     * RemoveDownListener.
     */
    public DownManageHeaderHolder<AppInfo, DownManageAdapter> completedHeaderHolder;

    public RecyclerView mRecycler_down_recommend;
    public SearchRecommendAdapter mRecommendAdapter;

    /**
     * Activity-owned buffer that refreshDownLoadGame clears and refills instead of replacing, so
     * the same list instance is passed to setData on every refresh.
     */
    public List<AppInfo> complete_data;
    public DownManageVM downManageVM;
    /**
     * Inflated once in initView with no parent; it is set as header 0 only when both download
     * lists come back empty.
     */
    public View noDownView;
    public List<AppInfo> down_data;
    /**
     * Recommend-column holders whose download state receiveDownloadEvent syncs; image-only columns
     * are not added, and the list is cleared on each column refresh.
     */
    public List<GameHeaderHolder> gameHeaderHolders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_manage;
    }

    /**
     * Only the download list is requested here; onResume requests both the recommend columns and
     * the download list.
     */
    @Override
    public void initData() {
        //初始化VM
        downManageVM = new ViewModelProvider(this).get(DownManageVM.class);
        downManageVM.getDownLoadData().observe(this, this::handleDownLoadData);
        downManageVM.getRecommendColumnData().observe(this, this::handleRecommendColumnData);
        downManageVM.getDownLoad(this);
    }

    /**
     * On failure, the network error view is shown. On success, both lists go to
     * refreshDownLoadGame, which calls addAll on them, so neither may be null.
     */
    private void handleDownLoadData(ResultConvert<DownLoadDataBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<DownLoadDataBean>() {
            @Override
            public void onFailed(int code, String msg) {
                showErrorView(getString(R.string.error_net), R.drawable.ic_load_error);

            }

            @Override
            public void onSuccess(DownLoadDataBean result) {
                refreshDownLoadGame(result.getDown_data(), result.getComplete_data());
            }
        });
    }

    private void handleRecommendColumnData(ResultConvert<HomeInfo> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<HomeInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                showErrorView(getString(R.string.error_net), R.drawable.ic_load_error);
            }

            @Override
            public void onSuccess(HomeInfo resultBean) {
                // A null body is ignored and the current columns stay; a null or empty column list
                // is handled in refreshGameColumns by removing all headers.
                if (resultBean == null) {
                    return;
                }
                List<HomeInfo.OrderColumn> homeResultBeans = resultBean.getOrderColumns();

                refreshGameColumns(homeResultBeans);
            }
        });
    }

    @Override
    public void initView() {
        // The same screen-entry event name goes to both analytics clients.
        MobclickAgent.onEvent(this, "download_management_into");
        SensorsTracker.track("download_management_into");
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.drawable.icon_xhactionbar_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.down_manage))
                .setCenterTextColor(Color.BLACK)
                .build();
        mRecycler_down_manage = findViewById(R.id.recycler_down_manage);
        mRecycler_down_recommend = findViewById(R.id.recycler_down_recommend);
        mView_line = findViewById(R.id.view_line);
        // The divider stays hidden until refreshGameColumns has at least one column to show.
        mView_line.setVisibility(View.GONE);
        noDownView = View.inflate(this, R.layout.view_no_download, null);
        down_data = new ArrayList<>();
        complete_data = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler_down_manage.setLayoutManager(manager);
        mDownManageAdapter = new SearchRecommendAdapter();
        mRecycler_down_manage.setAdapter(mDownManageAdapter);

        LinearLayoutManager recommenManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler_down_recommend.setLayoutManager(recommenManager);
        mRecommendAdapter = new SearchRecommendAdapter();
        mRecycler_down_recommend.setAdapter(mRecommendAdapter);
    }

    /**
     * Rebuilds the download list from scratch. Old progress callbacks are removed first, new
     * header holders are created, and then the loading rows get fresh callbacks under the new
     * adapter's tag.
     */
    private void refreshDownLoadGame(List<AppInfo> download_data,List<AppInfo> complete_data) {
        if (mDownManageAdapter == null) return;
        // Must run before headerHolder is replaced below, because the tag it removes is derived
        // from the current holder's adapter.
        removeDownCallbacks();
        this.down_data.clear();
        this.complete_data.clear();
        this.down_data.addAll(download_data);
        this.complete_data.addAll(complete_data);
        // When both lists are empty, only noDownView is placed at position 0 and no holder is
        // created, so headerHolder keeps whatever it held before.
        if (this.down_data.size() == 0 && this.complete_data.size() == 0) {
            mDownManageAdapter.setHeaderView(noDownView, 0);
        } else {
            headerHolder = new DownManageHeader(this, this, this);
            headerHolder.addHeaderToAdapter(0, mDownManageAdapter);
            // The title carries the count: 3 rows gives the begin string followed by "(3)". The
            // next line hides the title when the count is 0.
            headerHolder.setTitleText(getString(R.string.down_manage_begin) + "(" + this.down_data.size() + ")");
            headerHolder.setTitleTextVisible(this.down_data.size() > 0);
            headerHolder.setData(this.down_data);
            headerHolder.setNotifyAdapterListener(this);

            completedHeaderHolder = new CompleteDownManageHeader(this, this, this);
            completedHeaderHolder.addHeaderToAdapter(1, mDownManageAdapter);
            completedHeaderHolder.setTitleText(getString(R.string.type_complete) + "(" + this.complete_data.size() + ")");
            completedHeaderHolder.setTitleTextVisible(this.complete_data.size() > 0);
            completedHeaderHolder.setData(this.complete_data);
            // Deletions in the completed list come back through removeDownComplete.
            completedHeaderHolder.setRemoveDownListener(this);

            // Only rows with status 2 get a progress callback. The tag is the adapter class name
            // followed by its hash code, for example "com.obbedor.fun.adapter.DownManageAdapter" +
            // "123456789". syncStatusFindAppInfoList and notifyAdapter must build the tag the same
            // way to find it.
            for (int i = 0; i < this.down_data.size(); i++) {
                if (this.down_data.get(i).getDownloadStatus() == GameStatus.LOADING) {
                    String tag = headerHolder.getAdapter().getClass().getName()
                            + headerHolder.getAdapter().hashCode();

                    // The StartDownload callback registered below receives headerHolder's adapter
                    // and the row index i, so its progress updates are tied to this row's position
                    // in down_data at registration time.
                    String url = this.down_data.get(i).getGameDownloadUrl();

                    if (DownloadImpl.getInstance().hasRegisterCallback(url, tag)) {//避免重复注册
                        continue;
                    }
                    // 注册下载管理进度状态监听
                    DownloadImpl.getInstance().registerCallbacks(url, new DownManageHeader.StartDownload((DownManageAdapter) headerHolder.getAdapter(), this.down_data.get(i), i, this));

                }
            }
        }

    }

    /**
     * Tries every position suffix from 0 to the list size minus one for each url in
     * allAppInfoList, because the position a url was registered under is not tracked here. With 4
     * rows, that is 16 removal calls.
     */
    private void removeDownCallbacks() {
        // There is nothing to remove before the first non-empty refresh has created a holder.
        if (headerHolder == null || headerHolder.getAdapter() == null) return;
        String tag = headerHolder.getAdapter().getClass().getName()
                + headerHolder.getAdapter().hashCode();
        // Callbacks are keyed by tag + row position (DownloadCallbackProxy), rows beyond the three
        // shown included.
        List<AppInfo> data = headerHolder.allAppInfoList;
        for (int i = 0; i < data.size(); i++) {
            String url = data.get(i).getGameDownloadUrl();
            if (!TextUtils.isEmpty(url)) {
                for (int pos = 0; pos < data.size(); pos++) {
                    DownloadImpl.getInstance().removeCallbackByTag(url, tag + pos);
                }
            }
        }
    }

    /**
     * 刷新栏目
     */
    private void refreshGameColumns(List<HomeInfo.OrderColumn> homeResultBeans) {
        // The divider is hidden first and shown again only when at least one column is present.
        mView_line.setVisibility(View.GONE);
        if (mRecommendAdapter == null) return;
        if (homeResultBeans == null || homeResultBeans.size() == 0) {
            mRecommendAdapter.removeAllHeaderView();
            return;
        }
        mView_line.setVisibility(View.VISIBLE);
        // Cleared before rebuilding, so receiveDownloadEvent syncs only the holders from the
        // latest column list.
        gameHeaderHolders.clear();
        for (int i = 0; i < homeResultBeans.size(); i++) {
            HomeInfo.OrderColumn orderColumn = homeResultBeans.get(i);
            GameHeaderHolder gameHeaderHolder = null;
            // Only the three type names below get a header, and a null type name would throw from
            // the switch. Any other type is skipped, but its index i is still consumed. For
            // example, types ICON, OTHER, STRIPES place headers at indexes 0 and 2.
            switch (orderColumn.getColumnTypeName()) {
                case "ICON":
                    gameHeaderHolder = new HorizontalGameHeader(this, this, "MANAGER_PAGE");
                    // isMoreButton() returns an int, and only 1 shows the more icon.
                    gameHeaderHolder.setRightMoreIcon(orderColumn.isMoreButton() == 1);
                    break;
                case "STRIPES":
                    gameHeaderHolder = new VerticalGameHeader(this, this, "MANAGER_PAGE");
                    break;
                case "PROPAGANDA":
                    //宣传栏目，图片样式
                    gameHeaderHolder = new HorizontalImageHeader(this, this);
                    gameHeaderHolder.setRightMoreIcon(orderColumn.isMoreButton() == 1);
                    break;
            }
            if (gameHeaderHolder == null) {
                continue;
            }
            gameHeaderHolder.addHeaderToAdapter(i, mRecommendAdapter);
            gameHeaderHolder.setTitleText(orderColumn.getColumnName());
            gameHeaderHolder.setData(orderColumn.getGameAppInfos());
            gameHeaderHolder.setColumnId(orderColumn.getColumnId());
            // Image headers are neither kept in gameHeaderHolders nor given a file-permission
            // listener, so download events are not synced to them.
            if (!(gameHeaderHolder instanceof HorizontalImageHeader)) {
                gameHeaderHolders.add(gameHeaderHolder);
                gameHeaderHolder.setOnCheckFilePermissionListener(DownManageActivity.this::checkPermission);
            }
        }

    }

    /*
     * 同步该安装包的状态
     */
    private void syncStatusFindAppInfoList(String url, @NonNull DownManageAdapter adapter) {
        // Registers a progress callback for each adapter row whose url equals the event url,
        // unless one is already registered under the adapter's tag. With an empty url or no rows,
        // it does nothing.
        List<AppInfo> data = adapter.getData();
        if (TextUtils.isEmpty(url) || data.size() == 0) {
            return;
        }
        for (int i = 0, size = data.size(); i < size; i++) {
            AppInfo appinfo = data.get(i);
            // Objects.equals lets a row with a null url simply fail to match instead of throwing.
            if (Objects.equals(url, appinfo.getGameDownloadUrl())) {

                String tag = adapter.getClass().getName() + adapter.hashCode();
                if (DownloadImpl.getInstance().hasRegisterCallback(url, tag)) {//避免重复注册
                    continue;
                }
                //注册下载进度状态的监听
                DownloadImpl.getInstance().registerCallbacks(url, new DownManageHeader.StartDownload(adapter, appinfo, i, this));
            }
        }
    }


    /**
     * Handles each download event on the main thread. The in-progress header's adapter is handled
     * by the local sync, and recommend columns are handled through GameInfoManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downloadEevent) {
        String url = downloadEevent.getUrl();

        if (null != headerHolder && headerHolder.getAdapter() != null) {
            // The cast assumes the in-progress header's adapter is a DownManageAdapter, which it
            // is for holders created in this class.
            syncStatusFindAppInfoList(url, (DownManageAdapter) headerHolder.getAdapter());
        }

        //同步下载状态
        for (int i = 0; i < gameHeaderHolders.size(); i++) {
            GameHeaderHolder gameHeaderHolder = gameHeaderHolders.get(i);
            if (null != gameHeaderHolder.getAdapter())
                GameInfoManager.syncStatusFindAppInfoList(url, gameHeaderHolder.getAdapter());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the download data unless the activity is already destroyed or the view model has not
     * been created yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFromIdleQueue(UpdateDownloadManagerEvent updateDownloadManger) {
        if (!isDestroyed() && null != downManageVM) {
            downManageVM.getDownLoad(this);
        }

    }

    /**
     * Adds the event's app to the in-progress header without waiting for the server. If the app id
     * is already among the adapter's rows, it returns before adding anything and before the
     * download event is sent. With no header yet, it creates one holding only that app. Both add
     * paths end with GameInfoManager.sendDownloadEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(DownManageEvent downManageEvent) {
        if (headerHolder != null) {
            // A missing or empty row list leads to re-adding the header at position 0 before the
            // app is appended.
            if (headerHolder.getAdapter().getData() == null) {
                headerHolder.addHeaderToAdapter(0, mDownManageAdapter);
            } else {
                if (headerHolder.getAdapter().getData().size() == 0) {
                    headerHolder.addHeaderToAdapter(0, mDownManageAdapter);
                }
                List<AppInfo> appList = headerHolder.getAdapter().getData();
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getId() == downManageEvent.getAppInfo().getId()) {
                        return;
                    }
                }
            }

            {
                headerHolder.setTitleTextVisible(true);
                int count = 0;
                // Counts rows already loading. With two or more, the new app is marked waiting,
                // its download file is created, it is stored with GameInfoManager.insert and a
                // callback is registered at index equal to the current row count. For example,
                // with 3 rows that index is 3, the slot addData is about to fill.
                for (int i = 0; i < headerHolder.allAppInfoList.size(); i++) {
                    if (headerHolder.allAppInfoList.get(i).getDownloadStatus()
                            == GameStatus.LOADING) {
                        count++;
                    }
                }
                if (count > 1) {
                    downManageEvent.getAppInfo().setDownloadStatus(GameStatus.WAITING);
                    DownloadFileUtils.createDownloadFile(downManageEvent.getAppInfo().getGameDownloadUrl());
                    GameInfoManager.insert(downManageEvent.getAppInfo());
                    DownloadImpl.getInstance().registerCallbacks(downManageEvent.getAppInfo().getGameDownloadUrl(), new DownManageHeader.StartDownload((DownManageAdapter) headerHolder.getAdapter(), downManageEvent.getAppInfo(), headerHolder.getAdapter().getData().size(), this));
                }
                // allAppInfoList and the adapter are appended together so their indexes line up
                // for clearItemDowning.
                headerHolder.allAppInfoList.add(downManageEvent.getAppInfo());
                headerHolder.getAdapter().addData(downManageEvent.getAppInfo());
                headerHolder.setTitleText(getString(R.string.down_manage_begin) + "(" + headerHolder.getAdapter().getData().size() + ")");
            }
        } else {
            // First download on a screen with no in-progress header; no progress callback is
            // registered on this path.
            headerHolder = new DownManageHeader(this, this, this);
            headerHolder.addHeaderToAdapter(0, mDownManageAdapter);
            headerHolder.setTitleText(getString(R.string.down_manage_begin) + "(" + 1 + ")");
            headerHolder.setTitleTextVisible(true);
            headerHolder.setNotifyAdapterListener(this);
            List<AppInfo> temList = new ArrayList<>();
            temList.add(downManageEvent.getAppInfo());
            headerHolder.setData(temList);
        }
        GameInfoManager.sendDownloadEvent(downManageEvent.getAppInfo().getGameDownloadUrl());
    }

    /**
     * Both lists are refreshed each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        downManageVM.getRecommendColumn(this);
        downManageVM.getDownLoad(this);
    }

    /**
     * Unregisters from the bus, then removes the progress callbacks tagged with headerHolder's
     * adapter and drops the column holders.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeDownCallbacks();
        gameHeaderHolders.clear();
    }

    /**
     * Removes the plain adapter tag, with no position suffix, for every loading row. It then
     * requests fresh download data, and that result rebuilds both headers.
     */
    @Override
    public void notifyAdapter(AppInfo info) {
        List<AppInfo> temList = headerHolder.getAdapter().getData();
        for (int i = 0; i < temList.size(); i++) {
            if (temList.get(i).getDownloadStatus() == GameStatus.LOADING) {
                String tag = headerHolder.getAdapter().getClass().getName()
                        + headerHolder.getAdapter().hashCode();
                String url = temList.get(i).getGameDownloadUrl();
                DownloadImpl.getInstance().removeCallbackByTag(url, tag);
            }
        }
        downManageVM.getDownLoad(this);
    }

    /**
     * After an in-progress item is removed, both lists are reloaded.
     */
    @Override
    public void removeDowning() {
        downManageVM.getRecommendColumn(this);
        downManageVM.getDownLoad(this);
    }

    /**
     * Removes the completed header from the host adapter once its last row is gone, then reloads
     * both lists.
     */
    @Override
    public void removeDownComplete() {
        if (completedHeaderHolder.getAdapter().getData().size() == 0) {
            completedHeaderHolder.removeHeaderToAdapter(mDownManageAdapter);
        }
        downManageVM.getRecommendColumn(this);
        downManageVM.getDownLoad(this);
    }

    /**
     * size is used as a row index. Nothing happens when it equals the list size, one past the last
     * row; otherwise that row leaves both the adapter and allAppInfoList before the reload. For
     * example, with 3 rows, size 1 removes the second row and size 3 is ignored.
     */
    @Override
    public void clearItemDowning(AppInfo info,int size) {
        if (headerHolder.allAppInfoList.size() == size) return;
        headerHolder.getAdapter().remove(size);
        headerHolder.allAppInfoList.remove(size);
        downManageVM.getRecommendColumn(this);
        downManageVM.getDownLoad(this);
    }
}
