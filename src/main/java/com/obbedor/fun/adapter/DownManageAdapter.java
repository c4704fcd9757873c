package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.eldatix.yblib.utils.RatingBarNumber;
import com.eldatix.yblib.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Lists download entries. Each row shows either a game info block or a progress block, depending
 * on the item's download status.
 */
public class DownManageAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    public DownManageAdapter() {
        super(2131558628);
    }

    /**
     * Loads the icon at 68dp with rounded corners and hides view 2131362583 before binding the
     * status-dependent part.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        Glide.with(getContext()).load(appInfo.getGameIcon()).apply(RequestOptions.placeholderOf(2131689516)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).override(SizeUtils.dp2px(68)).into((ImageView) baseViewHolder.getView(2131362506));
        baseViewHolder.setGone(2131362583, false);
        bindDownloadStatus(baseViewHolder, appInfo);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the flag makes the next status-2 bind of this item reapply button state and
        // label colors. The bounds check skips -1 and positions past the end of the list.
        final int position = holder.getAdapterPosition();
        if (position > -1 && position < getData().size()) {
            getItem(position).setHadSetup(false);
        }
    }

    /**
     * Status 2 is applied as stored. Any other status first goes through
     * GameInfoManager.validateStatus, and its callback supplies the status that is shown.
     */
    public final void bindDownloadStatus(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        if (appInfo.getDownloadStatus() == 2) {
            applyStatus(baseViewHolder, appInfo, 2);
        } else {
            GameInfoManager.validateStatus(appInfo, status -> applyStatus(baseViewHolder, appInfo, status));
        }
    }

    /**
     * Every status sets the button text and colors. Statuses 2 and 3 also fill the progress bar
     * and its three labels, each with its own drawable and colors.
     */
    public final void applyStatus(BaseViewHolder baseViewHolder, AppInfo appInfo, int status) {
        DownloadView mDownloadStatus = baseViewHolder.getView(2131362512);
        ConstraintLayout movieChildLayout = baseViewHolder.getView(2131362502);
        ConstraintLayout gameSetupFinishLayout = baseViewHolder.getView(2131362513);
        // Only the downloading state keeps the flag that its button state was already applied
        if (status != 2) {
            appInfo.setHadSetup(false);
            gameSetupFinishLayout.setTag(null);
        }
        if (status == 3) {
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(2131886567), ColorUtils.getColor(2131099829), Color.TRANSPARENT, true);
            ProgressBar normalPb = baseViewHolder.getView(2131362515);
            normalPb.setProgressDrawable(ResourceUtils.getDrawable(2131231392));
            normalPb.setProgress(appInfo.getPercent());
            baseViewHolder.setText(2131362514, StringUtils.getString(2131886299, appInfo.getPercent())).setText(2131362503, StringUtils.getString(2131886290, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize()))).setText(2131362504, 2131886298);
            baseViewHolder.setTextColor(2131362514, ColorUtils.getColor(2131099829)).setTextColor(2131362503, ColorUtils.getColor(2131099829)).setTextColor(2131362504, ColorUtils.getColor(2131099829));

            updateProgress(baseViewHolder, appInfo.getPercent());

        } else if (status == 4) {
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(2131886376), -1, ColorUtils.getColor(2131099771), false);
        } else if (status == 6) {
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(2131886523), ColorUtils.getColor(2131099771), Color.TRANSPARENT, false);
        } else if (status == 2) {
            ProgressBar normalPb = baseViewHolder.getView(2131362515);
            normalPb.setProgressDrawable(ResourceUtils.getDrawable(2131231391));
            normalPb.setProgress(appInfo.getPercent());
            baseViewHolder.setText(2131362514, StringUtils.getString(2131886299, appInfo.getPercent())).setText(2131362503, StringUtils.getString(2131886290, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize()))).setText(2131362504, StringUtils.getString(2131886291, Util.getNetFileSize(appInfo.getSpeed())));

            updateProgress(baseViewHolder, appInfo.getPercent());

            // Button state and label colors are applied only on the first bind of this item into
            // this holder while status stays 2. Later binds refresh only progress, sizes and speed.
            // The flag is set before applying, so frequent progress updates never redraw the button.
            if (!appInfo.isHadSetup() || gameSetupFinishLayout.getTag() != appInfo) {
                appInfo.setHadSetup(true);
                gameSetupFinishLayout.setTag(appInfo);
                applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(2131886532), ColorUtils.getColor(2131099771), Color.TRANSPARENT, true);
                baseViewHolder.setTextColor(2131362514, ColorUtils.getColor(2131099771)).setTextColor(2131362503, ColorUtils.getColor(2131099832)).setTextColor(2131362504, ColorUtils.getColor(2131099771));
            }

        } else {
            // Covers status 1 and every status not handled above; the text resource depends on
            // whether the status is 1.
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(status == 1 ? 2131886811 : 2131886294), ColorUtils.getColor(2131099771), Color.TRANSPARENT, false);
        }
        // Only status 1 leaves the button disabled.
        mDownloadStatus.setEnabled(status != 1);
    }

    /**
     * Updates the action button and switches between the game info layout and the progress layout.
     */
    public final void applyButtonState(BaseViewHolder baseViewHolder, AppInfo appInfo, DownloadView mDownloadStatus, ConstraintLayout movieChildLayout, ConstraintLayout gameSetupFinishLayout, String optionText, @ColorInt int optionTextColor, @ColorInt int defaultBackgroundColor, boolean continueShowGameSetup) {
        mDownloadStatus.setOptionText(optionText);
        mDownloadStatus.setOptionTextColor(optionTextColor);
        mDownloadStatus.setDefaultBackgroundAndBoundColor(defaultBackgroundColor, optionTextColor);
        movieChildLayout.setVisibility(continueShowGameSetup ? View.GONE : View.VISIBLE);
        gameSetupFinishLayout.setVisibility(continueShowGameSetup ? View.VISIBLE : View.GONE);
        String succGame = appInfo.getGameName();
        // Names longer than 6 characters keep their first 6 plus "...", so an 8-character name
        // shows 6 characters and the dots. Null or empty names pass through unchanged.
        if (!TextUtils.isEmpty(succGame) && succGame.length() > 6) {
            succGame = succGame.substring(0, 6) + "...";
        }
        baseViewHolder.setText(2131362511, succGame);
        // In progress mode view 2131362509 is hidden, and the slogan, size, rating and download
        // count are not rewritten.
        baseViewHolder.setGone(2131362509, continueShowGameSetup);
        if (!continueShowGameSetup) {
            baseViewHolder.setText(2131362505, appInfo.getGameSlogan());
            baseViewHolder.setText(2131362510, appInfo.getGamePackageSize());
            baseViewHolder.setText(2131362509, StringUtils.getString(2131886363, RatingBarNumber.randomRatingNumber()));
            baseViewHolder.setText(2131362508, StringUtils.getString(2131886297, appInfo.getDownloadNumber()));
        }

    }

    /**
     * Moves the percent label along the bar. The work is posted so the width is read after layout:
     * a 300px bar at 40 gives x = 300 * 0.4 = 120px.
     */
    public final void updateProgress(BaseViewHolder baseViewHolder, int percentInt) {
        ProgressBar normalPb = baseViewHolder.getView(2131362515);
        TextView gameSetupProgress = baseViewHolder.getView(2131362514);
        normalPb.post(() -> {
            int width = normalPb.getWidth();
            float percent = percentInt / 100f;
            float progress = width * percent;
            gameSetupProgress.setX(progress);
        });
    }
}
