/*
 * A generic RecyclerView adapter that keeps its own copy of an item list and hands each per-item
 * decision to a BinderRegistry. The registry picks a view type for each item and position,
 * supplies the binder whose layout is inflated for that type, binds data into holders and is told
 * when a holder is recycled. A view type with no registered binder gets an empty FrameLayout
 * placeholder holder instead of an inflated layout. appendItems notifies only the inserted range,
 * while setItems replaces the whole list and redraws everything.
 */
package com.cmcm.cmgame.cube.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.list.binder.BinderRegistry;
import com.cmcm.cmgame.cube.list.binder.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装RecyclerView的适配器
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: the constructors and setItems copy elements into it, so later
     * changes to a caller's list are not seen here until setItems or appendItems is called again.
     */
    public List<T> items;
    public BinderRegistry binders;


    public MultiTypeAdapter() {
        this(new ArrayList<T>());
    }


    public MultiTypeAdapter(List<T> items) {
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        binders = new BinderRegistry<T>();
        notifyDataSetChanged();
    }


    /**
     * 注册绑定
     */
    public void registerItemType(int index, ItemBinder binder) {
        this.binders.register(index, binder);
    }


    public void registerItemType(ItemBinder binder) {
        this.binders.register(binder);
    }


    /**
     * 追加数据更新列表
     */
    public void appendItems(List<T> items) {
        // A null list is ignored and leaves the rows unchanged; an empty list inserts nothing and
        // notifies a range of zero.
        if (items == null) {
            return;
        }


        int start = this.items.size();
        this.items.addAll(items);
        int end = this.items.size();
        // Only the new rows are notified: with 10 existing items and 3 appended, start is 10 and
        // end is 13, so 3 rows are inserted at positions 10 to 12.
        notifyItemRangeInserted(start, end - start);
    }


    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        return binders.getItemViewType(items.get(position), position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The registry receives the holder's adapter position rather than the position argument.
        binders.bind(holder, items.get(position), holder.getAdapterPosition());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBinder binder = binders.getBinder(viewType);
        View view;
        if (binder != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        } else {
            // With no binder for this view type, the row is an empty FrameLayout with no layout
            // inflated.
            view = new FrameLayout(parent.getContext());
            return new PlaceholderViewHolder(view);
        }
        return binders.getBinder(viewType).createViewHolder(view);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        final int position = holder.getAdapterPosition();
        // A holder being recycled can have no adapter position (-1), or one past the end after
        // items were removed; in those cases the registry is not asked to recycle it.
        if (position < 0 || position >= items.size()) {
            return;
        }
        binders.recycle(holder, items.get(holder.getAdapterPosition()));
    }


    /**
     * Holder that wraps the empty FrameLayout used when a view type has no binder.
     */
    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
