/*
 * Shows the games of one partition in a vertical list that pages in with load-more. newInstance
 * stores the partition in the arguments, and initView reads it back. initView also builds the list
 * and a shared empty/error view. initData creates the HomeVM and observes its game-list LiveData.
 * The first onResume, or the retry button, calls refreshData to request page 1, and onLoadMore
 * requests the pages after it. Each result goes through handleGameList to loadGameList or
 * loadGameListError, which read the shared page counter to decide between replacing and appending
 * the items and which refresh or load-more state to finish.
 */
package com.obbedor.fun.business.home.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.PartitionDetailsAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.business.home.vm.HomeVM;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.eldatix.yblib.network.ResultConvert;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * game partition details fragment
 */
public class PartitionDetailsFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Bundle key for the partition; newInstance writes it and initView reads it.
     */
    public static final String HOME_INFO_TAG = "HOME_INFO_TAG";
    /**
     * 1-based page of the request in flight. refreshData resets it to 1, onLoadMore increments it
     * before requesting, and loadGameListError rolls it back when a later page fails.
     */
    public int page = 1;
    /**
     * Page size sent with every request; a page shorter than this is treated as the last one.
     */
    public int limit = 8;
    /**
     * Makes onResume start loading only once.
     */
    public boolean firstLoad = true;

    public SmartRefreshLayout smartRefreshLayout;

    public RecyclerView recyclerGame;
    public TextView errorPromptText;

    //view model
    public HomeVM homeVM;

    /**
     * Stays null when the fragment has no arguments, and then refreshData and onLoadMore send no
     * request.
     */
    public PartitionBean partitionBean;

    //adapter
    public View errorView;
    public PartitionDetailsAdapter mPartitionDetailsAdapter;

    public static PartitionDetailsFragment newInstance(PartitionBean partitionBean) {
        PartitionDetailsFragment partitionDetailsFragment = new PartitionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HOME_INFO_TAG, partitionBean);
        partitionDetailsFragment.setArguments(bundle);
        return partitionDetailsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_partition_details;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            partitionBean = getArguments().getParcelable(HOME_INFO_TAG);
        }

        recyclerGame = view.findViewById(R.id.recyclerGame);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so page 1 is only loaded through refreshData.
        smartRefreshLayout.setEnableRefresh(false);

        // A single view serves both the empty state and the error state; only its text changes. It
        // has no parent because it is later handed to the adapter as its empty view.
        errorView = View.inflate(mContext, R.layout.layout_error, null);
        errorPromptText = errorView.findViewById(R.id.tvErrorText);
        ImageView imvError = errorView.findViewById(R.id.imvError);
        TextView tvRetry = errorView.findViewById(R.id.tvRetry);

        imvError.setImageResource(R.mipmap.ic_failure);
        // Retrying restarts from page 1.
        tvRetry.setOnClickListener(view1 -> refreshData());


        // Kept hidden until a load returns empty or fails.
        showAdapterErrorView(false);
        initAdapter();
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    /**
     * Loads the data the first time the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            refreshData();
        }
    }


    private void initAdapter() {

        recyclerGame.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                setupPartitionItemOffsets(outRect, view, parent);
            }
        });

        LinearLayoutManager mPartitionDetailsLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerGame.setLayoutManager(mPartitionDetailsLayoutManager);
        mPartitionDetailsAdapter = new PartitionDetailsAdapter();
        recyclerGame.setAdapter(mPartitionDetailsAdapter);
        // With no item animator, setNewInstance and addData update the list without animation.
        recyclerGame.setItemAnimator(null);

        mPartitionDetailsAdapter.setEmptyView(errorView);

        // Only the start button inside an item reports child clicks.
        mPartitionDetailsAdapter.addChildClickViewIds(R.id.mtvStart);
        mPartitionDetailsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.mtvStart) {
                // getItem can return null, so the launch and both tracking events happen only when
                // an item exists.
                AppInfo appInfo = mPartitionDetailsAdapter.getItem(position);
                if (null != appInfo) {
                    MobclickAgent.onEvent(Utils.getApp(), "immediately_listItem_begin_click");
                    SensorsTracker.track("immediately_listItem_begin_click");
                    LittleGameStater.startLittleGame(appInfo);
                }
            }
        });
    }

    /**
     * Adds 14dp above every item and 10dp extra below the last one. For example, with 8 items only
     * position 7 (size 8 minus 1) gets the extra bottom space.
     */
    private void setupPartitionItemOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int bottom = outRect.bottom;
        if (mPartitionDetailsAdapter.getData().size() - 1 == position) {
            bottom += SizeUtils.dp2px(10);
        }

        int top = SizeUtils.dp2px(14) + outRect.top;
        outRect.set(outRect.left, top, outRect.bottom, bottom);
    }

    @Override
    public void initData() {
        // The ViewModel is scoped to this fragment, so every partition page has its own HomeVM and
        // LiveData.
        homeVM = new ViewModelProvider(this).get(HomeVM.class);
        homeVM.getPartitionGameList().observe(this, this::handleGameList);
    }

    private void handleGameList(ResultConvert<List<AppInfo>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(List<AppInfo> data) {
                loadGameList(data);
            }

            @Override
            public void onFailed(int code, String message) {
                loadGameListError();
            }
        });
    }

    /**
     * Handles one page of results. An empty result ends paging, and an empty first page shows the empty prompt. A first
     * page replaces the list, and later pages append to it.
     */
    public void loadGameList(List<AppInfo> todayVipElectricList) {
        // Hides the loading that refreshData showed; later pages never showed it.
        if (page == 1) {
            hideLoadingSpecifyContent();
        }

        BaseQuickAdapter baseQuickAdapter = mPartitionDetailsAdapter;

        // An empty first page marks the end, then falls through to show the no-data prompt. An
        // empty later page only stops load-more and keeps the items already shown.
        if (todayVipElectricList.size() == 0) {
            if (page == 1) {
                smartRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            //empty data
            errorPromptText.setText(getString(R.string.no_order_list));
            showAdapterErrorView(true);
            // Clearing the data makes the adapter show errorView as its empty view.
            baseQuickAdapter.setNewInstance(null);
            return;
        }

        if (page == 1) {
            showContentView();
            baseQuickAdapter.setNewInstance(todayVipElectricList);
        } else {
            baseQuickAdapter.addData(todayVipElectricList);
        }

        if (page != 1) {//加载更多
            smartRefreshLayout.finishLoadMore(true);
        } else {//下拉刷新
            smartRefreshLayout.finishRefresh(true);
        }

        // For example, with limit 8, a page of 5 items means nothing follows, so the layout is
        // told there is no more data.
        if (todayVipElectricList.size() < limit) {
            smartRefreshLayout.finishRefreshWithNoMoreData();
        }
    }

    /**
     * A failed later page undoes the increment from onLoadMore, so the next load-more asks for the
     * same page again. For example, if page 3 fails, page returns to 2 and the next request is for
     * page 3. A failed first page clears the list and shows the error prompt with its retry
     * button.
     */
    public void loadGameListError() {
        if (page > 1) {
            //load more failed, roll back the page
            page = page - 1;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            //error data
            errorPromptText.setText(getString(R.string.error_try_again_later));
            showAdapterErrorView(true);
            mPartitionDetailsAdapter.setNewInstance(null);
            hideLoadingSpecifyContent();
            smartRefreshLayout.finishRefresh(false);
        }
    }

    private void showAdapterErrorView(boolean show) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshData() {
        // The reset happens before the homeVM check, so page is 1 even when no request is sent.
        page = 1;
        // homeVM is only set in initData; before that there is nothing to request through.
        if (homeVM == null) return;
        if (partitionBean != null) {
            showLoading();
            homeVM.requestPartitionGameList(this, page, limit, String.valueOf(partitionBean.getColumnId()));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (partitionBean != null) {
            // The pre-increment means the response is handled with page already set to the
            // requested number.
            homeVM.requestPartitionGameList(this, ++page, limit, String.valueOf(partitionBean.getColumnId()));
        }
    }
}
