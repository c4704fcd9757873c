/*
 * Supplies the footer layout and its four state views to BaseLoadMoreView, which switches among
 * them as loading goes on. The root is inflated once. Each getter then looks up one child by id in
 * the holder built from that root, so the layout must hold all four ids.
 */
package com.obbedor.fun.uicomponent.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;

/**
 * The app-wide load-more footer of the lists: loading, "click to retry" on failure, "no more" at
 * the end.
 */
public class RvGlobalLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it to the parent; the adapter places the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
