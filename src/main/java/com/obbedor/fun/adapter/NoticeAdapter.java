package com.obbedor.fun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.NoticeBean;
import com.eldatix.yblib.utils.DateTime;

/**
 * 消息通知适配器
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_notice_message);
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeBean item) {
        bindNotice(helper, item);
    }

    public final void bindNotice(BaseViewHolder helper, NoticeBean item) {
        // -1 means no matching type, in which case the icon keeps its existing background.
        int iconResId = -1;
        switch (item.getMessageType()) {
            case 10:
                iconResId = R.drawable.icon_application;
                break;
            case 11:
                iconResId = R.drawable.icon_message;
                break;
            case 12:
                iconResId = R.drawable.icon_task;
                break;
            case 13:
                iconResId = R.drawable.icon_warn;
                break;
        }
        if (iconResId != -1) {
            helper.getView(R.id.message_icon).setBackgroundResource(iconResId);
        }

        // Any non-zero count shows the badge, and a zero count removes it from layout.
        if (item.getUnreadCount() != 0) {
            helper.setVisible(R.id.message_size, true)
                    .setText(R.id.message_size, String.valueOf(item.getUnreadCount()));
        } else {
            helper.setGone(R.id.message_size, true);
        }

        DateTime dateTime = new DateTime();
        // Only the first entry of typeList drives the title, content and time, so the list must
        // hold at least one entry.
        NoticeBean.TypeListBean typeListBean = item.getTypeList().get(0);
        helper.setText(R.id.message_title, typeListBean.getMessageTitle())
                .setText(R.id.message_content, typeListBean.getMessageContent())
                .setText(R.id.time, dateTime.getTimePoint(Long.valueOf(dateTime.toStringDate(typeListBean.getCreateTime()))));

        // Only the last row in the data hides its separator line.
        boolean isLastItem = getData().indexOf(item) == getData().size() - 1;
        if (isLastItem) {
            helper.setGone(R.id.image_line, true);
        }
    }
}
