/*
 * Builds one home-page section (a title, a nested RecyclerView and a "more" control) from a single
 * inflated layout. Subclasses supply the layout manager, the adapter, item spacing, drawing and
 * click handling through overridable hooks. The constructor registers the holder with the owner's
 * lifecycle, binds the views and then wires the RecyclerView, so every hook it calls runs before
 * any subclass constructor body. Callers place childView into an outer adapter with
 * addHeaderToAdapter and feed items with setData or addData. When the owner is destroyed, the
 * holder unregisters itself and drops its context and its root view.
 */
package com.obbedor.fun.business.home.ui.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;

import java.util.List;

/**
 * T is the item type and A is the adapter built by attachAdapter. A must be a BaseQuickAdapter so
 * the holder can register click listeners and push data into it.
 */
public abstract class GameHeaderHolder<T, A extends BaseQuickAdapter<T, BaseViewHolder>> implements DefaultLifecycleObserver {

    public Context mContext;
    /**
     * Root of the inflated section. addHeaderToAdapter hands this view to an outer adapter, and
     * release sets it to null.
     */
    public View childView;
    public LinearLayout header_right_more_layout;
    public RecyclerView contentRecyclerView;
    public TextView mTitleText;
    public TextView moreGameText;
    public ImageView moreGameIcon;
    public LinearLayout headerBottomMoreLayout;

    /**
     * Set once by setupRecyclerView during the base constructor, so it already exists when a
     * subclass constructor body runs.
     */
    public A adapter;
    public int columnId;
    public String columnName;

    /**
     * Optional, and every caller checks it for null; subclasses notify it with no arguments before
     * they navigate on a click.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * Consulted by subclasses before a download starts; in the shown subclasses, a null listener
     * blocks the download.
     */
    public OnCheckFilePermissionListener onCheckFilePermissionListener;

    /**
     * Registration with the lifecycle comes first, so that onDestroy can later remove this
     * observer.
     */
    public GameHeaderHolder(LifecycleOwner lifecycleOwner, Context mContext, boolean isRightMoreIcon) {
        lifecycleOwner.getLifecycle().addObserver(this);
        this.mContext = mContext;
        childView = View.inflate(mContext, R.layout.recycler_item_game_header, null);
        mTitleText = childView.findViewById(R.id.header_title_text);
        header_right_more_layout = childView.findViewById(R.id.header_right_more_layout);
        contentRecyclerView = childView.findViewById(R.id.game_header_recyclerview);
        moreGameText = childView.findViewById(R.id.more_game_text);
        headerBottomMoreLayout = childView.findViewById(R.id.header_bottom_more_layout);
        moreGameIcon = childView.findViewById(R.id.more_game_icon);

        // The inner list sits inside an outer list, so it takes no part in nested scrolling and
        // has no change animations.
        contentRecyclerView.setNestedScrollingEnabled(false);
        contentRecyclerView.setItemAnimator(null);

        // isCanScroll is called here, during the base constructor, so overrides must not depend on
        // subclass fields.
        if (!this.isCanScroll()) {
            contentRecyclerView.setNestedScrollingEnabled(false);
            contentRecyclerView.setHasFixedSize(false);
            contentRecyclerView.setFocusable(false);
        }

        // isRightMoreIcon picks the "more" control: true shows the right one, false shows the
        // bottom one. Only the chosen control gets the click listener, and both lead to
        // loadMoreGame.
        header_right_more_layout.setVisibility(isRightMoreIcon ? View.VISIBLE : View.GONE);
        headerBottomMoreLayout.setVisibility(isRightMoreIcon ? View.GONE : View.VISIBLE);
        //更多记录
        (isRightMoreIcon ? header_right_more_layout : headerBottomMoreLayout).setOnClickListener(v -> loadMoreGame());
        setupRecyclerView();
    }

    /**
     * The layout manager is set before the adapter, and the click listeners are attached only once
     * the adapter exists. The decoration forwards to onItemOffsets and drawItemDecoration, which
     * do nothing unless overridden.
     */
    private void setupRecyclerView() {
        contentRecyclerView.setLayoutManager(this.generateLayoutManager());
        contentRecyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // The base call zeroes outRect, so onItemOffsets always starts from
                        // all-zero offsets and subclasses add to them.
                        super.getItemOffsets(outRect, view, parent, state);
                        onItemOffsets(outRect, view, parent, state);
                    }

                    @Override
                    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                        drawItemDecoration(c, parent, state);
                    }
                }
        );
        adapter = this.attachAdapter();
        contentRecyclerView.setAdapter(adapter);
        // Both lambdas forward to the holder's own overridable methods, so subclasses react to
        // clicks by overriding onItemClick and onItemChildClick.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> GameHeaderHolder.this.onItemChildClick(adapter1, view, position));
        adapter.setOnItemClickListener((adapter1, view, position) -> GameHeaderHolder.this.onItemClick(adapter1, view, position));
    }

    public boolean isCanScroll() {
        return true;
    }

    /**
     * Appends to the current items and does nothing when there is no adapter; setData replaces the
     * items instead.
     */
    public void addData(List<T> data) {
        if (adapter != null) {
            adapter.addData(data);
        }
    }

    /**
     * The parameter is the outer list's adapter, not this holder's. childView becomes its header
     * at index, so this must run before release nulls childView.
     */
    public final void addHeaderToAdapter(int index, BaseQuickAdapter adapter) {
        adapter.setHeaderView(childView, index);
    }

    /**
     * 加载更多游戏
     */
    public void loadMoreGame() {

    }

    public abstract RecyclerView.LayoutManager generateLayoutManager();

    public abstract A attachAdapter();

    public void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }

    public void drawItemDecoration(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    /**
     * Removes itself first so no further callbacks arrive. release then leaves mContext and
     * childView null.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        release();
    }

    /**
     * Lets several sections share one pool of recycled item views.
     */
    public void setContentRecyclerViewPool(RecyclerView.RecycledViewPool pool) {
        if (contentRecyclerView != null) {
            contentRecyclerView.setRecycledViewPool(pool);
        }
    }

    public void setTitleText(String titleText) {
        columnName = titleText;
        if (mTitleText != null) {
            mTitleText.setText(columnName);
        }
    }

    /**
     * Changes only the visibility of the right control; the click listener set in the constructor
     * stays in place.
     */
    public void setRightMoreIcon(boolean isShow) {
        if (header_right_more_layout != null) {
            header_right_more_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshMoreGameText(String text, int drawable) {
        if (moreGameText != null) {
            moreGameText.setText(text);
            moreGameIcon.setImageResource(drawable);
        }
    }

    public void setMoreGameTextVisible(boolean isShow) {
        if (headerBottomMoreLayout != null) {
            headerBottomMoreLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the whole item list. Subclasses may override this to reshape the data first.
     */
    public void setData(List<T> data) {
        if (adapter != null) {
            adapter.setNewInstance(data);
        }
    }

    public final A getAdapter() {
        return adapter;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getColumnId() {
        return columnId;
    }

    public OnItemClickListener getClickListener() {
        return onItemClickListener;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * The inner RecyclerView keeps its adapter; only its child views are removed.
     */
    public final void release() {
        mContext = null;
        childView = null;
        if (contentRecyclerView != null) {
            contentRecyclerView.removeAllViews();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 注意:模版
     */
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    /**
     * 注意:模版
     */
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    public void setOnCheckFilePermissionListener(OnCheckFilePermissionListener onCheckFilePermissionListener) {
        this.onCheckFilePermissionListener = onCheckFilePermissionListener;
    }

    public OnCheckFilePermissionListener getPermissionListener() {
        return onCheckFilePermissionListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnCheckFilePermissionListener {
        boolean isGranted();
    }
}
