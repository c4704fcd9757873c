/*
 * Binds game rows in a horizontal list: each row gets a rounded icon, the name, a download count,
 * up to four corner badge icons and a download button. The button's look depends on a status
 * value. A status already LOADING is drawn at once; any other status is checked through
 * GameInfoManager and drawn from its callback. Each AppInfo carries a hadSetup flag that
 * updateDownloadButton and onViewRecycled share, so the loading style is applied once per bind
 * cycle and applied again after the row is recycled or leaves loading.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class HorizontalGameAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public HorizontalGameAdapter() {
        super(R.layout.layout_horizontal_game);
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        // The icon is rounded with 10 dp corners and decoded at 66 dp, and the default logo shows
        // while it loads.
        GlideApp.with(getContext())
                .load(item.getGameIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_default_logo))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .override(SizeUtils.dp2px(66))
                .into((ImageView) helper.getView(R.id.iv_game_icon));

        helper.setText(R.id.tv_game_name, item.getGameName());
        helper.setText(R.id.tv_download_number, getContext().getString(R.string.download_number, item.getDownloadNumber()));

        // Badges are bound before the button, and both are skipped or shortened for a row that is
        // already loading.
        bindGameIcons(helper, item);
        bindDownloadStatus(helper, item);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // getAdapterPosition can be -1 or out of range once the data has changed, so the item is
        // only touched when the position is a valid index. Clearing hadSetup makes the next
        // loading bind restyle the reused button.
        int position = holder.getAdapterPosition();
        if (position > -1 && position < getData().size()) {
            getItem(position).setHadSetup(false);
        }
    }

    public final void bindDownloadStatus(BaseViewHolder helper, AppInfo item) {
        // A row already loading skips the status check and goes straight to the button with status
        // 2. Any other row waits for the status from the callback.
        if (item.getDownloadStatus() == GameStatus.LOADING) {
            updateDownloadButton(helper, item, 2);
        } else {
            GameInfoManager.validateStatus(item, status -> updateDownloadButton(helper, item, status));
        }
    }

    public final void updateDownloadButton(BaseViewHolder helper, AppInfo item, int status) {
        DownloadView downloadView = helper.getView(R.id.downloadButton);

        // Any status other than loading clears hadSetup. If the item starts loading again later,
        // the loading colours are set afresh.
        if (status != GameStatus.LOADING) {
            item.setHadSetup(false);
        }

        if (status == GameStatus.INSTALL) {
            // A background of 0 is a fully transparent colour int, so these styles show only
            // coloured text and border. COMPLETE is the one filled style, with white text.
            setDownloadButton(downloadView, StringUtils.getString(R.string.game_need_updated),
                    ColorUtils.getColor(R.color.global_color),
                    0);
        } else if (status == GameStatus.COMPLETE) {
            setDownloadButton(downloadView, StringUtils.getString(R.string.game_install), Color.WHITE,
                    ColorUtils.getColor(R.color.global_color));
        } else if (status == GameStatus.LOADING) {
            // The loading style is set once per bind cycle. Later progress updates only change the
            // percent text, because a null label leaves the text unchanged.
            if (!item.isHadSetup()) {
                item.setHadSetup(true);
                setDownloadButton(downloadView, null, ColorUtils.getColor(R.color.global_color), 0);
            }

            downloadView.showPercent(StringUtils.getString(R.string.game_download_progress, item.getPercent()));

            // Passes this adapter, the item and its index. indexOf gives -1 when the item is no
            // longer in the data list.
            GameInfoManager.checkCallbackStatusAndRegister(item.getGameDownloadUrl(), this,
                    item, getData().indexOf(item));

        } else if (status == GameStatus.PAUSE) {
            setDownloadButton(downloadView, StringUtils.getString(R.string.game_paused),
                    ColorUtils.getColor(R.color.game_install_color),
                    0);
        } else if (status == GameStatus.WAITING) {
            setDownloadButton(downloadView, StringUtils.getString(R.string.game_waiting),
                    ColorUtils.getColor(R.color.global_color),
                    0);
        } else {
            // Every status not matched above, including unknown values, gets the plain download
            // label.
            setDownloadButton(downloadView, StringUtils.getString(R.string.game_download), ColorUtils.getColor(R.color.global_color), 0);
        }

        // The button is disabled only while waiting. Every other state leaves it clickable.
        downloadView.setEnabled(status != GameStatus.WAITING);
    }

    public final void bindGameIcons(BaseViewHolder helper, AppInfo item) {
        // This is skipped while status is 2. Otherwise the four corner icons are hidden first,
        // so a location with no entry shows nothing.
        if (item.getDownloadStatus() != GameStatus.LOADING) {
            helper.setVisible(R.id.top_icon, false);
            helper.setVisible(R.id.bottom_icon, false);
            helper.setVisible(R.id.left_icon, false);
            helper.setVisible(R.id.right_icon, false);
            if (item.getGameIconLibs() != null && item.getGameIconLibs().size() > 0) {
                // Entries are checked in list order, and locations other than 1 to 4 are ignored.
                // If two entries share a location, the later load replaces the earlier one in that
                // view, so the last entry is the one shown.
                for (int j = 0; j < item.getGameIconLibs().size(); j++) {
                    if (item.getGameIconLibs().get(j).getIconLocation() == 1) {
                        GlideApp.with(helper.itemView.getContext())
                                .load(item.getGameIconLibs().get(j).getIconUrl())
                                .into((ImageView) helper.getView(R.id.top_icon));
                        helper.setVisible(R.id.top_icon, true);
                    }
                    if (item.getGameIconLibs().get(j).getIconLocation() == 2) {
                        GlideApp.with(helper.itemView.getContext())
                                .load(item.getGameIconLibs().get(j).getIconUrl())
                                .into((ImageView) helper.getView(R.id.bottom_icon));
                        helper.setVisible(R.id.bottom_icon, true);
                    }
                    if (item.getGameIconLibs().get(j).getIconLocation() == 3) {
                        GlideApp.with(helper.itemView.getContext())
                                .load(item.getGameIconLibs().get(j).getIconUrl())
                                .into((ImageView) helper.getView(R.id.left_icon));
                        helper.setVisible(R.id.left_icon, true);
                    }
                    if (item.getGameIconLibs().get(j).getIconLocation() == 4) {
                        GlideApp.with(helper.itemView.getContext())
                                .load(item.getGameIconLibs().get(j).getIconUrl())
                                .into((ImageView) helper.getView(R.id.right_icon));
                        helper.setVisible(R.id.right_icon, true);
                    }
                }
            }
        }
    }

    public final void setDownloadButton(DownloadView downloadView, String optionText, int optionTextColor, int backgroundColor) {
        // A null or empty label leaves the current text in place, so a caller can change only the
        // colours.
        if (!TextUtils.isEmpty(optionText)) {
            downloadView.setOptionText(optionText);
        }
        downloadView.setOptionTextColor(optionTextColor);
        // The border uses the text colour, so text and outline always match.
        downloadView.setDefaultBackgroundAndBoundColor(backgroundColor, optionTextColor);
    }

}
