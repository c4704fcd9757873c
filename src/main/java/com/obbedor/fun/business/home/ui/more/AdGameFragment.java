/*
 * Shows a paged list of games for the column id stored in its arguments, with extra space above
 * each row. Tapping a row opens the game's detail page, and tapping its download button starts the
 * download. fetchData asks the base class's NewGameVM for page 1, and onLoadMore asks for the next
 * page. Every reply comes back through handleNewGameData, which the base class subscribes to the
 * view model's LiveData. A good reply goes to loadGameListData, which replaces the list on page 1
 * and appends later pages. EventBus registration between onCreate and onDestroy lets download
 * events refresh row status.
 */
package com.obbedor.fun.business.home.ui.more;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.AdGameAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.eldatix.yblib.network.ResultConvert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AdGameFragment extends MoreGameFragment<AdGameAdapter> {

    public static final String TAG = AdGameFragment.class.getSimpleName();

    /**
     * 列表间距
     */
    public static final int INTERVAL_HEIGHT = 12;

    /**
     * Read from the arguments in fetchData and reused by onLoadMore for each later page, so
     * load-more depends on fetchData having run first.
     */
    public int columnId;
    public boolean firstBoot = true;

    public final int[] adPlaceholder = {0, 0};

    /**
     * 拉取数据
     */
    private void fetchData() {
        // Without arguments nothing is requested, the loading view is not shown, and columnId
        // keeps its previous value (0 at first).
        if (getArguments() == null) return;
        currentPage = 1;
        // The key matches the one newInstance writes and MoreListActivity puts in its intent.
        columnId = getArguments().getInt("GAME_COLUMN_ID");
        if (mNewGameVM != null) {
            showLoading();
            // No value is returned here; the reply arrives later through handleNewGameData.
            mNewGameVM.requestNewGameList(this, columnId, currentPage, PER_PAGE_LIMIT_COUNT);
        }
    }

    public static AdGameFragment newInstance(int columnId) {
        AdGameFragment adGameFragment = new AdGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_COLUMN_ID", columnId);
        adGameFragment.setArguments(bundle);
        return adGameFragment;
    }

    @Override
    public AdGameAdapter generateAdapter() {
        return new AdGameAdapter();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // dp2px converts the 12 dp gap to pixels for the screen density; at density 3 it gives 36
        // px.
        int tb = SizeUtils.dp2px(INTERVAL_HEIGHT);
        // Only the top edge grows, on top of the offset the base decoration already set, so every
        // row gets the gap, including the first one.
        outRect.set(outRect.left, outRect.top + tb, outRect.right, outRect.bottom);
    }

    @Override
    public void handleNewGameData(ResultConvert<List<AppInfo>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed later page undoes the increment from onLoadMore. If page 3 fails,
                // currentPage goes back to 2, so the next load-more asks for page 3 again. A
                // failed first page shows the error view instead.
                if (currentPage > 1) {
                    currentPage--;
                    getAdapter().getLoadMoreModule().loadMoreFail();
                } else {
                    showErrorView(getString(R.string.list_load_failed), R.mipmap.ic_list_error);
                }
            }

            @Override
            public void onSuccess(List<AppInfo> resultValue) {
                loadGameListData(resultValue);
            }
        });
    }

    @Override
    public void initData() {
        fetchData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        getAdapter().addChildClickViewIds(R.id.imgDown);
    }

    public void loadGameListData(List<AppInfo> value) {
        // The load-more footer is settled before the new data is applied or the end is marked.
        getAdapter().getLoadMoreModule().loadMoreComplete();
        if (value != null && value.size() != 0) {
            if (currentPage == 1) {
                // Replacing rather than appending lets refreshData reset a list that already holds
                // several pages.
                getAdapter().setNewInstance(value);
                // The loading view is hidden when the first page arrives, empty or not.
                hideLoading();
            } else {
                getAdapter().addData(value);
            }
        } else {
            if (currentPage == 1) hideLoading();
            // A null or empty page ends paging, so scrolling triggers no further requests.
            getAdapter().getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tap is ignored unless checkPermission passes.
        if (!checkPermission()) return;
        AppInfo item = getAdapter().getItem(position);
        // The adapter and position are passed along with the item, together with the fixed tag
        // MY_GAME_PAGE.
        GameInfoManager.downloadStarter(getAdapter(), item, position, "MY_GAME_PAGE");
    }

    @Override
    public void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppInfo item = getAdapter().getItem(position);
        // Items with id -1 open no detail page.
        if (item.getId() == -1) return;
        GameDetailActivityV2.startGameDetailActivity(mContext, item.getId(), item.getDetailType()) ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits event delivery to the fragment's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        if (mNewGameVM != null) {
            currentPage++;
            mNewGameVM.requestNewGameList(this, columnId, currentPage, PER_PAGE_LIMIT_COUNT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downLoadInfoEntity) {
        // Events are dropped while canReceiverEventBus is false.
        if (!canReceiverEventBus) return;
        AdGameAdapter adapter = getAdapter();
        // The adapter is assigned only in the base initView, so it is null before the view exists.
        if (adapter == null) return;
        // Rows are matched to the event by its download URL.
        GameInfoManager.syncStatusFindAppInfoList(downLoadInfoEntity.getUrl(), adapter);
    }

    @Override
    public void refreshData() {
        fetchData();
    }

    /**
     * Redraws every row from the data already held, without a network request. MoreListActivity
     * calls this after the user returns from the download manager.
     */
    public void updateList() {
        if (getAdapter() == null) return;
        getAdapter().notifyDataSetChanged();
    }
}
