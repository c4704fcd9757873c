/*
 * Lists tappable message strings whose style depends on how many there are. setOptions replaces
 * the list and redraws every row. onBindViewHolder picks the multi or single text color and
 * background, sets the text and wires a click that reports the position and text to the listener
 * from setOnOptionClickListener. setOptions has to run before the list is laid out, because
 * getItemCount and binding read messages directly.
 */
package com.obbedor.fun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import java.util.List;

public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.MessageViewHolder> {

    public List<String> messages;

    public OnMessageClickListener clickListener;

    public void setOptions(List<String> messages) {
        this.messages = messages;
        // There is no diffing: notifyDataSetChanged rebinds every row after each replacement.
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // More than one message gives every row the multi style, and exactly one gives the single
        // style, so all rows share one look decided by the list size.
        if (messages.size() > 1) {
            MessageViewHolder.getTextView(holder).setTextColor(MessageViewHolder.getTextView(holder).getResources().getColor(R.color.home_message_text_multi));
            MessageViewHolder.getTextView(holder)
                    .setBackgroundResource(R.drawable.bg_message_multi);
        } else {
            MessageViewHolder.getTextView(holder).setTextColor(MessageViewHolder.getTextView(holder).getResources().getColor(R.color.white_text));
            MessageViewHolder.getTextView(holder)
                    .setBackgroundResource(R.drawable.bg_message_single);
        }
        MessageViewHolder.getTextView(holder).setText(messages.get(position));

        // The position is captured at bind time and the listener is checked at click time, so
        // clicks before a listener is set are ignored.
        MessageViewHolder.getTextView(holder).setOnClickListener(v -> {
            if (null != clickListener) {
                clickListener.onMessageClick(position, messages.get(position));
            }
        });
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_message,
                parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to setOptions.
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_answer);
        }

        public static TextView getTextView(MessageViewHolder holder) {
            return holder.textView;
        }
    }

    public interface OnMessageClickListener {
        /**
         * The second argument receives the message text shown at that position.
         */
        void onMessageClick(int pos, String url);
    }
}
