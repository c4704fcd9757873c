/*
 * Base for the paged game lists. initView builds a vertical RecyclerView around the adapter that
 * generateAdapter supplies. It sends item decoration, row clicks, child clicks and load-more to
 * hooks that subclasses override. onCreate creates a NewGameVM and feeds its app-list LiveData
 * into the abstract handleNewGameData. Subclasses share currentPage and mNewGameVM to request
 * pages and handle replies.
 */
package com.obbedor.fun.business.home.ui.more;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.home.vm.NewGameVM;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.eldatix.yblib.network.ResultConvert;

import java.util.List;

/**
 * @Describe 游戏列表基类
 */
public abstract class MoreGameFragment<T extends BaseQuickAdapter> extends BaseFragment {

    /**
     * 每页展示的APP个数
     */
    public static final int PER_PAGE_LIMIT_COUNT = 10;

    /**
     * Created in onCreate, and each subclass checks it for null before it makes a request.
     */
    public NewGameVM mNewGameVM;
    /**
     * Page number of the latest request, starting at 1. Subclasses set it and step it up or back.
     */
    public int currentPage;
    /**
     * Assigned in initView, so getAdapter returns null until then.
     */
    public T adapter;

    public final T getAdapter() {
        return this.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_game;
    }

    @Override
    public void initView(View rootView) {
        // The layout returned by getLayoutId must contain a view with this id.
        RecyclerView recyclerView = rootView.findViewById(R.id.mRecyclerView);
        // 1. 基础设置
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // 2. 装饰
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The default offsets are applied first, and the hook then adjusts the same Rect.
                super.getItemOffsets(outRect, view, parent, state);
                MoreGameFragment.this.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                MoreGameFragment.this.addItemDecoration(c, parent, state);
            }
        });

        // 3. 适配器
        adapter = generateAdapter();
        recyclerView.setAdapter(adapter);
        // With no item animator, rows redrawn after download updates or notifyDataSetChanged
        // change without an animation.
        recyclerView.setItemAnimator(null);

        // 4. 事件处理
        adapter.setOnItemClickListener(this::onAdapterItemClick);
        adapter.setOnItemChildClickListener(this::onAdapterItemChildClick);
        // Once load-more is enabled, reaching the list's end calls onLoadMore, which does nothing
        // unless a subclass overrides it.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * The default adds no spacing, and the default onDraw hook below draws nothing.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }

    public void addItemDecoration(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    /**
     * item 点击
     */
    public void onAdapterItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    public void onLoadMore() {

    }

    /**
     * item中子view点击
     */
    public void onAdapterItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    public abstract T generateAdapter();

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to this fragment gives each list fragment its own instance and
        // its own LiveData.
        mNewGameVM = new ViewModelProvider(this).get(NewGameVM.class) ;
        // Replies, whether success or failure, reach handleNewGameData only while this fragment's
        // lifecycle is active.
        mNewGameVM.getAppInfoList().observe(this, this::handleNewGameData);
    }

    public abstract void handleNewGameData(ResultConvert<List<AppInfo>> result);

}
