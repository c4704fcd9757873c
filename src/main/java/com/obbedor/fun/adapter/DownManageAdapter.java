/*
 * Binds the rows of a download-management list, where each AppInfo's download status decides how
 * its row looks. convert loads the icon and calls bindDownloadStatus. That method applies the
 * loading state at once, or asks GameInfoManager.validateStatus for a status and applies it in the
 * callback. applyStatus sets the progress bar, texts and colors for each status, hands the action
 * button and the info/progress layout switch to applyButtonState, and calls updateProgress to move
 * the percent label along the bar. The AppInfo hadSetup flag and the progress layout's tag are
 * state shared between applyStatus and onViewRecycled.
 */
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
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.eldatix.yblib.utils.RatingBarNumber;
import com.eldatix.yblib.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class DownManageAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    public DownManageAdapter() {
        super(R.layout.item_horizontal_game);
    }

    /**
     * Loads the icon at 68dp with rounded corners and shows imv_clear_download before binding the
     * status-dependent part.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        // Until the icon arrives, ic_game_placeholder is shown; the corner radius is 10dp.
        Glide.with(getContext()).load(appInfo.getGameIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).override(SizeUtils.dp2px(68)).into((ImageView) baseViewHolder.getView(R.id.horizontal_game_icon));
        // Passing false to setGone makes the clear button visible on every bind, whatever the
        // status.
        baseViewHolder.setGone(R.id.imv_clear_download, false);
        bindDownloadStatus(baseViewHolder, appInfo);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // getAdapterPosition returns -1 when the holder is no longer tied to an item, so the range
        // check skips the reset instead of indexing outside the data.
        final int position = holder.getAdapterPosition();
        if (position > -1 && position < getData().size()) {
            // Clearing hadSetup makes the next LOADING bind of this item reapply the pause button
            // and label colors, because the recycled view may come back showing something else.
            getItem(position).setHadSetup(false);
        }
    }

    public final void bindDownloadStatus(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        // An item already stored as LOADING is drawn immediately; any other stored status is first
        // checked through GameInfoManager.
        if (appInfo.getDownloadStatus() == GameStatus.LOADING) {
            applyStatus(baseViewHolder, appInfo, GameStatus.LOADING);
        } else {
            // The status passed to the callback, not the stored one, picks the look, and the row
            // is only drawn when that callback runs.
            GameInfoManager.validateStatus(appInfo, status -> applyStatus(baseViewHolder, appInfo, status));
        }
    }

    public final void applyStatus(BaseViewHolder baseViewHolder, AppInfo appInfo, int status) {
        DownloadView mDownloadStatus = baseViewHolder.getView(R.id.download_view);
        ConstraintLayout movieChildLayout = baseViewHolder.getView(R.id.horizontal_desc_layout);
        ConstraintLayout gameSetupFinishLayout =
                baseViewHolder.getView(R.id.horizontal_progress_layout);
        // Only the downloading state keeps the flag that its button state was already applied
        if (status != GameStatus.LOADING) {
            appInfo.setHadSetup(false);
            // Clearing the tag unlinks the progress layout from this item, so a later LOADING bind
            // sees a mismatch and redraws the button.
            gameSetupFinishLayout.setTag(null);
        }
        if (status == GameStatus.PAUSE) {
            // Paused: the button reads resume_text in the paused color on a transparent fill, and
            // the progress layout stays visible.
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(R.string.resume_text), ColorUtils.getColor(R.color.download_paused_color), Color.TRANSPARENT, true);
            ProgressBar normalPb = baseViewHolder.getView(R.id.horizontal_progressbar);
            normalPb.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_paused));
            normalPb.setProgress(appInfo.getPercent());
            // The speed slot shows the fixed paused text, while the percent and the
            // downloaded/total sizes are formatted through Util.getNetFileSize.
            baseViewHolder.setText(R.id.horizontal_progress_percent, StringUtils.getString(R.string.download_percent_value, appInfo.getPercent())).setText(R.id.horizontal_download_size, StringUtils.getString(R.string.download_size_progress, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize()))).setText(R.id.horizontal_download_speed, R.string.download_paused_text);
            baseViewHolder.setTextColor(R.id.horizontal_progress_percent, ColorUtils.getColor(R.color.download_paused_color)).setTextColor(R.id.horizontal_download_size, ColorUtils.getColor(R.color.download_paused_color)).setTextColor(R.id.horizontal_download_speed, ColorUtils.getColor(R.color.download_paused_color));

            // This keeps the percent label over the current bar position after the text changes.
            updateProgress(baseViewHolder, appInfo.getPercent());

        } else if (status == GameStatus.COMPLETE) {
            // Completed: -1 is the int for opaque white (0xFFFFFFFF), so install_now is drawn in
            // white on a download_button_color fill, and the info layout returns.
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(R.string.install_now), -1, ColorUtils.getColor(R.color.download_button_color), false);
        } else if (status == GameStatus.INSTALL) {
            // Installed: open_text in the button color on a transparent fill, with the info layout
            // shown.
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(R.string.open_text), ColorUtils.getColor(R.color.download_button_color), Color.TRANSPARENT, false);
        } else if (status == GameStatus.LOADING) {
            ProgressBar normalPb = baseViewHolder.getView(R.id.horizontal_progressbar);
            normalPb.setProgressDrawable(
                    ResourceUtils.getDrawable(R.drawable.progress_downloading));
            normalPb.setProgress(appInfo.getPercent());
            // Percent, sizes and speed are rewritten on every LOADING bind, unlike the button
            // state below.
            baseViewHolder.setText(R.id.horizontal_progress_percent, StringUtils.getString(R.string.download_percent_value, appInfo.getPercent())).setText(R.id.horizontal_download_size, StringUtils.getString(R.string.download_size_progress, Util.getNetFileSize(appInfo.getDownloadedLen()), Util.getNetFileSize(appInfo.getFileTotalSize()))).setText(R.id.horizontal_download_speed, StringUtils.getString(R.string.download_speed_value, Util.getNetFileSize(appInfo.getSpeed())));

            updateProgress(baseViewHolder, appInfo.getPercent());

            // Button state and label colors are applied only on the first bind of this item into
            // this holder while status stays 2. Later binds refresh only progress, sizes and speed.
            // The flag is set before applying, so frequent progress updates never redraw the button.
            if (!appInfo.isHadSetup() || gameSetupFinishLayout.getTag() != appInfo) {
                appInfo.setHadSetup(true);
                gameSetupFinishLayout.setTag(appInfo);
                applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(R.string.pause_text), ColorUtils.getColor(R.color.download_button_color), Color.TRANSPARENT, true);
                baseViewHolder.setTextColor(R.id.horizontal_progress_percent, ColorUtils.getColor(R.color.download_button_color)).setTextColor(R.id.horizontal_download_size, ColorUtils.getColor(R.color.download_progress_text_color)).setTextColor(R.id.horizontal_download_speed, ColorUtils.getColor(R.color.download_button_color));
            }

        } else {
            // Every other status, WAITING included, shows the info layout; WAITING reads
            // waiting_text, and anything else reads download_start.
            applyButtonState(baseViewHolder, appInfo, mDownloadStatus, movieChildLayout, gameSetupFinishLayout, StringUtils.getString(status == GameStatus.WAITING ? R.string.waiting_text : R.string.download_start), ColorUtils.getColor(R.color.download_button_color), Color.TRANSPARENT, false);
        }
        // This runs after every branch, so the button is disabled only while waiting and is
        // re-enabled as soon as the status changes.
        mDownloadStatus.setEnabled(status != GameStatus.WAITING);
    }

    /**
     * Updates the action button and switches between the game info layout and the progress layout.
     */
    public final void applyButtonState(BaseViewHolder baseViewHolder, AppInfo appInfo, DownloadView mDownloadStatus, ConstraintLayout movieChildLayout, ConstraintLayout gameSetupFinishLayout, String optionText, @ColorInt int optionTextColor, @ColorInt int defaultBackgroundColor, boolean continueShowGameSetup) {
        mDownloadStatus.setOptionText(optionText);
        mDownloadStatus.setOptionTextColor(optionTextColor);
        // The text color doubles as the border color, so the completed state's white text also
        // gets a white border.
        mDownloadStatus.setDefaultBackgroundAndBoundColor(defaultBackgroundColor, optionTextColor);
        // continueShowGameSetup chooses the progress layout over the info layout, and the two
        // visibilities are always set opposite.
        movieChildLayout.setVisibility(continueShowGameSetup ? View.GONE : View.VISIBLE);
        gameSetupFinishLayout.setVisibility(continueShowGameSetup ? View.VISIBLE : View.GONE);
        String succGame = appInfo.getGameName();
        // Names longer than 6 characters keep their first 6 plus "...": "Galaxy Raiders" becomes
        // "Galaxy...", while a 6-character name stays whole.
        if (!TextUtils.isEmpty(succGame) && succGame.length() > 6) {
            succGame = succGame.substring(0, 6) + "...";
        }
        baseViewHolder.setText(R.id.horizontal_game_title, succGame);
        // In progress mode horizontal_game_rating_bar is hidden, and the slogan, size, rating and
        // download count are not rewritten.
        baseViewHolder.setGone(R.id.horizontal_game_rating_bar, continueShowGameSetup);
        if (!continueShowGameSetup) {
            baseViewHolder.setText(R.id.horizontal_game_desc, appInfo.getGameSlogan());
            baseViewHolder.setText(R.id.horizontal_game_size, appInfo.getGamePackageSize());
            // The score comes from RatingBarNumber.randomRatingNumber on each bind rather than
            // from appInfo.
            baseViewHolder.setText(R.id.horizontal_game_rating_bar, StringUtils.getString(R.string.rating_score, RatingBarNumber.randomRatingNumber()));
            baseViewHolder.setText(R.id.horizontal_game_install_number, StringUtils.getString(R.string.download_count, appInfo.getDownloadNumber()));
        }

    }

    public final void updateProgress(BaseViewHolder baseViewHolder, int percentInt) {
        ProgressBar normalPb = baseViewHolder.getView(R.id.horizontal_progressbar);
        TextView gameSetupProgress = baseViewHolder.getView(R.id.horizontal_progress_percent);
        // Posting defers the work until after layout, so getWidth returns the measured bar width
        // instead of 0 on a fresh view.
        normalPb.post(() -> {
            int width = normalPb.getWidth();
            // The integer percent is turned into a fraction of the bar width: 45 on a 300px bar
            // gives 0.45 × 300 = 135, so the label's x becomes 135.
            float percent = percentInt / 100f;
            float progress = width * percent;
            gameSetupProgress.setX(progress);
        });
    }
}
