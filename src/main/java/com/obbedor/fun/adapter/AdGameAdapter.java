/*
 * List adapter that binds AppInfo games into one row layout, puts an ad label on rows chosen by
 * position, and keeps each row's download button, progress bar and texts matched to the game's
 * download status. bindGameInfo loads the icon and decides the label, then refreshStatus either
 * draws LOADING directly or gets the status from GameInfoManager.validateStatus. updateByStatus
 * renders that status and delegates the shared button and text fields to bindButtonState.
 * AppInfo.hadSetup and the download view's tag together record which item a LOADING row was last
 * fully set up for, and onViewRecycled clears the flag.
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
 * @describe：广告游戏 adapter
 */

public class AdGameAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {
    public AdGameAdapter() {
        super();
        // Installs the delegate that maps every item to view type 0 and the item_category_game
        // layout.
        setMultiTypeDelegate(new AdGameTypeDelegate());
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
            // Runs inside post so the bar's width is read after layout, when it is no longer 0.
            // The label moves to width × progress / 100; for example, a 300 px bar at 40 puts its
            // left edge at x = 120.
            float positionX = progressBar.getWidth() * (progress / 100f);
            progressText.setX(positionX);
        });
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        // Only type 0 is handled, and AdGameTypeDelegate returns 0 for every position, so every
        // item reaches bindGameInfo.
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
        // The icon is requested at 60×60 dp with 10 dp rounded corners, and the placeholder mipmap
        // shows until it loads.
        GlideApp.with(getContext())
                .load(game.getGameIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10f))))
                .override(SizeUtils.dp2px(60f), SizeUtils.dp2px(60))
                .into((ImageView) baseViewHolder.getView(R.id.iv_game_icon));

        // indexOf compares with equals and returns the first match, so an item that appears twice
        // takes the label decision of its first position.
        int dataPosition = getData().indexOf(game);
        int dataSize = getData().size();
        // 按条目位置决定广告标签是否显示
        if (dataSize < 7) {
            if (dataPosition == 2 || dataPosition == dataSize - 2) {
                baseViewHolder.setVisible(R.id.tv_ad, true);
            } else {
                baseViewHolder.setGone(R.id.tv_ad, true);
            }
        } else {
            if (dataPosition == 2 || dataPosition == 6) {
                baseViewHolder.setVisible(R.id.tv_ad, true);
            } else {
                if ((dataPosition - 8) % 3 == 2) {
                    baseViewHolder.setVisible(R.id.tv_ad, true);
                } else {
                    baseViewHolder.setGone(R.id.tv_ad, true);

                }
            }
        }
        //更新状态
        refreshStatus(baseViewHolder, game);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // getAdapterPosition gives -1 for an unbound holder, hence the range check before getItem.
        // Clearing hadSetup makes the next LOADING bind of that item redo the full button setup.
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
        // A stored LOADING status is drawn directly without validation. Any other status goes
        // through GameInfoManager.validateStatus, whose callback supplies the status that
        // updateByStatus renders.
        final int statusFromLocal = appInfo.getDownloadStatus();
        if (statusFromLocal == GameStatus.LOADING) {
            updateByStatus(baseViewHolder, appInfo, GameStatus.LOADING);
        } else {
            GameInfoManager.validateStatus(appInfo, status ->
                    updateByStatus(baseViewHolder, appInfo, status)
            );
        }
    }


    /**
     * 根据状态更新
     */
    public final void updateByStatus(BaseViewHolder baseViewHolder, AppInfo appInfo, int status) {
        DownloadView downloadView = baseViewHolder.getView(R.id.view_download);
        ConstraintLayout homeGameDetailBottomCsl = baseViewHolder.getView(R.id.csl_game_detail_bottom);
        ConstraintLayout constraintLayout = baseViewHolder.getView(R.id.cl_fl_action_bg);
        //非下载中状态时重置初始化标记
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
                // As an ARGB colour int, -1 has every bit set, which is opaque white on the filled
                // button background.
                textColor = -1;
                downloadViewBackgroundColor = ColorUtils.getColor(R.color.download_button_color);
                bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, false);
                break;
            case GameStatus.LOADING:
                ProgressBar progressBar = baseViewHolder.getView(R.id.progress_bar);
                progressBar.setProgressDrawable(
                        ResourceUtils.getDrawable(R.drawable.progress_downloading));
                // Progress drawable, percent, size and speed texts are rewritten on every LOADING
                // bind, so refreshes move the bar even when the button setup below is skipped.
                progressBar.setProgress(appInfo.getPercent());
                baseViewHolder.setText(R.id.tv_progress_bar_progress, StringUtils.getString(R.string.download_percent_value, appInfo.getPercent()))
                        .setText(R.id.tv_download_progress, StringUtils.getString(R.string.download_size_progress, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize())))
                        .setText(R.id.tv_download_speed, StringUtils.getString(R.string.download_speed_value, Util.getNetFileSize(appInfo.getSpeed())));
                updateProgressTextPosition(baseViewHolder, appInfo.getPercent());//移动进度文本


                // The button, layouts and text colours are set once per item per row. They are
                // redone when hadSetup is false or when the view's tag is a different AppInfo
                // object, compared by reference, as after the row is reused for another game.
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
                // Runs on every LOADING bind and passes the download URL, this adapter, the item
                // and its first index in the data.
                GameInfoManager.checkCallbackStatusAndRegister(appInfo.getGameDownloadUrl(), this, appInfo, getData().indexOf(appInfo));
                break;
            case GameStatus.PAUSE:
                optionText = StringUtils.getString(R.string.resume_text);
                textColor = ColorUtils.getColor(R.color.download_paused_color);
                downloadViewBackgroundColor = Color.TRANSPARENT;
                // Unlike LOADING, the paused state redraws the button, drawable, texts and colours
                // on every bind, with no setup marker.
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
                // Any status not matched above lands here: WAITING shows the waiting text, and
                // every other value shows the start-download text.
                optionText = StringUtils.getString(status == GameStatus.WAITING
                        ? R.string.waiting_text : R.string.download_start);
                textColor = ColorUtils.getColor(R.color.download_button_color);
                downloadViewBackgroundColor = Color.TRANSPARENT;
                bindButtonState(baseViewHolder, appInfo, downloadView, constraintLayout, homeGameDetailBottomCsl, optionText, textColor, downloadViewBackgroundColor, false);
                break;
        }
        // The download button is disabled only while WAITING; every other status leaves it
        // enabled.
        baseViewHolder.setEnabled(R.id.view_download, status != GameStatus.WAITING);

    }

    /**
     * 按状态绑定按钮与文本
     */
    public final void bindButtonState(BaseViewHolder baseViewHolder, AppInfo appInfo, DownloadView downloadView, ConstraintLayout homeGameDetailBottomCsl, ConstraintLayout adItemBottomLl, String optionText, int textColor, int downloadViewBackgroundColor, boolean showDownloadStatusLayout) {
        // The text colour also serves as the border colour. When showDownloadStatusLayout is true,
        // the fourth layout argument is hidden and the fifth shown; callers pass cl_fl_action_bg
        // fourth and csl_game_detail_bottom fifth. When it is false, the reverse applies.
        downloadView.setOptionText(optionText);
        downloadView.setOptionTextColor(textColor);
        downloadView.setDefaultBackgroundAndBoundColor(downloadViewBackgroundColor, textColor);
        homeGameDetailBottomCsl.setVisibility(showDownloadStatusLayout ? View.GONE : View.VISIBLE);
        adItemBottomLl.setVisibility(showDownloadStatusLayout ? View.VISIBLE : View.GONE);
        //游戏名长度>6 截取前6个字符
        String gameName = appInfo.getGameName();
        // Names longer than 6 chars keep their first 6 UTF-16 chars plus "...", so an 8-char name
        // becomes 6 chars and an ellipsis. Null, empty or short names pass through unchanged.
        if (!TextUtils.isEmpty(gameName) && gameName.length() > 6) {
            gameName = gameName.substring(0, 6) + "...";
        }
        baseViewHolder.setText(R.id.tv_game_name, gameName);
        baseViewHolder.setGone(R.id.tv_stars, showDownloadStatusLayout);
        // Slogan, size, rating and download count are written only while the status layout is
        // hidden; otherwise those views keep earlier text. The rating comes from
        // RatingBarNumber.randomRatingNumber on each such bind.
        if (!showDownloadStatusLayout) {
            baseViewHolder.setText(R.id.tv_buy, appInfo.getGameSlogan())
                    .setText(R.id.tv_category, appInfo.getGamePackageSize())
                    .setText(R.id.tv_stars, StringUtils.getString(R.string.rating_score, RatingBarNumber.randomRatingNumber()))
                    .setText(R.id.tv_download_hot, StringUtils.getString(R.string.download_count, appInfo.getDownloadNumber()));
        }
    }

    /**
     * Single-type delegate: type 0 maps to item_category_game, and getItemType ignores both the
     * list and the position.
     */
    public static class AdGameTypeDelegate extends BaseMultiTypeDelegate<AppInfo> {
        public AdGameTypeDelegate() {
            super();
            addItemType(0, R.layout.item_category_game);
        }

        @Override
        public int getItemType(List<? extends AppInfo> list, int i) {
            return 0;
        }
    }
}
