/*
 * Shows one order per row: the order number and date, then details from the first goods entry,
 * which are its picture, a name line tinted after the prefix, an address marker for shipping mode
 * 1 and the coin cost. Orders with no goods clear those details and show the default picture
 * instead.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.OrderListBean;

import com.bumptech.glide.Glide;

/**
 * 订单记录适配器
 */
public class OrderAdapter extends BaseQuickAdapter<OrderListBean.ListBean, BaseViewHolder> {
    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListBean.ListBean item) {
        helper.setText(R.id.order_id, getContext().getString(R.string.order_id) + item.getOrderSn());
        helper.setText(R.id.order_date, getContext().getString(R.string.order_date) + item.getCreateTime());
        // An order with no goods shows only its id and date. The picture, description, address and
        // coin lines are cleared.
        if (item.getGoodsList() == null || item.getGoodsList().size() == 0) {
            // Clearing cancels any load still pending from the holder's earlier row, which could
            // otherwise replace the default image set next.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.goods_picture));
            helper.setImageResource(R.id.goods_picture, R.drawable.default_goods_image);
            helper.setText(R.id.order_desc, "");
            helper.setVisible(R.id.receiving_address, false);
            helper.setText(R.id.receiving_coin, "");
            return;
        }
        // Only the first goods entry of an order is shown.
        String pictureUrl = item.getGoodsList().get(0).getPicUrl();
        Glide.with(getContext())
                .load(pictureUrl)
                .placeholder(R.drawable.default_goods_image)
                .override(SizeUtils.dp2px(75), SizeUtils.dp2px(60))
                .into((ImageView) helper.getView(R.id.goods_picture));

        // The span starts at index 5, so the combined text must be at least five characters long.
        // Characters from index 5 on are drawn in black with alpha 0x50, about 31% opacity.
        String orderDesc = getContext().getString(R.string.order_desc) + item.getGoodsList().get(0).getGoodsName();
        SpannableString hintStr = new SpannableString(orderDesc);
        hintStr.setSpan(new ForegroundColorSpan(Color.parseColor("#50000000")),
                5, orderDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.order_desc, hintStr);
        // The address marker shows only for shipping mode 1.
        helper.setVisible(R.id.receiving_address, item.getGoodsList().get(0).getShippingMode() == 1);
        helper.setText(R.id.receiving_coin, getContext().getString(R.string.order_coins) + item.getGoodsList().get(0).getCoin() + getContext().getString(R.string.coin));
    }
}
