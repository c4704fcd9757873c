/*
 * Feeds a looping list of games. getItemCount reports a huge count, and every position is mapped
 * back into items by modulo, so the same AppInfo list repeats without end. Each bind loads the
 * small icon, sets the name, clips the card to a 6dp rounded outline and wires a click that hands
 * the AppInfo to the listener given through setOnItemClickListener.
 */
package com.obbedor.fun.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class DynamicGameAdapter extends RecyclerView.Adapter {
    /**
     * The 6dp radius is converted to pixels once per adapter instance.
     */
    public final int radius = SizeUtils.dp2px(6);
    /**
     * The caller's list is stored as given, and every lookup below reads it directly.
     */
    public List<AppInfo> items;
    public Context context;
    public OnItemClickListener2 listener;

    public DynamicGameAdapter(List<AppInfo> items, Context context) {
        this.items = items;

        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_game,
                parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports Integer.MAX_VALUE rows when there are items, so scrolling effectively never reaches an end.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {

        // The modulo folds the position into the data range, and the divisor falls back to 1 so an
        // empty list does not divide by zero; the base method returns type 0 for any position.
        return super.getItemViewType(position % (items.size() <= 0 ? 1 : items.size()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions wrap around the data: with 5 items, position 12 binds index 12 % 5 = 2. An
        // empty list never gets here because the count is then 0.
        AppInfo appInfo = items.get(position % (items.size()));
        // RGB_565 decoding uses half the memory of ARGB_8888 but drops transparency.
        GlideApp.with(context).load(appInfo.getSmallIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).format(DecodeFormat.PREFER_RGB_565).into(((MyViewHolder)holder).icon);
        ((MyViewHolder)holder).title.setText(appInfo.getGameName());
        applyRoundOutline(((MyViewHolder) holder).container);
        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        holder.itemView.setOnClickListener((extremelyQuick) -> {
            if (appInfo != null  && listener != null) {

                listener.onItemClick(appInfo);

            }
        });
    }

    public interface OnItemClickListener2 {
        void onItemClick(AppInfo appInfo);
    }

    public final void applyRoundOutline(ConstraintLayout view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's measured size each time it is requested, so
                // it follows size changes.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ConstraintLayout container;
        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.home_little_game_icon);
            title = view.findViewById(R.id.home_little_game_title);
            container = view.findViewById(R.id.layout_game);
        }
    }

}
