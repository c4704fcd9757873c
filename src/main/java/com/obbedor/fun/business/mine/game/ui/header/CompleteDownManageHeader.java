/*
 * Header for the finished-download section of the download manager. It shows at most three games,
 * keeps the rest in cachedAppInfoList, and appends three more per loadMoreGame. hideGame collapses
 * the section back to the first three. allAppInfoList holds the full set, copied in only by the
 * first setData. Clearing one item or all items updates that set, the title count and the stored
 * state, and tells removeDownListener once the section is empty.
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

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DownManageAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.download.GameInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载完成管理列表头
 */
public class CompleteDownManageHeader extends DownManageHeaderHolder<AppInfo, DownManageAdapter> {

    /**
     * Extra top gap, in dp, added above each item.
     */
    public static final int ITEM_HEIGHT_INTERVAL = 12;
    public Activity activity;
    /**
     * Only the first setData call replaces allAppInfoList. Later calls just re-slice the list they
     * are given.
     */
    public boolean is_First = true;
    public List<AppInfo> cachedAppInfoList;

    public CompleteDownManageHeader(LifecycleOwner owner, Context context, Activity activity) {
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
    public void onItemChildBt(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        AppInfo appInfo = getAdapter().getItem(position);
        // The download button is handed to GameInfoManager with this row's position and the
        // manager-page source tag.
        GameInfoManager.downloadStarter(getAdapter(), appInfo, position, "MANAGER_PAGE");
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
        // Sends a download event and removes the URL from GameInfoManager, then removes the item
        // from both the adapter and the full list. The title is recounted, so clearing one of 5
        // shows "(4)". An empty section notifies the listener. If fewer than three rows remain
        // visible while items are left, the full list is re-sliced to fill the section again.
        AppInfo appInfo = getAdapter().getItem(position);
        GameInfoManager.sendDownloadEvent(appInfo.getGameDownloadUrl());
        GameInfoManager.remove(appInfo.getGameDownloadUrl());
        getAdapter().remove(appInfo);
        allAppInfoList.remove(appInfo);
        setTitleText(mContext.getString(R.string.type_complete) + "(" + allAppInfoList.size() + ")");
        if (allAppInfoList.size() == 0) {
            if (removeDownListener != null) {
                removeDownListener.removeDownComplete();
            }
        } else {
            if (getAdapter().getData().size() < 3) {
                setData(allAppInfoList);
            }
        }
    }

    @Override
    public void loadMoreGame() {
        // Copies the cache first because subList clears cachedAppInfoList before reading its
        // argument. With 10 games, 3 are shown and 7 cached; one load appends 3 and leaves 4
        // cached.
        List<AppInfo> appInfoList = new ArrayList<>(cachedAppInfoList);
        addData(subList(appInfoList));
        refreshMoreText();
    }

    @Override
    public void hideGame() {
        // Re-slicing the full list shows its first three items again and refills the cache with
        // the rest.
        List<AppInfo> appInfoList = allAppInfoList;
        setData(appInfoList);
    }

    @Override
    public void clearGame() {
        // Deletes every COMPLETE record from the database, empties the adapter and notifies the
        // listener.
        if (getAdapter() != null) {
            allAppInfoList.clear();
            AppDataBaseManager.getInstance().deleteAppInfoByStatus(GameStatus.COMPLETE);
            getAdapter().setNewInstance(null);
            if (removeDownListener != null) {
                removeDownListener.removeDownComplete();
            }
        }
    }

    @Override
    public void setData(List<AppInfo> appInfoList) {
        if (appInfoList == null) {
            return;
        }
        if (is_First) {
            allAppInfoList.clear();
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
}
