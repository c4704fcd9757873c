/*
 * Shows the user's paged list of little-game records: played games when the intent flag is true,
 * installed games otherwise. A recommended-games row appears when that list is empty. initData
 * observes three LiveData streams from LittleGameVM, then requests the recommendations and page 1;
 * load-more requests each next page. localPage holds the last requested page. It is rolled back on
 * failure and reset to 0 when the list empties, which lets onResume reload from page 1 after the
 * activity was stopped. The clear action asks the view model to delete the shown records and
 * empties the list on success.
 */
package com.obbedor.fun.business.history.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.adapter.LittleGamePageAdapter;
import com.obbedor.fun.adapter.SingleRowGameAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.business.detail.ui.H5GameDetailActivity;
import com.obbedor.fun.business.history.vm.LittleGameVM;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;

import java.util.List;

/**
 * 小游戏更多（安装、试玩）页面
 */
public class LittleGameListActivity extends BaseActivity {

    /**
     * Intent extra key. True shows the played list and false the installed list, as the title
     * choice in initView shows.
     */
    public static final String REQUEST_PER_MONTH = "REQUEST_PER_MONTH";
    public RecyclerView mRecyclerView;
    public RecyclerView mRecommendList;
    public ConstraintLayout singleRowRoot;
    public TextView recommendTitleText;
    public LittleGameVM littleGameVM;
    public LittleGamePageAdapter mLittleGamePageAdapter;
    public SingleRowGameAdapter mSingleRowGameAdapter;
    public boolean perMonth = false;
    /**
     * Last requested page, 0 when nothing is loaded. It is pre-incremented before each request, so
     * the first request asks for page 1.
     */
    public int localPage = 0;
    /**
     * Set in onStop and consumed in onResume, so a reload happens only on returning after the
     * activity was stopped.
     */
    public boolean executeStop;

    public static void startLittleGamePage(Context context, boolean isPerMonth) {
        Intent intent = new Intent(context, LittleGameListActivity.class);
        intent.putExtra(REQUEST_PER_MONTH, isPerMonth);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_littlegame_list;
    }

    @Override
    public void initData() {
        littleGameVM = new ViewModelProvider(this).get(LittleGameVM.class);
        littleGameVM.getLittleGameRecordData().observe(this, response -> handleLittleGameRecordData(response));
        littleGameVM.getRecommendGameListData().observe(this, response -> handeRecommendGameListData(response));
        littleGameVM.cleanRecordsData().observe(this, response -> handleCleanGameRecords(response));
        if (littleGameVM != null) {
            littleGameVM.requestRecommendGameList(this);
            // The pre-increment makes this first request ask for page 1.
            littleGameVM.requestLittleGames(this, perMonth, ++localPage);
        }
    }

    private void handeRecommendGameListData(ResultConvert<PartitionBean> response) {
        response.handleConvertResult(new ResultConvert.ResultCovertCallback<PartitionBean>() {
            @Override
            public void onSuccess(PartitionBean response) {
                handleRecommendData(response);
            }

            // Recommendation failures are ignored, and the row keeps whatever it last showed.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void handleRecommendData(PartitionBean response) {
        if (response == null) {
            return;
        }
        List<AppInfo> gameList = response.getGameAppInfos();
        recommendTitleText.setText(response.getColumnName());
        mSingleRowGameAdapter.setNewInstance(gameList);
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT_TEXT).setRightText(R.string.txt_clean).setLeftIcon(R.drawable.back_black).setRightTextColor(getResources().getColor(R.color.color_3399FF)).addClickListener(XhActionBar.LEFT_ICON_MASK, v -> {
            finish();
        }).addClickListener(XhActionBar.RIGHT_TEXT_MASK, v -> {
            cleanRecords();
        }).build();
        mRecyclerView = findViewById(R.id.collect_list);
        singleRowRoot = findViewById(R.id.single_row_root);
        mRecommendList = findViewById(R.id.recommend_list);
        recommendTitleText = findViewById(R.id.recommend_title);
        ((ImageView) findViewById(R.id.empty_image)).setImageResource(R.drawable.icon_listempty);
        setupRecyclerView();
        perMonth = getIntent().getBooleanExtra(REQUEST_PER_MONTH, false);
        getXhActionBar().setCenterText(perMonth ? R.string.txt_play : R.string.txt_install);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mLittleGamePageAdapter = new LittleGamePageAdapter());
        mLittleGamePageAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_view, null));
        // Each load-more asks for the page after localPage. The failure handler undoes the
        // increment, so a retry repeats the same page.
        mLittleGamePageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (littleGameVM != null) {
                littleGameVM.requestLittleGames(this, perMonth, ++localPage);
            }
        });
        mLittleGamePageAdapter.addChildClickViewIds(R.id.tv_play);
        mLittleGamePageAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // 子控件的单击事件
            LittleGameRecord gameRecord = mLittleGamePageAdapter.getItem(position);
            if (view.getId() == R.id.tv_play) {
                // 单击开始游戏
                if (gameRecord.getShowTypeId() == 3) {
                    AppInfo item = new AppInfo();
                    item.setGameDownloadUrl(gameRecord.getScreenPicture());
                    H5GameDetailActivity.startActivity(LittleGameListActivity.this, item);
                } else {
                    LittleGameStater.startLittleGame(gameRecord);
                }
            }
        });
        // Recommendations are laid out in a grid of 5 columns.
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 5);
        mRecommendList.setLayoutManager(recommendLayoutManager);
        mRecommendList.setAdapter(mSingleRowGameAdapter = new SingleRowGameAdapter());
        mSingleRowGameAdapter.setOnItemClickListener((adapter, view, position) -> {
            LittleGameStater.startLittleGame(mSingleRowGameAdapter.getItem(position));
        });
    }

    private void handleLittleGameRecordData(ResultConvert<List<LittleGameRecord>> response) {
        response.handleConvertResult(new ResultConvert.ResultCovertCallback<List<LittleGameRecord>>() {

            @Override
            public void onSuccess(List<LittleGameRecord> response) {
                mLittleGamePageAdapter.getLoadMoreModule().loadMoreComplete();
                // An empty first page means there are no records, so the list goes to the empty
                // state and the recommendations row is shown.
                if (localPage == 1 && response.size() == 0) {
                    cleanGameRecords();
                    return;
                }
                // A page with fewer than 8 items ends paging. For example, 5 items on page 1 give
                // loadMoreEnd(true), 0 items on page 2 give true, and 5 items on page 3 give
                // false.
                if (response.size() < 8) {
                    boolean noMoreData = localPage == 2 && response.size() == 0;
                    mLittleGamePageAdapter.getLoadMoreModule().loadMoreEnd(localPage == 1 || noMoreData);
                }
                // Page 1 replaces the list and later pages append to it.
                if (localPage == 1) {
                    mLittleGamePageAdapter.setNewInstance(response);
                } else {
                    mLittleGamePageAdapter.addData(response);
                }
                // Records exist, so the clear action gets its active color back and the
                // recommendations row is hidden.
                getXhActionBar().setRightTextColor(getResources().getColor(R.color.color_3399FF));
                singleRowRoot.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Rolls back the page counter so the next load-more asks for the failed page
                // again.
                localPage--;
                mLittleGamePageAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void handleCleanGameRecords(ResultConvert<Object> response) {
        response.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {

            @Override
            public void onSuccess(Object response) {
                cleanGameRecords();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void cleanRecords() {
        if (littleGameVM != null && mLittleGamePageAdapter != null) {
            // Sends the records currently held by the adapter to be cleared.
            littleGameVM.cleanRecords(this, perMonth, mLittleGamePageAdapter.getData());
        }
    }

    private void cleanGameRecords() {
        // localPage 0 marks the empty state, and refreshLocalData reloads only from this state.
        localPage = 0;
        // The clear action is dimmed because there is nothing left to clear.
        getXhActionBar().setRightTextColor(getResources().getColor(R.color.colorAlpha30));
        if (mLittleGamePageAdapter != null) {
            mLittleGamePageAdapter.setNewInstance(null);
        }
        singleRowRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after an onStop, so the first onResume does not repeat the request made in
        // initData.
        if (executeStop) {
            executeStop = false;
            refreshLocalData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        executeStop = true;
    }

    private void refreshLocalData() {
        // Reloads page 1 only when the list is in its empty state. A list that already has pages
        // is left as is.
        if (localPage == 0) {
            if (littleGameVM != null) {
                littleGameVM.requestLittleGames(this, perMonth, ++localPage);
            }
        }
    }
}
