/*
 * Binds AppInfo rows to item_game_summary with a rounded icon, up to four corner badges and a
 * download control styled by the item's download status. convert loads the icon, then runs
 * loadIconLibs and bindDownloadState. bindDownloadState applies a loading status at once and sends
 * any other status through GameInfoManager.validateStatus first. applyDownloadStatus picks button
 * text and colors for each status and passes them to updateButtonLayout, which swaps two
 * containers and fills the text fields. While loading, the hadSetup flag and the DownloadView tag
 * limit restyling, and the adapter registers with GameInfoManager for progress.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.eldatix.yblib.utils.RatingBarNumber;
import com.eldatix.yblib.utils.Util;

public class VerticalGameAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public VerticalGameAdapter() {
        super(R.layout.item_game_summary);
    }

    /**
     * Moves the percent label so its left edge sits at the same fraction of the bar's width, with
     * progress taken as 0 to 100. The width is read in a task posted to the bar, not during
     * binding, when a fresh view can still report 0. Example: a 300px bar at progress 40 puts the
     * label at x = 120.
     */
    public final void positionProgressText(BaseViewHolder baseViewHolder, int progress) {
        final ProgressBar progressBar = baseViewHolder.getView(R.id.pb_download_progress);
        final TextView progressText = baseViewHolder.getView(R.id.tv_download_progress);
        progressBar.post(() -> {
            float percent = progress / 100.0f;
            float progressTextX = progressBar.getWidth() * percent;
            progressText.setX(progressTextX);
        });
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final AppInfo item) {
        // The icon is requested at 66dp square with 10dp corners, both in density pixels, and
        // app_min_icon shows until it loads.
        GlideApp.with(getContext())
                .load(item.getGameIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.app_min_icon))
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F))))
                .override(SizeUtils.dp2px(66f))
                .into((ImageView) baseViewHolder.getView(R.id.iv_game_icon));
        loadIconLibs(baseViewHolder, item);
        bindDownloadState(baseViewHolder, item);
    }

    /**
     * After super, the holder's adapter position can be -1 or past the list end, hence the range
     * check before getItem. Resetting hadSetup makes the item's next bind restyle its row rather
     * than only refresh the numbers.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        int position = holder.getAdapterPosition();
        if (position > -1 && position < getData().size()) {
            AppInfo appInfo = getItem(position);
            appInfo.setHadSetup(false);
        }
    }

    /**
     * A loading item is drawn as stored, so frequent progress binds skip validation. Any other
     * status is drawn with the value the validateStatus callback supplies, not the stored one.
     */
    public final void bindDownloadState(BaseViewHolder baseViewHolder, final AppInfo item) {
        int status = item.getDownloadStatus();
        if (status == GameStatus.LOADING) {
            applyDownloadStatus(baseViewHolder, item, status);
        } else {
            GameInfoManager.validateStatus(item, statusValue -> applyDownloadStatus(baseViewHolder, item, statusValue));
        }
    }

    /**
     * Loading and pause pass true as the process flag to updateButtonLayout. Install, complete and
     * every other status pass false.
     */
    public final void applyDownloadStatus(BaseViewHolder baseViewHolder, AppInfo item, int status) {
        DownloadView downloadView = baseViewHolder.getView(R.id.download_view);
        ConstraintLayout containerDownloaded = baseViewHolder.getView(R.id.container_downloaded);
        ConstraintLayout containerDownloadProcess = baseViewHolder.getView(R.id.container_download_process);

        // The tag is cleared with the flag, so a holder that goes back to loading cannot skip
        // restyling by still carrying this item as its tag.
        if (status != GameStatus.LOADING) {
            item.setHadSetup(false);
            downloadView.setTag(null);
        }

        String buttonText;
        int buttonTextColor;
        int bgBorderColor;
        if (status == GameStatus.INSTALL) {
            buttonText = StringUtils.getString(R.string.open_download_install);
            buttonTextColor = ColorUtils.getColor(R.color.download_install_text_color);
            bgBorderColor = Color.TRANSPARENT;
            updateButtonLayout(baseViewHolder, item, downloadView, containerDownloadProcess,
                               containerDownloaded, buttonText,
                               buttonTextColor, bgBorderColor, false);
        } else if (status == GameStatus.COMPLETE) {
            // Complete is the only status with white text. Here the install color fills the border
            // argument of setDefaultBackgroundAndBoundColor.
            buttonText = StringUtils.getString(R.string.install_game);
            buttonTextColor = Color.WHITE;
            bgBorderColor = ColorUtils.getColor(R.color.download_install_text_color);
            updateButtonLayout(baseViewHolder, item, downloadView, containerDownloadProcess,
                               containerDownloaded, buttonText,
                               buttonTextColor, bgBorderColor, false);
        } else if (status == GameStatus.LOADING) {
            // Bar, percent, sizes and speed are set on every loading bind, outside the one-time
            // block below, so each progress rebind refreshes them.
            ProgressBar progressBar = baseViewHolder.getView(R.id.pb_download_progress);
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.app_bar_selected));
            progressBar.setProgress(item.getPercent());
            String progress =
                    StringUtils.getString(R.string.download_progress_title, item.getPercent());
            String downloadSize = StringUtils.getString(R.string.download_progress_info,
                                                        Util.getNetFileSize(item.getDownloadedLen()),
                                                        Util.getNetFileSize(item.getFileTotalSize()));
            String downloadSpeed =
                    StringUtils.getString(R.string.download_speed, Util.getNetFileSize(item.getSpeed()));
            baseViewHolder.setText(R.id.tv_download_progress, progress)
                    .setText(R.id.tv_download_game_info, downloadSize)
                    .setText(R.id.tv_download_game_speed, downloadSpeed);
            positionProgressText(baseViewHolder, item.getPercent());
            // hadSetup makes the button, the container swap and the text colors apply once per
            // download run and holder. Later progress binds only refresh the numbers. Any status
            // other than 2 clears the flag, so returning to status 2 restyles the row.
            if (!item.isHadSetup() || downloadView.getTag() != item) {
                item.setHadSetup(true);
                // A holder reused for another item carries a different tag, so it is restyled even
                // when this item's flag is already set.
                downloadView.setTag(item);
                buttonText = StringUtils.getString(R.string.cancel_download);
                buttonTextColor = ColorUtils.getColor(R.color.download_install_text_color);
                bgBorderColor = Color.TRANSPARENT;
                updateButtonLayout(baseViewHolder, item, downloadView, containerDownloadProcess,
                                   containerDownloaded, buttonText,
                                   buttonTextColor, bgBorderColor, true);
                baseViewHolder.setTextColor(R.id.tv_download_progress,
                                            ColorUtils.getColor(R.color.download_install_text_color))
                        .setTextColor(R.id.tv_download_game_info,
                                      ColorUtils.getColor(R.color.download_progress_desc_text_color))
                        .setTextColor(R.id.tv_download_game_speed,
                                      ColorUtils.getColor(R.color.download_install_text_color));
            }
            // Registration runs on every loading bind. The index comes from indexOf, which gives
            // -1 when the item is not in the data.
            GameInfoManager
                    .checkCallbackStatusAndRegister(item.getGameDownloadUrl(), this, item, getData().indexOf(item));
        } else if (status == GameStatus.PAUSE) {
            // Paused rows show the waiting label, the paused drawable and paused speed text, with
            // one color on all three texts. Unlike loading, this styling is reapplied on every
            // bind.
            buttonText = StringUtils.getString(R.string.download_waiting_name);
            buttonTextColor = ColorUtils.getColor(R.color.downloadTextColor);
            bgBorderColor = Color.TRANSPARENT;
            updateButtonLayout(baseViewHolder, item, downloadView, containerDownloadProcess,
                               containerDownloaded, buttonText,
                               buttonTextColor, bgBorderColor, true);
            ProgressBar progressBar = baseViewHolder.getView(R.id.pb_download_progress);
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.app_bar_paused));
            progressBar.setProgress(item.getPercent());
            String progress =
                    StringUtils.getString(R.string.download_progress_title, item.getPercent());
            String downloadSize = StringUtils.getString(R.string.download_progress_info,
                                                        Util.getNetFileSize(item.getDownloadedLen()),
                                                        Util.getNetFileSize(item.getFileTotalSize()));
            baseViewHolder.setText(R.id.tv_download_progress, progress)
                    .setText(R.id.tv_download_game_info, downloadSize)
                    .setText(R.id.tv_download_game_speed, R.string.download_paused_speed);
            baseViewHolder.setTextColor(R.id.tv_download_progress,
                                        ColorUtils.getColor(R.color.downloadTextColor))
                    .setTextColor(R.id.tv_download_game_info, ColorUtils.getColor(R.color.downloadTextColor))
                    .setTextColor(R.id.tv_download_game_speed, ColorUtils.getColor(R.color.downloadTextColor));
            positionProgressText(baseViewHolder, item.getPercent());
        } else {
            // WAITING shows the open-game label, and every other status not handled above shows
            // the normal download label.
            buttonText = StringUtils.getString(
                    status == GameStatus.WAITING ? R.string.open_game : R.string.download_normal);
            buttonTextColor = ColorUtils.getColor(R.color.download_install_text_color);
            bgBorderColor = Color.TRANSPARENT;
            updateButtonLayout(baseViewHolder, item, downloadView, containerDownloadProcess,
                               containerDownloaded, buttonText,
                               buttonTextColor, bgBorderColor, false);
        }
        // This runs after every branch, so only WAITING disables the button, and a reused holder
        // is re-enabled for any other status.
        downloadView.setEnabled(status != GameStatus.WAITING);
    }

    public final void loadIconLibs(BaseViewHolder baseViewHolder, final AppInfo item) {
        // Corner badges are skipped while downloading. Each icon location from 1 to 4 maps to one
        // corner: left-top, right-top, left-bottom and right-bottom. Other locations are ignored.
        // The four corners are hidden first, so a location with no entry shows nothing.
        if (item.getDownloadStatus() != GameStatus.LOADING) {
            baseViewHolder.setVisible(R.id.iv_lt, false);
            baseViewHolder.setVisible(R.id.iv_rt, false);
            baseViewHolder.setVisible(R.id.iv_lb, false);
            baseViewHolder.setVisible(R.id.iv_rb, false);
            // A null or empty list leaves all four corners hidden. For a loading item the corners
            // keep whatever an earlier bind of this holder left.
            if (item.getGameIconLibs() != null && item.getGameIconLibs().size() > 0) {
                // Entries apply in list order. Two entries with the same location load into one
                // view, and Glide replaces the earlier request, so the later entry shows.
                for (int i = 0; i < item.getGameIconLibs().size(); i++) {
                    if (item.getGameIconLibs().get(i).getIconLocation() == 1) {
                        GlideApp.with(baseViewHolder.itemView.getContext())
                                .load(item.getGameIconLibs().get(i).getIconUrl())
                                .into((ImageView) baseViewHolder.getView(R.id.iv_lt));
                        baseViewHolder.setVisible(R.id.iv_lt, true);
                    }

                    if (item.getGameIconLibs().get(i).getIconLocation() == 2) {
                        GlideApp.with(baseViewHolder.itemView.getContext())
                                .load(item.getGameIconLibs().get(i).getIconUrl())
                                .into((ImageView) baseViewHolder.getView(R.id.iv_rt));
                        baseViewHolder.setVisible(R.id.iv_rt, true);
                    }

                    if (item.getGameIconLibs().get(i).getIconLocation() == 3) {
                        GlideApp.with(baseViewHolder.itemView.getContext())
                                .load(item.getGameIconLibs().get(i).getIconUrl())
                                .into((ImageView) baseViewHolder.getView(R.id.iv_lb));
                        baseViewHolder.setVisible(R.id.iv_lb, true);
                    }

                    if (item.getGameIconLibs().get(i).getIconLocation() == 4) {
                        GlideApp.with(baseViewHolder.itemView.getContext())
                                .load(item.getGameIconLibs().get(i).getIconUrl())
                                .into((ImageView) baseViewHolder.getView(R.id.iv_rb));
                        baseViewHolder.setVisible(R.id.iv_rb, true);
                    }
                }
            }
        }
    }

    /**
     * The two containers always get opposite visibility. The title is set on every call, and the
     * rating is hidden for process states. Description, size, rating and new-number texts are
     * filled only when isProcess is false, so process binds leave the previous values.
     */
    public final void updateButtonLayout(BaseViewHolder baseViewHolder, final AppInfo item,
                                    DownloadView downloadView,
                                    ConstraintLayout downloadProcess, ConstraintLayout downloaded,
                                    String text, int textColor,
                                    int borderColor, boolean isProcess) {
        downloadView.setOptionText(text);
        downloadView.setOptionTextColor(textColor);
        downloadView.setDefaultBackgroundAndBoundColor(borderColor, textColor);
        downloadProcess.setVisibility(isProcess ? View.GONE : View.VISIBLE);
        downloaded.setVisibility(isProcess ? View.VISIBLE : View.GONE);
        String gameName = item.getGameName();
        // Titles longer than six characters become the first six plus an ellipsis, so "Adventure"
        // becomes "Advent...". Six-character, empty and null names are set unchanged.
        if (!TextUtils.isEmpty(gameName) && gameName.length() > 6) {
            gameName = gameName.substring(0, 6) + "...";
        }
        baseViewHolder.setText(R.id.tv_game_title, gameName);
        baseViewHolder.setGone(R.id.current_rated, isProcess);
        if (!isProcess) {
            baseViewHolder.setText(R.id.tv_game_describe, item.getGameSlogan())
                    .setText(R.id.tv_game_size, item.getGamePackageSize())
                    .setText(R.id.current_rated,
                             StringUtils.getString(R.string.current_rating, RatingBarNumber.randomRatingNumber()))
                    .setText(R.id.tv_new_number,
                             StringUtils.getString(R.string.downloaded_number, item.getDownloadNumber()));
        }
    }
}
