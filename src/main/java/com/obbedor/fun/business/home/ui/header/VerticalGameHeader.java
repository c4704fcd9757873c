/*
 * Shows AppInfo items in a vertical list that starts with three entries, grows by three on each
 * tap of the bottom "more" control, and then collapses back to three. setData keeps the first
 * three items and parks the rest in cachedAppInfoList. loadMoreGame moves the next three from that
 * cache into the adapter, and refreshMoreText switches the control's text and icon by whether the
 * cache is empty. Download taps are gated by the permission listener, and item taps open the
 * detail page.
 */
package com.obbedor.fun.business.home.ui.header;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.VerticalGameAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;

import java.util.ArrayList;
import java.util.List;

public class VerticalGameHeader extends GameHeaderHolder<AppInfo, VerticalGameAdapter> {

    /**
     * Number of dp that onItemOffsets adds above each row.
     */
    public static final int ITEM_HEIGHT_INTERVAL = 12;

    public final String pageType;
    public int index;

    /**
     * Items not yet shown, kept in order. subList rewrites it on every call, and an empty cache
     * means the list is fully expanded.
     */
    public final List<AppInfo> cachedAppInfoList = new ArrayList<>();

    public VerticalGameHeader(LifecycleOwner lifecycleOwner, Context mContext, @NonNull String pageType) {
        super(lifecycleOwner, mContext, false);
        this.pageType = pageType;
        this.getAdapter().addChildClickViewIds(R.id.download_view);
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        return new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    }

    @Override
    public VerticalGameAdapter attachAdapter() {
        return new VerticalGameAdapter();
    }

    @Override
    public boolean isCanScroll() {
        return false;
    }

    /**
     * 默认只显示3条，后续新增按3条递增
     */
    @Override
    public void loadMoreGame() {
        // Example with 8 items: setData shows 3 and caches 5, and the first tap shows 6 and caches
        // 2. The second tap shows all 8 and empties the cache, so the control switches to its
        // collapsed text. The third tap takes this branch, and setData cuts the list back to 3
        // with 5 cached.
        if (cachedAppInfoList.size() == 0) {
            // 收起为前3条
            setData(this.getAdapter().getData());
        } else {
            // The cache is copied because subList clears cachedAppInfoList before reading its
            // argument; passing the cache itself would empty it before anything is taken.
            List<AppInfo> appInfos = subList(new ArrayList<>(cachedAppInfoList));
            int lastIndex = this.getAdapter().getData().size() - 1;
            // Writes the current last item back at its own position before the next items are
            // appended after it.
            this.getAdapter().setData(lastIndex, this.getAdapter().getItem(lastIndex));
            addData(appInfos);
            refreshMoreText();
        }
    }

    @Override
    public void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = outRect.top;
        top += SizeUtils.dp2px(ITEM_HEIGHT_INTERVAL);
        outRect.set(outRect.left, top, outRect.right, outRect.bottom);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        /**
         * 监听用户是否安安装
         */
        AppInfo appInfo = GameInfoManager.checkInstall();
        if (appInfo != null && getAdapter() != null && this.getAdapter().getData().contains(appInfo)) {
            appInfo.setDownloadStatus(GameStatus.INSTALL);
            int position = this.getAdapter().getData().indexOf(appInfo);
            this.getAdapter().setData(position, appInfo);
            this.getAdapter().notifyItemChanged(position);
            GameInfoManager.insert(appInfo);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (getClickListener() != null)
            getClickListener().onItemClick();
        /**
         * 跳转详情页，需要传入详情类型
         */
        AppInfo appInfo = this.getAdapter().getItem(position);
        GameDetailActivityV2.startGameDetailActivity(mContext, appInfo.getId(), appInfo.getDetailType());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Without a permission listener, or when isGranted returns false, the tap does nothing.
        // index records the position only when the download goes ahead.
        if (getPermissionListener() != null && getPermissionListener().isGranted()) {
            this.index = position;
            AppInfo appinfo = this.getAdapter().getItem(position);
            GameInfoManager.downloadStarter(this.getAdapter(), appinfo, position, pageType);
        }
    }

    @Override
    public void setData(List<AppInfo> data) {
        if (data == null) {
            return;
        }
        // A list of three or fewer items hides the bottom control. Longer lists leave its
        // visibility unchanged.
        if (data.size() <= 3) {
            setMoreGameTextVisible(false);
        }
        // For example, with 5 items the adapter gets items 0 to 2 and the cache gets items 3 and
        // 4.
        List<AppInfo> appInfos = subList(data);
        this.getAdapter().setNewInstance(appInfos);
        refreshMoreText();
    }

    /**
     * 刷新更多数据的显示
     */
    private void refreshMoreText() {
        // A non-empty cache selects the view-more string with game_view_all_sign_up_icon; an empty
        // one selects the collapsed string with game_view_all_sign_down_icon.
        boolean hasMoreData = cachedAppInfoList.size() > 0;
        int iconRes = hasMoreData ? R.mipmap.game_view_all_sign_up_icon : R.mipmap.game_view_all_sign_down_icon;
        refreshMoreGameText(hasMoreData ? StringUtils.getString(R.string.game_more_view_more_game) : StringUtils.getString(R.string.game_more_view_game_collapsed), iconRes);
    }

    /**
     * Returns at most the first three items and caches the rest. For more than three items, the
     * result is a subList view over data, not a copy. For three or fewer, data itself is returned
     * and the cache is left empty.
     */
    private List<AppInfo> subList(List<AppInfo> data) {
        List<AppInfo> list = data;
        cachedAppInfoList.clear();
        if (list != null && list.size() > 3) {
            list = list.subList(0, 3);
            cachedAppInfoList.addAll(data.subList(3, data.size()));
        }
        return list;
    }
}
