/*
 * Binds TopicRankingBean items into item_topic_r rows for a BaseQuickAdapter list with load-more
 * support, marking each row with its rank. The top three rows show a picture badge and the plain
 * title. Every later row hides the badge and writes its one-based rank number in grey before the
 * title, as a single spanned string.
 */
package com.obbedor.fun.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.TopicRankingBean;

import org.jetbrains.annotations.NotNull;

public class TopicRankingAdapter extends BaseQuickAdapter<TopicRankingBean, BaseViewHolder>
        implements LoadMoreModule {
    public TopicRankingAdapter() {
        super(R.layout.item_topic_r);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TopicRankingBean bean) {
        // One line with a trailing ellipsis is applied on every bind, so a long title and its rank
        // prefix stay on one row.
        TextView contentText = holder.getView(R.id.titleText);
        contentText.setMaxLines(1);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        if (getItemPosition(bean) == 0) {
            holder.setVisible(R.id.imageView, true)
                    .setImageResource(R.id.imageView, R.drawable.ic_topic_ranking_one);
        } else if (getItemPosition(bean) == 1) {
            holder.setVisible(R.id.imageView, true)
                    .setImageResource(R.id.imageView, R.drawable.ic_topic_ranking_two);
        } else if (getItemPosition(bean) == 2) {
            holder.setVisible(R.id.imageView, true)
                    .setImageResource(R.id.imageView, R.drawable.ic_topic_ranking_three);
        } else {
            holder.setGone(R.id.imageView, true);
            // Ranks 4 to 9 have one digit and get 7dp before and 21dp after the number; from
            // position 9 on, ranks of 10 and up have two digits and get 2dp and 18dp. Example:
            // position 4 prints "5" with the wider gaps, and position 12 prints "13" with the
            // narrower ones.
            if (getItemPosition(bean) < 9) {
                SpanUtils.with(contentText)
                        .appendSpace(SizeUtils.dp2px(7))
                        .append(String.valueOf(getItemPosition(bean) + 1))
                        .setForegroundColor(getContext().getResources().getColor(R.color.color_999999))
                        .appendSpace(SizeUtils.dp2px(21))
                        .append(bean.getTopicTitle())
                        .create();
            } else {
                SpanUtils.with(contentText)
                        .appendSpace(SizeUtils.dp2px(2))
                        .append(String.valueOf(getItemPosition(bean) + 1))
                        .setForegroundColor(getContext().getResources().getColor(R.color.color_999999))
                        .appendSpace(SizeUtils.dp2px(18))
                        .append(bean.getTopicTitle())
                        .create();
            }
            // Returning here keeps the setText below from overwriting the span with the bare
            // title.
            return;
        }
        contentText.setText(bean.getTopicTitle());
    }
}
