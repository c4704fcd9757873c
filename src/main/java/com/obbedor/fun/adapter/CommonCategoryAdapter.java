/*
 * Adapter for category pages that binds AppInfo games into one row layout and keeps each row's
 * download button, progress bar and texts matched to its download status. bindGameInfo loads the
 * icon, always hides the ad label, and calls refreshStatus. refreshStatus draws LOADING directly
 * and otherwise asks GameInfoManager.validateStatus. updateByStatus renders the status and hands
 * the shared button and text work to bindButtonState. The AppInfo.hadSetup flag plus the download
 * view's tag limit full LOADING setup to once per item per row, and onViewRecycled clears the
 * flag.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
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
import com.eldatix.yblib.utils.RatingBarNumber;
import com.eldatix.yblib.utils.Util;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 各类Categories页的 Adapter
 */

public class CommonCategoryAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

    public CommonCategoryAdapter() {
        super();
        // Sets the delegate that gives every item view type 0 with the item_category_game layout.
        setMultiTypeDelegate(new CommonCategoryTypeDelegate());
    }

    /**
     * 更新进度文本位置
     */
    public final void updateProgressTextPosition(BaseViewHolder holder, int progress) {
        // 获取视图
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        TextView progressText = holder.getView(R.id.tv_progress_bar_progress);

        // 计算文本位置
        progressBar.post(() -> {
            // Posted so the width is read after layout. The x offset is width × progress / 100, so
            // a 250 px bar at 60 puts the label at x = 150.
            float positionX = progressBar.getWidth() * (progress / 100f);
            progressText.setX(positionX);
        });
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        // Every position is type 0 through CommonCategoryTypeDelegate, so every item goes to
        // bindGameInfo.
        switch (helper.getItemViewType()) {
            case 0:
                bindGameInfo(helper, item);
                break;
        }
    }

    /**
     * 绑定游戏信息
     */
    public final void bindGameInfo(BaseViewHolder baseViewHolder, AppInfo game) {
        // The single-argument override requests a 66×66 dp square, with 10 dp rounded corners and
        // a placeholder until the icon loads.
        GlideApp.with(getContext())
                .load(game.getGameIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10f))))
                .override(SizeUtils.dp2px(66f))
                .into((ImageView) baseViewHolder.getView(R.id.iv_game_icon));


        // The ad label is hidden on every row of this adapter, whatever the position.
        baseViewHolder.setGone(R.id.tv_ad, true);
        //更新状态
        refreshStatus(baseViewHolder, game);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The position is -1 once the holder is unbound, hence the bounds check. Resetting
        // hadSetup forces a full setup the next time the item is bound as LOADING.
        int currentPosition = holder.getAdapterPosition();
        if (currentPosition > -1 && currentPosition < getData().size()) {
            AppInfo appInfo = getItem(currentPosition);
            appInfo.setHadSetup(false);
        }
    }

    /**
     * 刷新状态
     */
    public final void refreshStatus(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        // Only a stored LOADING status bypasses GameInfoManager.validateStatus; all others are
        // drawn from the status its callback delivers.
        final int statusFromLocal = appInfo.getDownloadStatus();
        if (statusFromLocal == GameStatus.LOADING) {
            updateByStatus(baseViewHolder, appInfo, GameStatus.LOADING);
        } else {
            GameInfoManager.validateStatus(appInfo, status ->
                    updateByStatus(baseViewHolder, appInfo, status)
            );
        }
    }


    public final void updateByStatus(BaseViewHolder baseViewHolder, AppInfo appInfo, int status) {
        DownloadView downloadView = baseViewHolder.getView(R.id.view_download);
        ConstraintLayout homeGameDetailBottomCsl = baseViewHolder.getView(R.id.csl_game_detail_bottom);
        ConstraintLayout constraintLayout = baseViewHolder.getView(R.id.cl_fl_action_bg);
        // For every status other than LOADING, both setup markers are cleared so that a later
        // LOADING bind on this row fails the check below and gets full setup.
        if (status != GameStatus.LOADING) {
            appInfo.setHadSetup(false);
            downloadView.setTag(null);
        }
        String optionText;
        int textColor;
        int downloadViewBackgroundColor;
        switch (status) {
            case GameStatus.INSTALL:
                optionText = StringUtils.getString(R.string.open_text);

                textColor = ColorUtils.getColor(R.color.download_button_color);
                downloadViewBackgroundColor = Color.TRANSPARENT;
                bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, false);
                break;
            case GameStatus.COMPLETE:
                optionText = StringUtils.getString(R.string.install_now);
                // -1 is the ARGB int with all bits set, meaning opaque white text on the coloured
                // background.
                textColor = -1;
                downloadViewBackgroundColor = ColorUtils.getColor(R.color.download_button_color);
                bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, false);
                break;
            case GameStatus.LOADING:
                ProgressBar progressBar = baseViewHolder.getView(R.id.progress_bar);
                progressBar.setProgressDrawable(
                        ResourceUtils.getDrawable(R.drawable.progress_downloading));
                // Bar, percent, size and speed are refreshed on every LOADING bind, independent of
                // the one-time setup below.
                progressBar.setProgress(appInfo.getPercent());
                baseViewHolder.setText(R.id.tv_progress_bar_progress, StringUtils.getString(R.string.download_percent_value, appInfo.getPercent()))
                        .setText(R.id.tv_download_progress, StringUtils.getString(R.string.download_size_progress, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize())))
                        .setText(R.id.tv_download_speed, StringUtils.getString(R.string.download_speed_value, Util.getNetFileSize(appInfo.getSpeed())));
                updateProgressTextPosition(baseViewHolder, appInfo.getPercent());//移动进度文本


                // Full setup runs when the item is not marked as set up or the view's tag is a
                // different object, as when a reused row previously showed another game. It then
                // marks both the item and the view.
                if (!appInfo.isHadSetup() || downloadView.getTag() != appInfo) {
                    appInfo.setHadSetup(true);
                    downloadView.setTag(appInfo);
                    optionText = StringUtils.getString(R.string.pause_text);
                    textColor = ColorUtils.getColor(R.color.download_button_color);
                    downloadViewBackgroundColor = Color.TRANSPARENT;
                    bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, true);
                    baseViewHolder.setTextColor(R.id.tv_progress_bar_progress, ColorUtils.getColor(R.color.download_button_color))
                            .setTextColor(R.id.tv_download_progress, ColorUtils.getColor(R.color.download_progress_text_color))
                            .setTextColor(R.id.tv_download_speed,
                                    ColorUtils.getColor(R.color.download_button_color));

                }
                // Called on each LOADING bind with the download URL, this adapter, the item and
                // its first index in the data.
                GameInfoManager.checkCallbackStatusAndRegister(appInfo.getGameDownloadUrl(), this, appInfo, getData().indexOf(appInfo));
                break;
            case GameStatus.PAUSE:
                optionText = StringUtils.getString(R.string.resume_text);
                textColor = ColorUtils.getColor(R.color.download_paused_color);
                downloadViewBackgroundColor = Color.TRANSPARENT;
                // Paused rows redraw everything on every bind: the button, the paused drawable,
                // the texts and the paused colour.
                bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, true);
                ProgressBar progressBar2 = baseViewHolder.getView(R.id.progress_bar);
                progressBar2.setProgressDrawable(
                        ResourceUtils.getDrawable(R.drawable.progress_paused));
                progressBar2.setProgress(appInfo.getPercent());
                baseViewHolder.setText(R.id.tv_progress_bar_progress, StringUtils.getString(R.string.download_percent_value, appInfo.getPercent()))
                        .setText(R.id.tv_download_progress, StringUtils.getString(R.string.download_size_progress, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize())))
                        .setText(R.id.tv_download_speed, R.string.download_paused_text);
                baseViewHolder.setTextColor(R.id.tv_progress_bar_progress, ColorUtils.getColor(R.color.download_paused_color))
                        .setTextColor(R.id.tv_download_progress,
                                ColorUtils.getColor(R.color.download_paused_color))
                        .setTextColor(R.id.tv_download_speed,
                                ColorUtils.getColor(R.color.download_paused_color));

                updateProgressTextPosition(baseViewHolder, appInfo.getPercent());//移动进度文本
                break;
            default:
                // The fallback for all other statuses: WAITING gets the waiting text, and anything
                // else gets the start-download text.
                optionText = StringUtils.getString(status == GameStatus.WAITING
                        ? R.string.waiting_text : R.string.download_start);
                textColor = ColorUtils.getColor(R.color.download_button_color);
                downloadViewBackgroundColor = Color.TRANSPARENT;
                bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, false);
                break;
        }
        // The button stays enabled for every status except WAITING.
        baseViewHolder.setEnabled(R.id.view_download, status != GameStatus.WAITING);

    }

    /**
     * 按状态绑定按钮与文本
     */
    public final void bindButtonState(BaseViewHolder baseViewHolder, AppInfo appInfo, DownloadView downloadView, ConstraintLayout homeGameDetailBottomCsl, ConstraintLayout adItemBottomLl, String optionText, int textColor, int downloadViewBackgroundColor, boolean showDownloadStatusLayout) {
        // The text colour is reused as the border colour. With showDownloadStatusLayout true, the
        // fourth layout argument (cl_fl_action_bg from callers) is hidden and the fifth
        // (csl_game_detail_bottom) is shown; false swaps them.
        downloadView.setOptionText(optionText);
        downloadView.setOptionTextColor(textColor);
        downloadView.setDefaultBackgroundAndBoundColor(downloadViewBackgroundColor, textColor);
        homeGameDetailBottomCsl.setVisibility(showDownloadStatusLayout ? View.GONE : View.VISIBLE);
        adItemBottomLl.setVisibility(showDownloadStatusLayout ? View.VISIBLE : View.GONE);
        //游戏名长度>6 截取前6个字符
        String gameName = appInfo.getGameName();
        // A name longer than 6 chars is cut to its first 6 UTF-16 chars plus "...". Null or empty
        // names are left as they are.
        if (!TextUtils.isEmpty(gameName) && gameName.length() > 6) {
            gameName = gameName.substring(0, 6) + "...";
        }
        baseViewHolder.setText(R.id.tv_game_name, gameName);
        baseViewHolder.setGone(R.id.tv_stars, showDownloadStatusLayout);
        // These four texts are set only when the status layout is hidden; while it shows, the
        // views keep earlier values. The rating is taken from RatingBarNumber.randomRatingNumber
        // on each such bind.
        if (!showDownloadStatusLayout) {
            baseViewHolder.setText(R.id.tv_buy, appInfo.getGameSlogan())
                    .setText(R.id.tv_category, appInfo.getGamePackageSize())
                    .setText(R.id.tv_stars, StringUtils.getString(R.string.rating_score, RatingBarNumber.randomRatingNumber()))
                    .setText(R.id.tv_download_hot, StringUtils.getString(R.string.download_count, appInfo.getDownloadNumber()));
        }
    }

    /**
     * Maps type 0 to item_category_game and returns 0 for every list and position.
     */
    public static class CommonCategoryTypeDelegate extends BaseMultiTypeDelegate<AppInfo> {
        public CommonCategoryTypeDelegate() {
            super();
            addItemType(0, R.layout.item_category_game);
        }

        @Override
        public int getItemType(List<? extends AppInfo> list, int i) {
            return 0;
        }
    }
}
