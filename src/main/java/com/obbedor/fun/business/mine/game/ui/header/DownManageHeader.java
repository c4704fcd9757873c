/*
 * Header for the in-progress section of the download manager, using the same three-at-a-time
 * paging as the finished section. Its item button acts on the download status: it launches
 * installed games, installs completed files, pauses loading ones, and starts any other. Pausing,
 * clearing and completing post delayed main-thread calls to notifyAdapterListener, so the parent
 * hears of the change after the download library has acted. Clearing everything cancels all tasks,
 * then 300 ms later deletes the LOADING and PAUSE records and empties the list.
 */
package com.obbedor.fun.business.mine.game.ui.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DownManageAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.UMAutoTracker;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.download.DownloadCallbackProxy;
import com.obbedor.fun.common.download.GameInfoManager;
import com.eldatix.yblib.download.impl.DownloadImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中管理列表头
 */

public class DownManageHeader extends DownManageHeaderHolder<AppInfo, DownManageAdapter> {

    /**
     * Extra top gap, in dp, added above each item.
     */
    public static final int ITEM_HEIGHT_INTERVAL = 12;
    public Activity activity;
    /**
     * Only the first setData call adds its list to allAppInfoList.
     */
    public boolean is_First = true;
    public List<AppInfo> cachedAppInfoList;
    public DownManageHeader(LifecycleOwner owner, Context context, Activity activity) {
        super(owner, context, true);
        this.activity = activity;
        cachedAppInfoList = new ArrayList<>();
        // Registers the clear icon and the download button as child-click targets of the adapter.
        getAdapter().addChildClickViewIds(R.id.imv_clear_download, R.id.download_view);
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public DownManageAdapter attachAdapter() {
        return new DownManageAdapter();
    }

    @Override
    public void onItemChildBt(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        AppInfo appInfo = getAdapter().getItem(position);
        // The status read here is also the value logged at the end, so the log shows the state
        // before the click.
        int downloadStatus = appInfo.getDownloadStatus();
        if (downloadStatus == GameStatus.INSTALL) {
            AppUtils.launchApp(appInfo.getGamePackageName());
        } else if (downloadStatus == GameStatus.COMPLETE) {
            AppUtils.installApp(appInfo.getFilePath());
        } else if (downloadStatus == GameStatus.LOADING) {
            // After the pause, the first WAITING item in the full list is passed to the listener
            // 300 ms later. The index is checked again because the list may have shrunk in the
            // meantime.
            DownloadImpl.getInstance().pauseDownload(appInfo.getGameDownloadUrl());
            // refresh the first waiting item once the pause has taken effect
            for (int i = 0; i < allAppInfoList.size(); i++) {
                AppInfo info = allAppInfoList.get(i);
                if (info.getDownloadStatus() == GameStatus.WAITING) {
                    int finalI = i;
                    ThreadUtils.getMainHandler().postDelayed(() -> {
                        if (notifyAdapterListener != null && allAppInfoList != null && finalI < allAppInfoList.size()) {
                            notifyAdapterListener.notifyAdapter(allAppInfoList.get(finalI));
                        }
                    }, 300);
                    break;
                }
            }
        } else {
            // Any other status broadcasts an event for the URL and starts the download.
            // StartDownload is bound to this adapter row and to the listener.
            GameInfoManager.sendDownloadEvent(appInfo.getGameDownloadUrl());
            DownloadImpl.getInstance().startDownload(appInfo.getGameDownloadUrl(),
                    appInfo.getFileTotalSize(), new StartDownload(getAdapter(), appInfo, position, notifyAdapterListener));
        }
        UMAutoTracker.downloadClickAction(downloadStatus, "MANAGER_PAGE");
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        AppInfo appInfo = getAdapter().getItem(position);
        // An item whose id is 0 gets a "no details" toast instead of opening the detail page.
        if (appInfo.getId() == 0) {
            ToastUtils.showShort(mContext.getString(R.string.no_game_details));
            return;
        }
        GameDetailActivityV2.startGameDetailActivity(mContext, appInfo.getId(), appInfo.getDetailType());
    }

    @Override
    public void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds the interval to any top offset already set, then writes the four values back
        // unchanged.
        outRect.top += SizeUtils.dp2px(ITEM_HEIGHT_INTERVAL);
        outRect.set(outRect.left, outRect.top, outRect.right, outRect.bottom);
    }

    @Override
    public void onClearItem(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Pauses the download and detaches this adapter's callback, whose tag is the adapter class
        // name plus its hash code, then broadcasts an event. 500 ms later it removes the URL from
        // GameInfoManager and asks the listener to drop the row at the position captured at click
        // time.
        AppInfo appInfo = getAdapter().getItem(position);
        DownloadImpl.getInstance().pauseDownload(appInfo.getGameDownloadUrl());
        DownloadImpl.getInstance().removeCallbackByTag(appInfo.getGameDownloadUrl(), adapter.getClass().getName() + adapter.hashCode());
        GameInfoManager.sendDownloadEvent(appInfo.getGameDownloadUrl());
        ThreadUtils.getMainHandler().postDelayed(() -> {
            GameInfoManager.remove(appInfo.getGameDownloadUrl());
            if (notifyAdapterListener != null) {
                notifyAdapterListener.clearItemDowning(appInfo, position);
            }
        }, 500);
    }

    @Override
    public void loadMoreGame() {
        List<AppInfo> appInfoList = new ArrayList<>(cachedAppInfoList);
        addData(subList(appInfoList));
        refreshMoreText();
    }

    @Override
    public void hideGame() {
        List<AppInfo> appInfoList = allAppInfoList;
        setData(appInfoList);
    }

    @Override
    public void clearGame() {
        // Cancels every download task first. The 300 ms delay lets that take effect before the
        // records and rows are removed.
        DownloadImpl.getInstance().cancelAllTasks();
        ThreadUtils.getMainHandler().postDelayed(() -> {
            if (getAdapter() != null) {
                allAppInfoList.clear();
                AppDataBaseManager.getInstance().deleteAppInfoByStatus(GameStatus.LOADING);
                AppDataBaseManager.getInstance().deleteAppInfoByStatus(GameStatus.PAUSE);
                getAdapter().setNewInstance(null);
                if (notifyAdapterListener != null) {
                    notifyAdapterListener.removeDowning();
                }
            }
        }, 300);
    }

    @Override
    public void setData(List<AppInfo> appInfoList) {
        // A null list is ignored.
        if (appInfoList == null) {
            return;
        }
        if (is_First) {
            allAppInfoList.addAll(appInfoList);
            is_First = false;
        }
        appInfoList = subList(appInfoList);
        // Clears and notifies before adding, so the adapter holds only the new slice.
        getAdapter().getData().clear();
        getAdapter().notifyDataSetChanged();
        getAdapter().addData(appInfoList);
        refreshMoreText();
    }

    /**
     * With three or fewer games the more text is hidden. Otherwise the call is told whether cached
     * items remain.
     */
    private void refreshMoreText() {
        int size = allAppInfoList.size();
        if (size <= 3) {
            setMoreGameTextVisible(false);
        } else {
            setMoreGameTextHide(cachedAppInfoList.size() > 0);
        }
    }

    /**
     * Returns the first three items and puts the rest in the cache. A list of three or fewer is
     * returned as given and leaves the cache empty. The returned slice is a view of the input
     * list.
     */
    private List<AppInfo> subList(List<AppInfo> appInfoList) {
        cachedAppInfoList.clear();
        if (appInfoList != null && appInfoList.size() > 3) {
            List<AppInfo> appInfos = appInfoList.subList(0, 3);
            cachedAppInfoList.addAll(appInfoList.subList(3, appInfoList.size()));
            appInfoList = appInfos;
        }
        return appInfoList;
    }


    /**
     * Download callback that, 300 ms after the proxy's own completion handling, passes its app to
     * the listener.
     */
    public static class StartDownload extends DownloadCallbackProxy<DownManageAdapter> {

        public AppInfo appInfo;
        public NotifyAdapterListener notifyAdapterListener;

        public StartDownload(@NonNull DownManageAdapter adapter, AppInfo appInfo, int position, NotifyAdapterListener notifyAdapterListener) {
            super(adapter, appInfo, position);
            this.appInfo = appInfo;
            this.notifyAdapterListener = notifyAdapterListener;
        }

        @Override
        public void complete(String path) {
            super.complete(path);
            ThreadUtils.getMainHandler().postDelayed(() -> {
                if (notifyAdapterListener != null) {
                    notifyAdapterListener.notifyAdapter(appInfo);
                }
            }, 300);
        }
    }

}
