/*
 * Abstract adapter contract exposing only an item count and a view per position.
 */
package app.adapter;

import android.view.View;

/**
 * 适配器只要表达公共的两个方法即可
 */
public abstract class BaseViewAdapter<T> {

    public abstract View getItemView(int position);

    public abstract int getItemCount();

}
