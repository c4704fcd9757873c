/*
 * Binds a recommendation list that mixes three view types chosen from each item's id: -1 gives a
 * section header, -2 a footer row, and anything else a game row. Game rows show the icon, name,
 * download count, up to four corner badge icons and a download button driven by the game's status.
 * The item's hadSetup flag records that the loading-state button style was applied, so later
 * progress updates only refresh the percentage; it is cleared when the status leaves LOADING or
 * the holder is recycled. While loading, the adapter registers itself with GameInfoManager with
 * the item's index.
 */
package com.obbedor.fun.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * description : 游戏推荐;
 */
public class RecommendAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

    public RecommendAdapter() {
        setMultiTypeDelegate(new RecommendDelegate());
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo item) {

        // The view type comes from RecommendDelegate.getItemType, which only returns 0, 1 or 2.
        switch (holder.getItemViewType()) {
            case 0:
                bindGameItem(holder, item);
                break;
            case 1:
                // The header's "more" area is made visible only when the item is enabled.
                holder.setText(R.id.header_left_title, item.getColumnTypeName());
                holder.setVisible(R.id.header_right_more_layout,item.isEnable());
                break;
            case 2:
                // The footer hides its divider only when it is the last item, for example at index
                // 9 of a ten-item list.
                if (getItemPosition(item) == getData().size() - 1) {
                    holder.setGone(R.id.view_line, true);
                } else {
                    holder.setGone(R.id.view_line, false);
                }
                break;
        }
    }

    public final void bindGameItem(BaseViewHolder holder, AppInfo item) {
        GlideApp.with(getContext())
                .load(item.getGameIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .override(SizeUtils.dp2px(60))
                .into((ImageView) holder.getView(R.id.vertical_game_icon));
        holder.setText(R.id.vertical_game_title, item.getGameName())
                .setText(R.id.vertical_game_number, getContext().getString(
                        R.string.download_count,
                        item.getDownloadNumber()
                ));
        showGameIcons(holder, item);
        checkDownloadStatus(holder, item);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // getAdapterPosition can be -1 once the holder is detached from a position, and the range
        // check keeps getItem from reading outside the list.
        int pos = holder.getAdapterPosition();
        if (pos > -1 && pos < getData().size()) {
            AppInfo appInfo = getItem(pos);
            // Clearing the flag makes the next bind of this item reapply the loading button style
            // on whatever holder it gets.
            appInfo.setHadSetup(false);
        }
    }

    public final void checkDownloadStatus(BaseViewHolder holder, AppInfo appInfo) {
        // An item already marked as loading is updated at once with status 2, without asking
        // GameInfoManager.
        if (appInfo.getDownloadStatus() == GameStatus.LOADING) {
            updateDownloadButton(holder, appInfo, 2);
            return;
        }
        GameInfoManager.validateStatus(appInfo, status -> updateDownloadButton(holder, appInfo, status));
    }

    public final void updateDownloadButton(BaseViewHolder holder, AppInfo appInfo, int status) {
        DownloadView downloadView = holder.getView(R.id.vertical_op_bt);
        // Any status other than LOADING clears hadSetup, so a return to loading later restyles the
        // button.
        if (status != GameStatus.LOADING) appInfo.setHadSetup(false);
        int textColor;
        String text;

        switch (status) {
            case GameStatus.INSTALL:
                text = StringUtils.getString(R.string.open_text);
                textColor = ColorUtils.getColor(R.color.download_button_color);
                setDownloadButton(downloadView, text, textColor, 0);
                break;
            case GameStatus.COMPLETE:
                text = StringUtils.getString(R.string.install_now);
                setDownloadButton(downloadView, text, -1,
                        ColorUtils.getColor(R.color.download_button_color));
                break;
            case GameStatus.LOADING:
                // The loading style is applied only on the first loading update for this item;
                // later updates skip straight to the percentage.
                if (!appInfo.isHadSetup()) {
                    appInfo.setHadSetup(true);
                    setDownloadButton(downloadView, null,
                            ColorUtils.getColor(R.color.download_button_color), 0);
                }
                downloadView.showPercent(StringUtils.getString(R.string.download_percent_value,
                        appInfo.getPercent()));
                // The row's index from getData().indexOf is passed with the callback, and it is -1
                // if the item is no longer in the list.
                GameInfoManager.checkCallbackStatusAndRegister(
                        appInfo.getGameDownloadUrl(), this, appInfo, getData().indexOf(appInfo)
                );
                break;
            // Covers PAUSE, WAITING and every other status; anything other than PAUSE or WAITING
            // shows the start-download text.
            default:
                if (status == GameStatus.PAUSE) {// 安装
                    text = StringUtils.getString(R.string.resume_text);
                    textColor = ColorUtils.getColor(R.color.download_paused_color);
                } else {
                    int resId = (status == GameStatus.WAITING)
                            ? R.string.waiting_text : R.string.download_start;
                    text = StringUtils.getString(resId);
                    textColor = ColorUtils.getColor(R.color.download_button_color);
                }

                setDownloadButton(downloadView, text, textColor, 0);
                break;
        }
        // Only WAITING disables the button; every other status re-enables it.
        downloadView.setEnabled(status != GameStatus.WAITING);
    }

    /**
     * All four badges are hidden first so a recycled holder does not keep badges from another
     * game, and they stay hidden while the game is loading.
     */
    public final void showGameIcons(BaseViewHolder holder, AppInfo appInfo) {
        holder.setVisible(R.id.imv_game_icon_top_left, false);
        holder.setVisible(R.id.imv_game_icon_top_right, false);
        holder.setVisible(R.id.imv_game_icon_bottom_right, false);
        holder.setVisible(R.id.imv_game_icon_bottom_left, false);
        if (appInfo.getDownloadStatus() != GameStatus.LOADING) {
            if (appInfo.getGameIconLibs() != null) {
                if (appInfo.getGameIconLibs().size() > 0) {
                    // Icon locations 1 to 4 map to top-left, top-right, bottom-right and
                    // bottom-left; other values are ignored, and a later entry with the same
                    // location replaces the earlier image.
                    for (int i = 0; i < appInfo.getGameIconLibs().size(); i++) {
                        if (appInfo.getGameIconLibs().get(i).getIconLocation() == 1) {
                            GlideApp.with(holder.itemView.getContext()).load(appInfo.getGameIconLibs().get(i).getIconUrl()).into((ImageView) holder.getView(R.id.imv_game_icon_top_left));
                            holder.setVisible(R.id.imv_game_icon_top_left, true);
                        }
                        if (appInfo.getGameIconLibs().get(i).getIconLocation() == 2) {
                            GlideApp.with(holder.itemView.getContext()).load(appInfo.getGameIconLibs().get(i).getIconUrl()).into((ImageView) holder.getView(R.id.imv_game_icon_top_right));
                            holder.setVisible(R.id.imv_game_icon_top_right, true);
                        }
                        if (appInfo.getGameIconLibs().get(i).getIconLocation() == 3) {
                            GlideApp.with(holder.itemView.getContext()).load(appInfo.getGameIconLibs().get(i).getIconUrl()).into((ImageView) holder.getView(R.id.imv_game_icon_bottom_right));
                            holder.setVisible(R.id.imv_game_icon_bottom_right, true);
                        }
                        if (appInfo.getGameIconLibs().get(i).getIconLocation() == 4) {
                            GlideApp.with(holder.itemView.getContext()).load(appInfo.getGameIconLibs().get(i).getIconUrl()).into((ImageView) holder.getView(R.id.imv_game_icon_bottom_left));
                            holder.setVisible(R.id.imv_game_icon_bottom_left, true);
                        }
                    }
                }
            }

        }
    }


    /**
     * Null or empty text keeps the label already shown, while the text and bound colours are
     * always rewritten.
     */
    public final void setDownloadButton(DownloadView view, String text, int textColor, int backgroundColor) {
        if (!TextUtils.isEmpty(text)) {
            view.setOptionText(text);
        }
        view.setOptionTextColor(textColor);
        view.setDefaultBackgroundAndBoundColor(backgroundColor, textColor);
    }

     /**
      * Static, so it holds no adapter reference; the instance initializer registers the three
      * layouts when it is created.
      */
     public static class RecommendDelegate extends BaseMultiTypeDelegate<AppInfo> {
        {
            addItemType(0, R.layout.item_recommend_four);
            addItemType(1, R.layout.item_recommend_title);
            addItemType(2, R.layout.item_recommend_footer);
        }

        @Override
        public int getItemType(@NonNull List<? extends AppInfo> list, int i) {
            AppInfo appInfo = list.get(i);
            // Ids -1 and -2 mark header and footer rows; every other id, including 0, is a game
            // row.
            if (appInfo.getId() == -1) return 1;
            if (appInfo.getId() == -2) return 2;
            return 0;
        }
    }
}
