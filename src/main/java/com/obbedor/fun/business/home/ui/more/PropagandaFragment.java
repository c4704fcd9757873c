/*
 * A paged list of games for the column id stored in its arguments, using the same request and
 * reply flow as AdGameFragment with PropagandaAdapter. fetchData requests page 1 from the shared
 * NewGameVM, and onLoadMore requests the next page. handleNewGameData sends good replies to
 * loadGameListData and rolls the page number back on failure. Compared with AdGameFragment, it
 * shows no loading view, adds no row spacing and opens the detail page for every row. Download
 * events received through EventBus update row status.
 */
package com.obbedor.fun.business.home.ui.more;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.PropagandaAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.eldatix.yblib.network.ResultConvert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PropagandaFragment extends MoreGameFragment<PropagandaAdapter> {

    /**
     * Set in fetchData and reused by onLoadMore, so later pages stay in the same column.
     */
    public int columnId;

    private void fetchData() {
        // Without arguments no request is made, and columnId keeps its previous value.
        if (getArguments() == null) return;
        currentPage = 1;
        columnId = getArguments().getInt("GAME_COLUMN_ID");
        if (mNewGameVM != null) {
            // No loading view is shown here, so the first page appears with no placeholder.
            mNewGameVM.requestNewGameList(this, columnId, currentPage, PER_PAGE_LIMIT_COUNT);
        }
    }

    public static PropagandaFragment newInstance(int columnId) {
        PropagandaFragment propagandaFragment = new PropagandaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_COLUMN_ID", columnId);
        propagandaFragment.setArguments(bundle);
        return propagandaFragment;
    }

    @Override
    public PropagandaAdapter generateAdapter() {
        return new PropagandaAdapter();
    }

    @Override
    public void handleNewGameData(ResultConvert<List<AppInfo>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AppInfo>>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed later page undoes onLoadMore's increment: failing on page 2 sets
                // currentPage back to 1, and the next load-more asks for page 2 again. A failed
                // first page shows the error view.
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
        // Only taps on this child view reach onAdapterItemChildClick.
        getAdapter().addChildClickViewIds(R.id.propaganda_download);
    }

    public void loadGameListData(List<AppInfo> value) {
        // The load-more footer is settled before the new data is applied or the end is marked.
        getAdapter().getLoadMoreModule().loadMoreComplete();
        if (value != null && value.size() != 0) {
            if (currentPage == 1) {
                // Page 1 replaces the whole list, which also resets it when refreshData runs.
                getAdapter().setNewInstance(value);
            } else {
                getAdapter().addData(value);
            }
        } else {
            // A null or empty page ends paging, so no further requests follow.
            getAdapter().getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The download starts only if checkPermission passes.
        if (!checkPermission()) return;
        AppInfo item = getAdapter().getItem(position);
        GameInfoManager.downloadStarter(getAdapter(), item, position, "MY_GAME_PAGE");
    }

    @Override
    public void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppInfo item = getAdapter().getItem(position);
        // Every row opens its detail page, whatever its id.
        GameDetailActivityV2.startGameDetailActivity(mContext, item.getId(), item.getDetailType()) ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime and released in onDestroy.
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
            // The page number goes up before the request, and handleNewGameData's failure branch
            // takes it back down.
            currentPage++;
            mNewGameVM.requestNewGameList(this, columnId, currentPage, PER_PAGE_LIMIT_COUNT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downLoadInfoEntity) {
        // Events are ignored while canReceiverEventBus is false.
        if (!canReceiverEventBus) return;
        PropagandaAdapter adapter = getAdapter();
        // The adapter exists only after initView, so events arriving before then are dropped.
        if (adapter == null) return;
        GameInfoManager.syncStatusFindAppInfoList(downLoadInfoEntity.getUrl(), adapter);
    }

    @Override
    public void refreshData() {
        // Refreshing starts again from page 1 and reuses fetchData's argument check.
        fetchData();
    }
}
