/*
 * Shows search results in the same item_topic_r row and colors the first occurrence of the search
 * keyword inside each topic title. setKeyword must be called before rows bind, because convert
 * reads keyword directly.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.TopicRankingBean;

import org.jetbrains.annotations.NotNull;

public class TopicSearchAdapter extends BaseQuickAdapter<TopicRankingBean, BaseViewHolder>
        implements LoadMoreModule {

    public String keyword;

    public TopicSearchAdapter() {
        super(R.layout.item_topic_r);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TopicRankingBean bean) {
        TextView titleText = holder.getView(R.id.titleText);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
        // The margin is rewritten on every bind, and the cast requires titleText to sit inside a
        // ConstraintLayout.
        layoutParams.leftMargin = SizeUtils.dp2px(30f);
        titleText.setLayoutParams(layoutParams);
        // Only the first match is colored, and the match is case-sensitive. With title "abcdcd"
        // and keyword "cd", index is 2 and the span covers characters 2 to 4. A null keyword makes
        // indexOf throw NullPointerException.
        int index = bean.getTopicTitle().indexOf(keyword);
        SpannableString spannableString = new SpannableString(bean.getTopicTitle());
        if (index >= 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5EB96C"));
            spannableString.setSpan(foregroundColorSpan, index, index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        titleText.setText(spannableString);
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
