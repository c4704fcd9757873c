/*
 * Maps view types to item binders; the adapter asks it for each item's type, then binding and
 * recycling of a holder go to the binder under that holder's type.
 */
package com.cmcm.cmgame.cube.list.binder;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 绑定器注册表：view type 对应一个绑定器
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BinderRegistry<T> {

    /** The view type of items no binder takes (MultiTypeAdapter gives them an empty placeholder). */
    public static final int NO_BINDER = -1;

    private final SparseArray<ItemBinder> binders = new SparseArray<>();

    public void register(int viewType, ItemBinder binder) {
        binders.put(viewType, binder);
    }

    /** Registers under the next free view type. */
    public void register(ItemBinder binder) {
        // SparseArray keys are kept sorted, so the last key is the largest: keys 0, 1 and 5 give
        // 6.
        int viewType = binders.size() == 0 ? 0 : binders.keyAt(binders.size() - 1) + 1;
        binders.put(viewType, binder);
    }

    public ItemBinder getBinder(int viewType) {
        return binders.get(viewType);
    }

    public int getItemViewType(T item, int position) {
        // Binders are tried in ascending view type order, and the first that accepts the item
        // wins.
        for (int i = 0; i < binders.size(); i++) {
            if (binders.valueAt(i).isForViewType(item, position)) {
                return binders.keyAt(i);
            }
        }
        return NO_BINDER;
    }

    public void bind(RecyclerView.ViewHolder holder, T item, int position) {
        ItemBinder binder = binders.get(holder.getItemViewType());
        // A holder whose type has no binder, such as NO_BINDER, is left unbound.
        if (binder != null) {
            binder.bindView(holder, item, position);
        }
    }

    public void recycle(RecyclerView.ViewHolder holder, T item) {
        ItemBinder binder = binders.get(holder.getItemViewType());
        if (binder != null) {
            binder.recycle(holder);
        }
    }
}
