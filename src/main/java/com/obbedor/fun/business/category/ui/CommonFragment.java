/*
 * Shows a paged list of apps for one game category that arrives as a Parcelable argument. initData
 * reads the category and observes CommonVM's list data; initView builds the list, the error view
 * used as the empty view and the scroll listener. The first onResume starts page 1, and
 * handleListData either replaces the rows (page 1) or appends them (later pages). A further page
 * is requested only after the NestedScrollView reaches its bottom and re-enables the adapter's
 * load-more, whose listener raises page and calls the view model. EventBus download events and the
 * install check in onResume update the status of matching rows.
 */
package com.obbedor.fun.business.category.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.CommonCategoryAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.business.category.vm.CommonVM;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.eldatix.yblib.network.ResultConvert;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonFragment extends BaseFragment {
    public static final String HOME_INFO_TAG = "HOME_INFO_TAG";
    public RecyclerView recyclerGame;
    public NestedScrollView nestedScrollView;
    public CommonVM commonVM;
    /**
     * Page size sent to the view model; a page with fewer rows than this marks the end of the
     * list.
     */
    public int limit = 10;
    /**
     * Makes onResume start the first load only once, not on every return to the fragment.
     */
    public boolean firstLoad = true;
    /**
     * One-based page number, raised before each load-more request and lowered again when that
     * request fails.
     */
    public int page = 1;
    public CommonCategoryAdapter adGameAdapter;
    public GameCategoryBean gameCategoryBean;
    public RecyclerView.ItemDecoration itemDecoration;
    public View errorView;
    public ImageView errorIcon;
    public TextView errorPromptText;
    public TextView errorText;
    public int index;
    /**
     * Set once a short page arrives; while true, reaching the bottom no longer re-enables
     * load-more.
     */
    public boolean isLoadFinish = false;

    /**
     * On failure past page 1, page is rolled back so the next load-more asks for the same page
     * again: page 3 fails, page becomes 2, and the next ++page requests 3 again. On a page-1
     * failure the rows are cleared so the adapter's empty view shows the network error prompt.
     */
    private void handleListData(ResultConvert<List<AppInfo>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onFailed(int code, String message) {
                if (page > 1) {
                    page--;
                    adGameAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    hideLoading();
                    adGameAdapter.getLoadMoreModule().loadMoreComplete();
                    errorPromptText.setText(getString(R.string.error_prompt_div));
                    adGameAdapter.setNewInstance(null);
                }
            }

            @Override
            public void onSuccess(List<AppInfo> list) {
                hideLoading();
                // An empty first page removes the top-margin decoration and clears the data, so
                // the empty view shows the category prompt instead of rows.
                if (list.size() == 0 && page == 1) {
                    recyclerGame.removeItemDecoration(itemDecoration);
                    errorPromptText.setText(getString(R.string.category_prompt));
                    adGameAdapter.setNewInstance(null);
                    return;
                }
                if (page == 1) {
                    adGameAdapter.setNewInstance(list);
                } else {
                    adGameAdapter.addData(list);
                }

                // With limit 10, a page of 7 rows ends the list; a full page of 10 turns auto
                // load-more off until the scroll listener turns it back on at the bottom.
                if (list.size() < limit) {
                    isLoadFinish = true;
                    adGameAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adGameAdapter.getLoadMoreModule().setAutoLoadMore(false);
                }
            }
        });
    }


    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerGame.setLayoutManager(linearLayoutManager);

        // Delegates to onItemOffsets, which adds a 13dp gap above every row.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                onItemOffsets(outRect, view, parent, state);
            }
        };
        recyclerGame.addItemDecoration(itemDecoration);

        adGameAdapter = new CommonCategoryAdapter();
        recyclerGame.setLayoutManager(linearLayoutManager);
        recyclerGame.setAdapter(adGameAdapter);
        // With no item animator, notifyItemChanged redraws a row's status without the default
        // change animation.
        recyclerGame.setItemAnimator(null);
        adGameAdapter.addChildClickViewIds(R.id.btn_install);

        adGameAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The install button starts a download only when checkPermission passes; otherwise the
            // click does nothing.
            if (checkPermission()) {
                // Remembers the clicked row.
                index = position;
                AppInfo appInfo = adGameAdapter.getItem(position);
                GameInfoManager.downloadStarter(adGameAdapter, appInfo, position, "MY_GAME_PAGE");
            }
        });

        adGameAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppInfo appInfo = adGameAdapter.getItem(position);
            // Rows whose id is -1 do not open the detail screen.
            if (appInfo.getId() == -1) {
                return;
            }
            GameDetailActivityV2.startGameDetailActivity(mContext, appInfo.getId(),appInfo.getDetailType());
        });

        // page is raised before the call, so the request is for the next page; nothing is
        // requested while the category is missing.
        adGameAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (gameCategoryBean != null) {
                commonVM.getList(this, limit, ++page, String.valueOf(gameCategoryBean.getId()));
            }
        });
    }

    public static CommonFragment newInstance(GameCategoryBean gameCategoryBean) {
        CommonFragment commonFragment = new CommonFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HOME_INFO_TAG, gameCategoryBean);
        commonFragment.setArguments(bundle);
        return commonFragment;
    }

    /**
     * Keeps the offsets already set and adds 13dp, converted to pixels, to the top offset only.
     */
    private void onItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int marginTop = SizeUtils.dp2px(13);
        outRect.set(outRect.left, outRect.top + marginTop, outRect.right, outRect.bottom);

    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            gameCategoryBean = getArguments().getParcelable(HOME_INFO_TAG);
        }
        commonVM = new ViewModelProvider(this).get(CommonVM.class);
        commonVM.getListData().observe(this, this::handleListData);
    }

    @Override
    public void initView(View view) {
        recyclerGame = view.findViewById(R.id.rcv_common);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Inflated with the list's parent only for layout parameters and not attached; onResume
        // later hands it to the adapter as the empty view.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_view, (ViewGroup) recyclerGame.getParent(), false);
        errorIcon = errorView.findViewById(R.id.iv_error);
        errorText = errorView.findViewById(R.id.tv_retry);
        errorPromptText = errorView.findViewById(R.id.tv_error_prompt);
        errorIcon.setImageResource(R.drawable.error_tip);
        errorText.setOnClickListener(view1 -> refreshData());
        initAdapter();
        // If setting the scroll listener throws NoClassDefFoundError, the error is printed and the
        // list stays without scroll-triggered paging.
        try {
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view12, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Fires at the exact bottom: with content 2000px tall and a viewport of 800px,
                // scrollY must equal 1200. Load-more is then re-enabled and marked complete so the
                // adapter can request the next page.
                if (scrollY == (view12.getChildAt(0).getMeasuredHeight() - view12.getMeasuredHeight())) {
                    if (!isLoadFinish) {
                        adGameAdapter.getLoadMoreModule().setAutoLoadMore(true);
                        adGameAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                }

            });
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so download events arrive for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view and the first load are set up only when a category was passed; without
        // one, the list stays blank.
        if (firstLoad) {
            firstLoad = false;
            if (gameCategoryBean != null) {
                adGameAdapter.setEmptyView(errorView);
                refreshData();
            }
        }

        AppInfo appInfo = GameInfoManager.checkInstall();
        // Only acts when the installed app is in this list. It overwrites the row holding that
        // app with status 6 and stores it.
        if (appInfo != null && adGameAdapter.getData().contains(appInfo)) {
            int position = adGameAdapter.getData().indexOf(appInfo);
            appInfo.setDownloadStatus(GameStatus.INSTALL);
            adGameAdapter.setData(position, appInfo);
            adGameAdapter.notifyItemChanged(position);
            GameInfoManager.insert(appInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downloadEevent) {
        // canReceiverEventBus lets the base class mute download events; while it is false, rows
        // are not re-synced.
        if (!canReceiverEventBus) {
            return;
        }
        if (adGameAdapter != null) {
            GameInfoManager.syncStatusFindAppInfoList(downloadEevent.getUrl(), adGameAdapter);
        }
    }

    @Override
    public void refreshData() {
        // Resets to page 1 so handleListData replaces rows instead of appending. gameCategoryBean
        // must already be set; onResume only calls this when it is, and the retry button sits in
        // the empty view that is attached on that same path.
        page = 1;
        showLoading();
        commonVM.getList(this, limit, page, String.valueOf(gameCategoryBean.getId()));
    }
}
