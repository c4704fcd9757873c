/*
 * Builds a list section that sits as a header view inside another BaseQuickAdapter. The
 * constructor inflates the section layout, wires its clear bar, its expand/collapse bar and its
 * nested RecyclerView, then asks the subclass for a layout manager and an adapter. Taps on the
 * bars, rows and row buttons go to overridable hooks that do nothing by default, and item offsets
 * and drawing are handed off the same way. Callers feed rows through setData or addData and place
 * the section with addHeaderToAdapter. The holder observes the given lifecycle, and onDestroy
 * drops the context and the inflated view, so header and text calls belong before destruction.
 */
package com.obbedor.fun.business.mine.game.ui.header;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row type shown by the nested list and A is its adapter type; subclasses supply both
 * through generateLayoutManager and attachAdapter.
 */
public abstract class DownManageHeaderHolder<T, A extends BaseQuickAdapter<T, BaseViewHolder>> implements DefaultLifecycleObserver {
    public TextView mTitleText;
    public RecyclerView contentRecyclerView;
    public LinearLayout header_right_clear_layout;
    public LinearLayout headerBottomMoreLayout;
    public TextView moreGameText;
    public ImageView moreGameIcon;
    /**
     * Chooses what a tap on the bottom bar does: true calls loadMoreGame and false calls hideGame;
     * setMoreGameTextHide keeps it in step with the bar's text and arrow.
     */
    public boolean is_more = false;
    public List<AppInfo> allAppInfoList = new ArrayList<>();
    public Context mContext;
    public View childView;
    public String columnName;
    public A adapter;
    public NotifyAdapterListener notifyAdapterListener;
    public RemoveDownListener removeDownListener;

    public int columnId;

    /**
     * Registering as an observer here is what later delivers onDestroy and the release of
     * references. isShowRightClear shows exactly one of the two bars: true shows the clear bar and
     * hides the bottom more bar, false does the reverse.
     */
    public DownManageHeaderHolder(LifecycleOwner owner, Context context,boolean isShowRightClear) {
        owner.getLifecycle().addObserver(this);
        mContext = context;
        childView = View.inflate(context, R.layout.item_down_header, null);
        mTitleText = childView.findViewById(R.id.header_top_title_text);
        header_right_clear_layout = childView.findViewById(R.id.header_right_clear_layout);
        contentRecyclerView = childView.findViewById(R.id.header_content_layout_design);
        moreGameText = childView.findViewById(R.id.more_game_text);
        headerBottomMoreLayout = childView.findViewById(R.id.header_bottom_more_layout);
        moreGameIcon = childView.findViewById(R.id.more_game_icon);
        // With nested scrolling off, the list does not take part in nested scrolling, so it moves
        // with the outer list it is embedded in.
        contentRecyclerView.setNestedScrollingEnabled(false);
        // With no item animator, change notifications redraw rows in place without the default
        // change animation.
        contentRecyclerView.setItemAnimator(null);
        header_right_clear_layout.setVisibility(isShowRightClear?View.VISIBLE:View.GONE);
        headerBottomMoreLayout.setVisibility(isShowRightClear?View.GONE:View.VISIBLE);
        header_right_clear_layout.setOnClickListener(v -> {
            clearGame();
        });
        headerBottomMoreLayout.setOnClickListener(v -> {
            if (is_more) {
                loadMoreGame();
            } else {
                hideGame();
            }
        });
        // setupRecyclerView calls the abstract generateLayoutManager and attachAdapter from this
        // constructor, before a subclass's own field initializers and constructor body have run,
        // so implementations must not depend on subclass fields.
        setupRecyclerView();
    }

    /**
     * The layout manager and decoration are installed before the adapter, and the click listeners
     * can only be attached once attachAdapter has returned the adapter.
     */
    private void setupRecyclerView() {
        contentRecyclerView.setLayoutManager(generateLayoutManager());
        contentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The super call resets outRect to zero offsets, so onItemOffsets starts from an
                // empty rectangle and only needs to set the sides it wants.
                super.getItemOffsets(outRect, view, parent, state);
                onItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                drawItemDecoration(c, parent, state);
            }
        });
        adapter = attachAdapter();
        contentRecyclerView.setAdapter(adapter);
        //添加点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Dispatches by the id of the tapped child view. The adapter must register a child
                // view id for child clicks before either hook can receive it, and any other id is
                // ignored.
                switch (view.getId()) {
                    case R.id.imv_clear_download:
                        onClearItem(adapter, view, position);
                        break;
                    case R.id.download_view:
                        onItemChildBt(adapter, view, position);
                        break;
                    default:

                        break;
                }
            }
        });
        // Whole-row taps go to the onItemClick hook. The qualified this is needed because the
        // listener's own method has the same name and signature.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DownManageHeaderHolder.this.onItemClick(adapter, view, position);
            }
        });
    }

    /***
     * 清除操作
     */
    public void clearGame(){}
    /***
     * 隐藏游戏回调{@link #headerBottomMoreLayout}不为null有效
     */
    public void hideGame(){}
    /***
     * 显示更多游戏回调{@link #headerBottomMoreLayout}不为null有效
     */
    public void loadMoreGame(){}
    /**
     * 添加 item 所需要的操作按钮点击事件
     **/
    public void onItemChildBt(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    /***
     * 清除,如果使用请添加{@link R.id.imv_clear_download}
     */
    public void onClearItem(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    /**
     * 初始 RecyclerView 的 Layout Manger 用于申明列数.
     * 不同的 Holder 可通过配置不同 Layout Manager 来修改 页面样式
     */
    public abstract RecyclerView.LayoutManager generateLayoutManager();


    /**
     * 设置 item 偏移
     */
    public void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * 实现绘制在RecycleView上的装饰器.
     */
    public void drawItemDecoration(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    /**
     * 创建内容列表的适配器
     */
    public abstract A attachAdapter();


    public final A getAdapter() {
        return adapter;
    }

    /***添加数据*/
    public void addData( List<T> data) {
        // The null checks only matter if attachAdapter returned null. addData appends to the
        // current rows, while setData hands the list to the adapter as its new backing list and
        // replaces everything shown.
        if (adapter != null)
            adapter.addData(data);
    }

    /***设置数据*/
    public void setData( List<T> data) {
        if (adapter != null)
            adapter.setNewInstance(data);
    }

    public void setTitleText(String text) {
        // The raw text is stored in columnName before the view check, so getColumnName returns it
        // even when there is no title view.
        columnName = text;
        if (mTitleText != null) {
            mTitleText.setText(text);
        }
    }
    public void setMoreGameTextVisible(boolean visible) {
        if (headerBottomMoreLayout != null) {
            headerBottomMoreLayout.setVisibility(visible ?View.VISIBLE:View.GONE);
        }
    }
    public void setTitleTextVisible(boolean visible) {
        if (mTitleText != null) {
            mTitleText.setVisibility(visible ?View.VISIBLE:View.GONE);
        }
    }
    /**
     * true makes the clear bar visible and false hides it with GONE.
     */
    public void setRightMoreIcon(boolean hideRightMore) {
        if (header_right_clear_layout != null) {
            header_right_clear_layout.setVisibility(hideRightMore?View.VISIBLE:View.GONE);
        }
    }
    /**
     * Always makes the bottom bar visible, overriding an earlier setMoreGameTextVisible(false).
     * true shows the more text with the down arrow. This reads mContext, so call it before
     * release.
     */
    public void setMoreGameTextHide( boolean hideMoreGame) {
        if (moreGameText != null) {
            // After true, a tap on the bar calls loadMoreGame; after false, it calls hideGame.
            is_more = hideMoreGame;
            headerBottomMoreLayout.setVisibility(View.VISIBLE);
            moreGameText.setText(mContext.getString(hideMoreGame ?R.string.more_game: R.string.fold_up));
            moreGameIcon.setImageResource(hideMoreGame ?R.drawable.arrow_down: R.drawable.arrow_up);
        }
    }
    /***
     * 添加Header
     */
    public final void addHeaderToAdapter(int index, BaseQuickAdapter attachAdapter) {
        // Puts the inflated section into another adapter's header area at the given index.
        // removeHeaderToAdapter looks up the same childView object, and release sets it to null,
        // so both calls belong before onDestroy.
        attachAdapter.setHeaderView(childView, index);
    }

    /***
     * 移除Header
     */
    public final void removeHeaderToAdapter(BaseQuickAdapter attachAdapter) {
        attachAdapter.removeHeaderView(childView);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The holder unregisters itself first; release then drops mContext and childView and
        // removes the list's child views.
        owner.getLifecycle().removeObserver(this);
        //主动释放引用
        release();
    }

    public String getColumnName() {
        return columnName;
    }

    public void setNotifyAdapterListener(NotifyAdapterListener notifyAdapterListener) {
        this.notifyAdapterListener = notifyAdapterListener;
    }

    public void setRemoveDownListener(RemoveDownListener removeDownListener) {
        this.removeDownListener = removeDownListener;
    }

    /**
     * Stored only through its setter; nothing in this class calls these methods.
     */
    public interface NotifyAdapterListener {
        void notifyAdapter(AppInfo appInfo);

        void clearItemDowning(AppInfo appInfo, int position);

        void removeDowning();
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public interface RemoveDownListener {
        void removeDownComplete();
    }

    /***
     * 主动释放
     */
    public final void release(){
        // Only the context and the inflated view are set to null; the title, the bars and the
        // adapter keep their references.
        mContext = null;
        childView = null;
        if (contentRecyclerView != null){
            contentRecyclerView.removeAllViews();
        }
    }
}
