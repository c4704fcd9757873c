package com.cmcm.cmgame.cube.list.binder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种列表项的绑定器：布局、ViewHolder 的创建、绑定与回收
 */
public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> {

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View itemView);

    public abstract void bindView(VH holder, T item, int index);

    public void recycle(VH holder) {
    }

    /** Whether this binder shows the item; the registry asks the binders in the order they were registered. */
    public boolean isForViewType(T item, int position) {
        return true;
    }
}
