/*
 * Shows a section of AppInfo items in a four-column grid with the "more" control on the right.
 * Tapping an item opens its detail page. Tapping its download area starts a download only when the
 * permission listener grants it. The "more" control opens MoreListActivity for this column with a
 * final argument of 0.
 */
package com.obbedor.fun.business.home.ui.header;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.HorizontalGameAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.business.home.ui.more.MoreListActivity;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;

public class HorizontalGameHeader extends GameHeaderHolder<AppInfo, HorizontalGameAdapter> {

    /**
     * Passed to GameInfoManager.downloadStarter. It is set after the super constructor returns, so
     * it is still null while the base-class hooks run.
     */
    public String pageType;
    /**
     * Position of the last item whose download tap passed the permission check.
     */
    public int index;

    public HorizontalGameHeader(LifecycleOwner lifecycleOwner, Context mContext, @NonNull String pageType) {
        super(lifecycleOwner, mContext, true);
        this.pageType = pageType;
        // Only taps on views with this id reach onItemChildClick. The adapter already exists here
        // because the base constructor created it.
        this.getAdapter().addChildClickViewIds(R.id.download_layout);
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        // Four cells per row, so eight items fill two rows.
        return new GridLayoutManager(mContext, 4);
    }

    @Override
    public HorizontalGameAdapter attachAdapter() {
        return new HorizontalGameAdapter();
    }

    @Override
    public boolean isCanScroll() {
        return false;
    }

    /**
     * 更多
     */
    @Override
    public void loadMoreGame() {
        // The listener is told first; the more list then opens whether or not a listener is set.
        if (getClickListener() != null)
            getClickListener().onItemClick();
        MoreListActivity.startMoreListActivity(mContext, getColumnId(), getColumnName(), 0);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (getClickListener() != null)
            getClickListener().onItemClick();
        /**
         * 跳转详情页，需要传入详情类型
         */
        AppInfo appInfo = this.getAdapter().getItem(position);
        // Only the item's id and detail type are handed to the detail screen.
        GameDetailActivityV2.startGameDetailActivity(mContext, appInfo.getId(), appInfo.getDetailType());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // With no permission listener, or when it returns false, the tap does nothing. index keeps
        // this position.
        if (getPermissionListener() != null && getPermissionListener().isGranted()) {
            this.index = position;
            AppInfo appinfo = this.getAdapter().getItem(position);
            GameInfoManager.downloadStarter(this.getAdapter(), appinfo, position, pageType);
        }
    }

    @Override
    public void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = outRect.top;
        // Adds 10 dp above every cell on top of the zero offsets from the base decoration, so the
        // first row gets the gap as well as the later ones.
        top += SizeUtils.dp2px(10);
        outRect.set(outRect.left, top, outRect.right, outRect.bottom);
    }

    /**
     * Does not call super. If the app reported by checkInstall is in this list, it gets download
     * status 6 and is written to the list item equal to it. It is
     * then stored through GameInfoManager.insert.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        /**
         * 监听用户是否安安装
         */
        AppInfo appInfo = GameInfoManager.checkInstall();
        // contains and indexOf compare with AppInfo.equals, so the reported object may be a
        // different instance. It replaces the list entry at the matched position, and only that
        // row is notified.
        if (appInfo != null && getAdapter() != null && this.getAdapter().getData().contains(appInfo)) {
            appInfo.setDownloadStatus(GameStatus.INSTALL);
            int position = this.getAdapter().getData().indexOf(appInfo);
            this.getAdapter().setData(position, appInfo);
            this.getAdapter().notifyItemChanged(position);
            GameInfoManager.insert(appInfo);
        }
    }
}
