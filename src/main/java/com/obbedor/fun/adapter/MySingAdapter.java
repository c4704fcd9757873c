/*
 * Renders coin income and spending records. Each row shows the entry's signed amount and its
 * source label and icon, plus a month header whose totals of coins gained and spent come from the
 * same bean. The first row gets its own background. The bean's show flag decides whether the
 * bottom section is visible.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.MySingBean;
import com.eldatix.yblib.utils.DateUtil;

/**
 * 金币收支记录适配器
 */
public class MySingAdapter extends BaseQuickAdapter<MySingBean, BaseViewHolder> {

    public MySingAdapter() {
        super(R.layout.item_my_sing);
    }

    @Override
    public void convert(BaseViewHolder helper, MySingBean item) {
        // The position comes from indexOf, so it is the index of the first element equal to this
        // item; -1 would fall into the white branch.
        int position = getData().indexOf(item);

        LinearLayout linearLayout = helper.getView(R.id.rl_main);

        // Only the top row uses the line background; the others are reset to white so recycled
        // holders do not keep it.
        if (position == 0) {
            linearLayout.setBackgroundResource(R.drawable.bg_sing_line);
        } else {
            linearLayout.setBackgroundColor(Color.WHITE);
        }

        helper.setText(R.id.sing_time, item.getCreateTime());

        // Change type 1 is income, shown with "+" in #F74128; any other value is shown as spending
        // with "-" in #03C230. For example, 50 coins of income reads "+50" followed by the coin
        // string.
        if (item.getChangeType() == 1) {
            helper.setText(R.id.consume_coin, "+" + item.getCoinCount() + getContext().getString(R.string.coin));
            helper.setTextColor(R.id.consume_coin, Color.parseColor("#F74128"));
        } else {
            helper.setText(R.id.consume_coin, "-" + item.getCoinCount() + getContext().getString(R.string.coin));
            helper.setTextColor(R.id.consume_coin, Color.parseColor("#03C230"));
        }

        // Sources 1 to 5 set both label and icon; sources 1 and 5 share the exchange icon. Other
        // values set neither, leaving what a recycled holder showed.
        switch (item.getChangeItem()) {
            case 1:
                helper.setText(R.id.consume_item, getContext().getString(R.string.change_item_exchange));
                helper.setImageDrawable(R.id.icon_item, getContext().getDrawable(R.drawable.ic_exchange_sing));
                break;
            case 2:
                helper.setText(R.id.consume_item, getContext().getString(R.string.change_item_task));
                helper.setImageDrawable(R.id.icon_item, getContext().getDrawable(R.drawable.ic_complete_task));
                break;
            case 3:
                helper.setText(R.id.consume_item, getContext().getString(R.string.change_item_sing));
                helper.setImageDrawable(R.id.icon_item, getContext().getDrawable(R.drawable.ic_sing_early));
                break;
            case 4:
                helper.setText(R.id.consume_item, getContext().getString(R.string.change_item_order));
                helper.setImageDrawable(R.id.icon_item, getContext().getDrawable(R.drawable.ic_hit_egg));
                break;
            case 5:
                helper.setText(R.id.consume_item, getContext().getString(R.string.change_item_task_reward));
                helper.setImageDrawable(R.id.icon_item, getContext().getDrawable(R.drawable.ic_exchange_sing));
                break;
        }

        // getCreateYear must not be null. A record from the current year shows only its month; for
        // example, an older record shows its year, a space, then its month.
        helper.setText(R.id.sing_date, item.getCreateYear().equals(DateUtil.getYear()) ? 
            item.getCreateMonth() : item.getCreateYear() + " " + item.getCreateMonth());
        helper.setText(R.id.coin_get, "+" + item.getTotalObtain() + getContext().getString(R.string.coin));
        helper.setText(R.id.coin_consume, "-" + item.getTotalConsume() + getContext().getString(R.string.coin));

        // Isshow 1 hides the bottom section; any other value shows it.
        if (item.getIsshow() == 1) {
            helper.setGone(R.id.rl_bottom, true);
        } else {
            helper.setGone(R.id.rl_bottom, false);
        }
    }
}
