/*
 * Binds promotional game cards with a banner picture, the game icon, title, download count and a
 * download button whose look follows the game's status. The status comes from
 * GameInfoManager.validateStatus, which delivers it to a callback that calls updateStatusButton.
 * While a download is loading, the adapter registers itself with GameInfoManager together with the
 * item's index in the data list. setDownloadButton is where the button's text and colours are
 * written.
 */
package com.obbedor.fun.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class PropagandaAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

    public PropagandaAdapter() {
        super(R.layout.item_propaganda);
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo item) {
        // The banner box is the screen width minus 100 dp, for example 1080 minus 300 pixels,
        // which gives 780 pixels at density 3, by 135 dp high.
        int itemMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
        int itemMaxHeight = SizeUtils.dp2px(135);

        GlideApp.with(getContext())
                .load(item.getMaterialPicture())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_banner_placeholder))
                .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(5))))
                .override(itemMaxWidth, itemMaxHeight)
                .into((ImageView) holder.getView(R.id.propaganda_img));

        GlideApp.with(getContext())
                .load(item.getGameIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .override(SizeUtils.dp2px(60))
                .into((ImageView) holder.getView(R.id.propaganda_icon));
        // The download number is formatted into the download_count string resource.
        holder.setText(R.id.propaganda_title, item.getGameName())
                .setText(R.id.propaganda_install_number, getContext().getResources().getString(R.string.download_count, item.getDownloadNumber()));

        bindDownloadStatus(holder, item);
    }


    public final void bindDownloadStatus(BaseViewHolder holder, AppInfo appInfo) {
        // The status is not read here; whatever value validateStatus hands to the callback decides
        // the button's look.
        GameInfoManager.validateStatus(appInfo, status -> updateStatusButton(holder, appInfo, status));
    }

    public final void updateStatusButton(BaseViewHolder holder, AppInfo appInfo, int status) {
        DownloadView downloadView = holder.getView(R.id.propaganda_download);

        // INSTALL shows the open text in the button colour with background 0.
        if (status == GameStatus.INSTALL) {
            setDownloadButton(downloadView, StringUtils.getString(R.string.open_text), ColorUtils.getColor(R.color.download_button_color),0);
        } else if (status == GameStatus.COMPLETE) { // 继续下载
            // A text colour of -1 is the colour int for opaque white, and the button colour goes
            // to the background, giving a filled button for the install action.
            setDownloadButton(downloadView, StringUtils.getString(R.string.install_now), -1, ColorUtils.getColor(R.color.download_button_color));
        } else if (status == GameStatus.LOADING) {
            // Null text leaves the previous label untouched because setDownloadButton skips empty
            // text; the percentage is shown instead.
            setDownloadButton(downloadView, null,
                    ColorUtils.getColor(R.color.download_button_color), 0);
            // The callback is registered with the item's index from getData().indexOf, which is -1
            // if the item is no longer in the list.
            downloadView.showPercent(StringUtils.getString(R.string.download_percent_value,
                    appInfo.getPercent()));

            // 为每个有进度的下载项注册回调
            GameInfoManager.checkCallbackStatusAndRegister(
                    appInfo.getGameDownloadUrl(), this,
                    appInfo, getData().indexOf(appInfo)
            );
        } else {
            // Covers PAUSE, WAITING and every other status; a status that is not PAUSE or WAITING
            // shows the start-download text.
            String text;
            int textColor;
            if (status == GameStatus.PAUSE) {
                text = StringUtils.getString(R.string.resume_text);
                textColor = ColorUtils.getColor(R.color.download_paused_color);
            } else {
                int textRes = (status == GameStatus.WAITING)
                        ? R.string.waiting_text : R.string.download_start;
                text = StringUtils.getString(textRes);
                textColor = ColorUtils.getColor(R.color.download_button_color);
            }
            setDownloadButton(downloadView, text, textColor, 0);
        }
        // Only the WAITING state disables the button; every other status re-enables it, undoing a
        // disable left on a recycled holder.
        downloadView.setEnabled(status != GameStatus.WAITING);
    }

    public final void setDownloadButton(DownloadView view, String text, int textColor, int backgroundColor) {
        // Null or empty text keeps the label already shown, while the colours are always
        // rewritten.
        if (!TextUtils.isEmpty(text)) {
            view.setOptionText(text);
        }
        view.setOptionTextColor(textColor);
        view.setDefaultBackgroundAndBoundColor(backgroundColor, textColor);
    }
}
