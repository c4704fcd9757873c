/*
 * Shows a message list with two row kinds. Rows of message type 11 use the option layout, which
 * carries a two-column grid of choices; all other types use the plain message layout with an icon
 * chosen by type. A tap on a choice is passed to optionListener together with the message id.
 * messages must be set before the list is shown, because getItemCount reads it directly. activity
 * must be set before option holders are created, because it is the context of each nested grid's
 * layout manager.
 */
package com.obbedor.fun.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.NoticeBean;
import com.obbedor.fun.uicomponent.widget.MyDividerItem;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives option taps; it must be set before any option is tapped.
     */
    public OptionSelectListener optionListener;
    /**
     * Rebuilt on every option-row bind, so it only holds the options of the last bound row.
     */
    public List<String> options;
    public Activity activity;

    public static final int TYPE_OPTION = 1;
    private static final int TYPE_MESSAGE = 2;

    public List<NoticeBean.TypeListBean> messages;

    /**
     * Keep the most recently inflated view of each kind; each new holder overwrites them.
     */
    public View optionItemView, messageItemView;

    public interface OptionSelectListener {
        /**
         * 选中选项回调
         *
         * @param position 对应列表中的下标
         * @param id       消息id
         * @param option   选择的选项
         */
        void onOptionSelected(int position, String id, String option);
    }

    /**
     * Throws if messages has not been set.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 11 maps to the option layout; every other value maps to the plain layout.
        return messages.get(position).getMessageType() == 11 ? TYPE_OPTION : TYPE_MESSAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeBean.TypeListBean messageBean = messages.get(position);
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            optionViewHolder.getTimeView().setText(messageBean.getCreateTime());
            optionViewHolder.getContentView().setText(messageBean.getMessageContent());
            optionViewHolder.getIconView().setBackgroundResource(R.drawable.icon_message);
            options = new ArrayList<>();
            // Unanswered messages list all choices; answered ones show just the chosen option. For
            // example, "A,B,C" splits into three options, and "A,B," gives two, because split
            // drops trailing empty strings.
            if (TextUtils.isEmpty(messageBean.getSelectedOption())) {
                String[] optionArray = messageBean.getMessageOption().split(",");
                for (int i = 0; i < optionArray.length; i++) {
                    options.add(optionArray[i]);
                }
            } else {
                options.add(messageBean.getSelectedOption());
            }
            optionViewHolder.getOptionList().setOptions(options);
            // The listener is replaced on each bind. position1 is the index inside the nested
            // option list, and the message id comes from the bean captured for this row.
            optionViewHolder.getOptionList().setOnOptionClickListener((position1, option) -> {
                optionListener.onOptionSelected(position1, messageBean.getId(), option);
            });
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            messageViewHolder.getTimeView().setText(messageBean.getCreateTime());
            messageViewHolder.getContentView().setText(messageBean.getMessageContent());

            // Types 10, 12 and 13 get their own icons. Any other type sets none, so a recycled
            // holder keeps its earlier background.
            switch (messageBean.getMessageType()) {
                case 10:
                    messageViewHolder.getIconView().setBackgroundResource(R.drawable.icon_application);
                    break;
                case 11:
                    messageViewHolder.getIconView().setBackgroundResource(R.drawable.icon_message);
                    break;
                case 12:
                    messageViewHolder.getIconView().setBackgroundResource(R.drawable.icon_task);
                    break;
                case 13:
                    messageViewHolder.getIconView().setBackgroundResource(R.drawable.icon_warn);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Option rows and plain rows inflate different layouts; the holder type made here picks
        // the branch in onBindViewHolder.
        if (viewType == TYPE_OPTION) {
            optionItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_message, parent, false);
            return new OptionViewHolder(optionItemView);
        } else {
            messageItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new MessageViewHolder(messageItemView);
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, contentView;
        public ImageView iconView;
        public RecyclerView optionList;
        public HomeMessageAdapter optionAdapter;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            iconView = itemView.findViewById(R.id.icon_option);
            contentView = itemView.findViewById(R.id.tv_content);
            optionList = itemView.findViewById(R.id.option_list);

            // The nested adapter, decoration and layout manager are set up once per holder. Doing
            // this in bind would stack another 20 by 20 divider on every rebind.
            optionAdapter = new HomeMessageAdapter();
            GridLayoutManager manager = new GridLayoutManager(activity, 2);
            optionList.addItemDecoration(new MyDividerItem(20, 20));
            optionList.setLayoutManager(manager);
            optionList.setAdapter(optionAdapter);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        /**
         * Returns the nested adapter rather than the RecyclerView, which is what setOptions and
         * the click listener need.
         */
        private HomeMessageAdapter getOptionList() {
            return optionAdapter;
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, contentView;
        public ImageView iconView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_message_time);
            iconView = itemView.findViewById(R.id.icon_message);
            contentView = itemView.findViewById(R.id.tv_message_content);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public ImageView getIconView() {
            return iconView;
        }
    }
}
