/*
 * Binds a strip of daily coin cells, each showing its amount as "+N" with its day label, with a
 * connector line hidden after the last cell. Styling depends on the cell's position in the data
 * and its isSing flag. A false flag gives the plain coin background, fixed text colors and a
 * visible sign icon. A true flag gives the highlighted background, white text and no icon.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.SingRiliBean;

public class DailyAdapter extends BaseQuickAdapter<SingRiliBean.CoinBean, BaseViewHolder> {

    public DailyAdapter() {
        super(R.layout.i_daily);
    }

    @Override
    public void convert(BaseViewHolder helper, SingRiliBean.CoinBean data) {
        helper.setText(R.id.tv_coin, "+" + data.getCoinAmount());
        // The coin text is made visible again on every bind because some branches below hide it
        // and rows are recycled.
        helper.setVisible(R.id.tv_coin, true);
        helper.setText(R.id.tv_day, data.getDay());
        // 设置状态
        switch (getItemPosition(data)) {
            case 0:
            case 2:
                // Positions 0 and 2 with the flag false show the finish icon and hide the coin
                // amount.
                if (!data.isSing()) {
                    helper.setBackgroundResource(R.id.ll_coin, R.drawable.bg_coin);
                    helper.setTextColor(R.id.tv_day, Color.parseColor("#B1B2B3"));
                    helper.setVisible(R.id.iv_sign, true);
                    helper.setTextColor(R.id.tv_coin, Color.parseColor("#7C4711"));
                    helper.setImageResource(R.id.iv_sign, R.drawable.finish_sign_icon);
                    helper.setVisible(R.id.tv_coin, false);
                    break;
                }
                helper.setBackgroundResource(R.id.ll_coin, R.drawable.bg_coin_sign);
                helper.setTextColorRes(R.id.tv_day, R.color.color_ffffff);
                helper.setVisible(R.id.iv_sign, false);
                helper.setTextColorRes(R.id.tv_coin, R.color.color_ffffff);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
                // Positions 1, 3, 4 and 5 with the flag false show the grey icon and keep the coin
                // amount visible.
                if (!data.isSing()) {
                    helper.setBackgroundResource(R.id.ll_coin, R.drawable.bg_coin);
                    helper.setTextColor(R.id.tv_day, Color.parseColor("#B1B2B3"));
                    helper.setVisible(R.id.iv_sign, true);
                    helper.setImageResource(R.id.iv_sign, R.drawable.sign_gray);
                    helper.setTextColor(R.id.tv_coin, Color.parseColor("#7C4711"));
                    break;
                }
                helper.setBackgroundResource(R.id.ll_coin, R.drawable.bg_coin_sign);
                helper.setTextColorRes(R.id.tv_day, R.color.color_ffffff);
                helper.setVisible(R.id.iv_sign, false);
                helper.setTextColorRes(R.id.tv_coin, R.color.color_ffffff);
                break;
            // Position 6 is styled the same way as positions 0 and 2.
            case 6:
                if (!data.isSing()) {
                    helper.setBackgroundResource(R.id.ll_coin, R.drawable.bg_coin);
                    helper.setTextColor(R.id.tv_day, Color.parseColor("#B1B2B3"));
                    helper.setVisible(R.id.iv_sign, true);
                    helper.setImageResource(R.id.iv_sign, R.drawable.finish_sign_icon);
                    helper.setVisible(R.id.tv_coin, false);
                    break;
                }
                helper.setBackgroundResource(R.id.ll_coin, R.drawable.bg_coin_sign);
                helper.setTextColorRes(R.id.tv_day, R.color.color_ffffff);
                helper.setVisible(R.id.iv_sign, false);
                helper.setTextColorRes(R.id.tv_coin, R.color.color_ffffff);
                break;
        }
        // With N cells the last one has position N − 1. For 7 cells, position 6 hides the line and
        // every other cell shows it.
        if (getData().size() == getItemPosition(data) + 1) {
            helper.setGone(R.id.iv_line, true);
        } else {
            helper.setGone(R.id.iv_line, false);
        }
    }
}
