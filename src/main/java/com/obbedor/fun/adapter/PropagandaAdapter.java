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
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each row shows a material image, a game icon, the download count and a download button whose
 * state comes from GameInfoManager.
 */
public class PropagandaAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

    public PropagandaAdapter() {
        super(2131558792);
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo item) {
        // The material picture is decoded at most screen width minus 100dp by 135dp, e.g. 1080 -
        // 200 = 880 by 270 px at density 2.0.
        int itemMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
        int itemMaxHeight = SizeUtils.dp2px(135);

        GlideApp.with(getContext())
                .load(item.getMaterialPicture())
                .apply(RequestOptions.placeholderOf(2131689557))
                .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(5))))
                .override(itemMaxWidth, itemMaxHeight)
                .into((ImageView) holder.getView(2131363271));

        GlideApp.with(getContext())
                .load(item.getGameIcon())
                .apply(RequestOptions.placeholderOf(2131689516))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .override(SizeUtils.dp2px(60))
                .into((ImageView) holder.getView(2131363270));
        holder.setText(2131363273, item.getGameName())
                .setText(2131363272, getContext().getResources().getString(2131886297, item.getDownloadNumber()));

        bindDownloadStatus(holder, item);
    }


    public final void bindDownloadStatus(BaseViewHolder holder, AppInfo appInfo) {
        // The button follows the status handed to the callback, not the status stored on the item.
        GameInfoManager.validateStatus(appInfo, status -> updateStatusButton(holder, appInfo, status));
    }

    public final void updateStatusButton(BaseViewHolder holder, AppInfo appInfo, int status) {
        DownloadView downloadView = holder.getView(2131363269);

        if (status == 6) {
            setDownloadButton(downloadView, StringUtils.getString(2131886523), ColorUtils.getColor(2131099771),0);
        } else if (status == 4) { // 继续下载
            // -1 is the ARGB int for opaque white, so the text is white on a filled background.
            setDownloadButton(downloadView, StringUtils.getString(2131886376), -1, ColorUtils.getColor(2131099771));
        } else if (status == 2) {
            // Null text keeps whatever option text is already set, because setDownloadButton skips
            // empty text; the percentage is shown instead.
            setDownloadButton(downloadView, null, ColorUtils.getColor(2131099771), 0);
            downloadView.showPercent(StringUtils.getString(2131886299, appInfo.getPercent()));

            // 为每个有进度的下载项注册回调
            GameInfoManager.checkCallbackStatusAndRegister(
                    appInfo.getGameDownloadUrl(), this,
                    appInfo, getData().indexOf(appInfo)
            );
        } else {
            String text;
            int textColor;
            if (status == 3) {
                text = StringUtils.getString(2131886567);
                textColor = ColorUtils.getColor(2131099829);
            } else {
                // Status 1 and every unmatched status share the default colour; only status 1
                // picks its own text.
                int textRes = (status == 1) ? 2131886811 : 2131886294;
                text = StringUtils.getString(textRes);
                textColor = ColorUtils.getColor(2131099771);
            }
            setDownloadButton(downloadView, text, textColor, 0);
        }
        // Only status 1 disables the button; every other status leaves it clickable.
        downloadView.setEnabled(status != 1);
    }

    public final void setDownloadButton(DownloadView view, String text, int textColor, int backgroundColor) {
        // Null or empty text leaves the current option text untouched, while both colours are
        // always applied.
        if (!TextUtils.isEmpty(text)) {
            view.setOptionText(text);
        }
        view.setOptionTextColor(textColor);
        view.setDefaultBackgroundAndBoundColor(backgroundColor, textColor);
    }
}
