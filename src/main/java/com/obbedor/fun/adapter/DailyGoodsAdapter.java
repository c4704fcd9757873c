/*
 * Binds goods rows: a rounded cover sized to the screen, the name, hot and delivery badges, the
 * coin price, a formatted count, and an exchange label whose text and background depend on the
 * exchange status.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.GoodsBean;

public class DailyGoodsAdapter extends BaseQuickAdapter<GoodsBean.GoodsListBean, BaseViewHolder> {

    public DailyGoodsAdapter() {
        super(R.layout.item_goods);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsBean.GoodsListBean item) {
        // A null item leaves the recycled row showing its previous content.
        if (item == null) return;

        // The decode size is the screen width less 35dp by 186dp. At 1080px width and density 3
        // that is 975 by 558 px.
        int w = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(35.0f);
        int h = SizeUtils.dp2px(186);
        Glide.with(getContext())
                .load(item.getPicUrl())
                .apply(RequestOptions.bitmapTransform(
                        new RoundedCorners(SizeUtils.dp2px(10))))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(w, h)
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_good_name, item.getGoodsName());
        // 是否是热门
        if (item.isIsHot()) {
            // The hot badge is shown only for hot goods.
            helper.setGone(R.id.iv_hot, false);
        } else {
            helper.setGone(R.id.iv_hot, true);
        }
        // 是否支持配送
        if (item.getShippingMode() == 1) {
            helper.setGone(R.id.iv_logistic, false);
        } else {
            helper.setGone(R.id.iv_logistic, true);
        }

        helper.setText(R.id.tv_coin_num, item.getCoin() + "");
        // The conversion count is formatted through the num string resource.
        helper.setText(R.id.tv_num, StringUtils.getString(R.string.num, item.getConversionNum()));
        // Status 1 shows the timeout text and hides the button background; any other status shows
        // the exchange text with its background.
        if (item.getExchangeStatus() == 1) {
            helper.setText(R.id.iv_exchange, getContext().getString(R.string.message_timeout));
            helper.setGone(R.id.iv_exchange_bg, true);
        } else {
            helper.setText(R.id.iv_exchange, getContext().getString(R.string.exchange_now));
            helper.setGone(R.id.iv_exchange_bg, false);
        }
    }

}
