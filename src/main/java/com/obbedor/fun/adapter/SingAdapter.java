/*
 * Feeds a RecyclerView with a row of sign-in reward cells, one for each SingBean.CoinBean in
 * coinList. onCreateViewHolder inflates item_new and caches its child views in a SingViewHolder.
 * onBindViewHolder reads the bean for that holder and restyles the background, day text, icon and
 * amount from the bean's signed flag and the bind position. markSigned changes the shared list in
 * place and asks for a rebind of that one cell. The list is held by reference, so changes the
 * caller makes to it show up after the next bind.
 */
package com.obbedor.fun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.SingBean;

import java.util.List;

public class SingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed, not copied; indexes in this list line up with adapter positions, so the
     * list must not change without a matching notify call.
     */
    public List<SingBean.CoinBean> coinList;
    public Context context;

    public SingAdapter(Context context, List<SingBean.CoinBean> coinList) {
        this.context = context;
        this.coinList = coinList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new, parent, false);
        return new SingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int positionTwo) {
        SingViewHolder viewHolder = (SingViewHolder) holder;
        // The bean is picked by the holder's layout position, while the styling switch below keys
        // off the positionTwo argument.
        int position = viewHolder.getLayoutPosition();
        SingBean.CoinBean bean = coinList.get(position);
        SingViewHolder.getAmountText(viewHolder).setText("+" + bean.getCoinAmount());
        // Visibility is reset before the switch because a recycled holder may still be INVISIBLE
        // from an unsigned cell at position 0, 2 or 6; without this reset a reused cell would keep
        // its amount hidden.
        SingViewHolder.getAmountText(viewHolder).setVisibility(View.VISIBLE);
        SingViewHolder.getDayText(viewHolder).setText(bean.getDay());
        // Signed cells get the same styling in every branch; only unsigned cells differ. At
        // positions 0, 2 and 6 they show ic_sing_icon and hide the amount, and at positions 1, 3,
        // 4 and 5 they show ic_sing_continue_icon and keep the amount shown. Positions above 6
        // match no case, so they keep whatever background, colors and icon the recycled view last
        // had.
        switch (positionTwo) {
            case 0:
            case 2://是否签到了
                if (bean.isSing()) {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#665D2E"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.INVISIBLE);
                    SingViewHolder.getAmountText(viewHolder).setTextColor(Color.parseColor("#FFA010"));
                } else {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_no_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#B1B2B3"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.VISIBLE);
                    SingViewHolder.getSignIcon(viewHolder).setImageResource(R.drawable.ic_sing_icon);
                    SingViewHolder.getAmountText(viewHolder).setTextColor(Color.parseColor("#7C4711"));
                    SingViewHolder.getAmountText(viewHolder).setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (bean.isSing()) {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#665D2E"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.INVISIBLE);
                    SingViewHolder.getAmountText(viewHolder).setTextColor(Color.parseColor("#FFA010"));
                } else {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_no_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#B1B2B3"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.VISIBLE);
                    SingViewHolder.getSignIcon(viewHolder).setImageResource(R.drawable.ic_sing_continue_icon);
                    SingViewHolder.getAmountText(viewHolder).setTextColor(Color.parseColor("#7C4711"));
                }
                break;
            case 3:
            case 4:
            case 5:
                if (bean.isSing()) {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#665D2E"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.INVISIBLE);
                    SingViewHolder.getAmountText(viewHolder).setTextColor(Color.parseColor("#FFA010"));
                } else {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_no_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#B1B2B3"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.VISIBLE);
                    SingViewHolder.getSignIcon(viewHolder).setImageResource(R.drawable.ic_sing_continue_icon);
                    SingViewHolder.getAmountText(viewHolder)
                            .setTextColor(Color.parseColor("#7C4711"));
                }
                break;
            // This case tests the negated flag, so its two branches appear in reverse order; its
            // unsigned branch sets no amount text color and leaves the amount hidden.
            case 6:
                if (!bean.isSing()) {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_no_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#B1B2B3"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.VISIBLE);
                    SingViewHolder.getSignIcon(viewHolder).setImageResource(R.drawable.ic_sing_icon);
                    SingViewHolder.getAmountText(viewHolder).setVisibility(View.INVISIBLE);
                } else {
                    SingViewHolder.getBgLayout(viewHolder)
                            .setBackgroundResource(R.drawable.ic_sing_bg);
                    SingViewHolder.getDayText(viewHolder).setTextColor(Color.parseColor("#665D2E"));
                    SingViewHolder.getSignIcon(viewHolder).setVisibility(View.INVISIBLE);
                    SingViewHolder.getAmountText(viewHolder).setTextColor(Color.parseColor("#FFA010"));
                }
                break;
        }
        // Hides the connector on the final cell only: with seven beans, position 6 gives 7 == 6 +
        // 1, so the indicator is GONE there and VISIBLE at every other position.
        if (coinList.size() == positionTwo + 1) {
            SingViewHolder.getIndicatorView(viewHolder).setVisibility(View.GONE);
        } else {
            SingViewHolder.getIndicatorView(viewHolder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * day is one-based, so day 1 updates index 0; a day outside 1..size makes List.get throw
     * IndexOutOfBoundsException. The bean's flag and label change in place, then notifyItemChanged
     * triggers onBindViewHolder for that one position, which takes the signed styling.
     */
    public void markSigned(int day) {
        SingBean.CoinBean signedCoin = coinList.get(day - 1);
        signedCoin.setSing(true);
        // Overwrites the day label with a fixed string, so the bean no longer holds its original
        // day text.
        signedCoin.setDay("已签");
        notifyItemChanged(day - 1);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never calls onBindViewHolder and the
        // coinList.get calls there are not reached.
        return coinList == null ? 0 : coinList.size();
    }

    /**
     * Looks up the five child views once per inflated item so binding avoids repeated findViewById
     * calls; the static getters just return these fields.
     */
    public static class SingViewHolder extends RecyclerView.ViewHolder {

        public ImageView signIcon;
        public View indicatorView;
        public TextView amountText;
        public TextView dayText;
        public LinearLayout bgLayout;

        /**
         * Each id must exist in item_new; findViewById returns null otherwise, and the setter
         * calls in onBindViewHolder would then throw NullPointerException.
         */
        public SingViewHolder(@NonNull View itemView) {
            super(itemView);
            signIcon = itemView.findViewById(R.id.signIcon);
            indicatorView = itemView.findViewById(R.id.indicatorView);
            amountText = itemView.findViewById(R.id.amountText);
            dayText = itemView.findViewById(R.id.dayText);
            bgLayout = itemView.findViewById(R.id.bgLayout);
        }

        public static TextView getAmountText(SingViewHolder holder) {
            return holder.amountText;
        }

        public static TextView getDayText(SingViewHolder holder) {
            return holder.dayText;
        }

        public static LinearLayout getBgLayout(SingViewHolder holder) {
            return holder.bgLayout;
        }

        public static ImageView getSignIcon(SingViewHolder holder) {
            return holder.signIcon;
        }

        public static View getIndicatorView(SingViewHolder holder) {
            return holder.indicatorView;
        }
    }
}
