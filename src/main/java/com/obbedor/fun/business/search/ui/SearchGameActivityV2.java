/*
 * Runs the game search screen, which has three sections: hot recommendations built from column
 * headers, a flow of past search keywords kept in the local database, and a list of fuzzy-search
 * results. Requests go to SearchGameVM, and its LiveData results come back to the handle and show
 * methods wired up in initVM. Typing runs smartSearch, and the keyboard search key or the right
 * action-bar text runs clickSearch, which also records the keyword and reloads history. The
 * history handler and the click listeners share searchHistoryList and moreHistoryFlag, which
 * decide the size of the next history query. EventBus download events refresh the button states of
 * the tracked headers between onCreate registration and onDestroy unregistration.
 */
package com.obbedor.fun.business.search.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.SearchRecommendAdapter;
import com.obbedor.fun.adapter.SmartSearchMultiAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.bean.SearchHistory;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.business.home.ui.header.GameHeaderHolder;
import com.obbedor.fun.business.home.ui.header.HorizontalGameHeader;
import com.obbedor.fun.business.home.ui.header.HorizontalImageHeader;
import com.obbedor.fun.business.home.ui.header.VerticalGameHeader;
import com.obbedor.fun.business.search.vm.SearchGameVM;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.common.event.DownloadEevent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.AutoFlowLayout;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索游戏界面
 */
public class SearchGameActivityV2 extends BaseActivity {
    /**
     * Intent extra key whose value is shown as the search field's hint, not its content.
     */
    public static final String SEARCH_KEY = "SEARCH_KEY";

    public static final String TAG = SearchGameActivityV2.class.getSimpleName();

    public TextView cleanAllHistory; // 清除所有历史记录
    public TextView moreHistory; // 更多历史记录
    public AutoFlowLayout mAutoFlowLayout; // 历史记录
    /**
     * True when the last history load returned fewer than 7 entries (collapsed view), so the more
     * button asks for all entries (-1). False means the view is expanded and the next click asks
     * for 6 again.
     */
    public boolean moreHistoryFlag; // 历史记录标识
    public RecyclerView recommendRecyclerView; // 大家都在搜
    public RecyclerView smartSearchRecyclerView; // 智能搜索列表

    public SearchRecommendAdapter searchRecommendAdapter = null; // 大家都在搜热门游戏
    public SmartSearchMultiAdapter smartSearchMultiAdapter = null; // 智能搜索列表数据
    /**
     * Headers that show downloadable games, kept so receiveDownloadEvent can refresh their
     * adapters; image headers are never added here.
     */
    public final List<GameHeaderHolder> gameHeaderHolders = new ArrayList<>();
    public SearchGameVM mSearchGameVM;

    /**
     * Last history list delivered by the view model; its order matches the flow layout children,
     * so a click index maps straight into it.
     */
    public List<SearchHistory> searchHistoryList; // 搜索历史关键字

    public ConstraintLayout searchHistoryLayout; // 搜索历史父容器
    public ConstraintLayout recommendGameLayout; // 热门游戏父容器

    /**
     * searchKey may be null, in which case initData leaves the default hint in place.
     */
    public static void startSearchActivity(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchGameActivityV2.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_game_v2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for receiveDownloadEvent to be called; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Must run first so mSearchGameVM is set and the observers exist before the requests
        // below.
        initVM();
        String searchKey = getIntent().getStringExtra(SEARCH_KEY);
        if (searchKey != null) {
            // Set as a hint only, so the field stays empty and clickSearch will not search this
            // key unless the user types it.
            getXhActionBar().setEditTextHint(searchKey);
        }
        mSearchGameVM.requestRecommendColumn(this);
        // Prunes old history before the history query below, so the first load already reflects
        // it; a database error is swallowed so the screen still loads.
        try {
            AppDataBaseManager.getInstance().deleteSearchHistoryFromDays();
        } catch (SQLiteException e) {
            // 忽略数据库异常
        }
        // First load is the collapsed view of at most 6 keywords.
        mSearchGameVM.querySearchHistory(this, 6);
        // Result arrives in showMoreConfig and decides whether the more-history button is visible.
        mSearchGameVM.requestShowLoadMoreText(this);
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(this, "search_game_tv_banner");
        SensorsTracker.track("search_game_tv_banner");
        // The left icon closes the screen; the right text and the keyboard search key both run
        // clickSearch; every edit runs smartSearch.
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.BACK_SEARCH_TEXT)
                .refreshBackgroundColor(Color.WHITE)
                .setLeftIcon(R.drawable.previous_normal)
                .setRightText(R.string.cancel)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .addClickListener(XhActionBar.RIGHT_TEXT_MASK, v -> clickSearch())
                .addOnEditTextChangeListener(new XhActionBar.OnEditTextListener() {
                    @Override
                    public void onClickKeyboardSearch() {
                        clickSearch();
                    }

                    @Override
                    public void onEditContentChange(String keyword) {
                        smartSearch(keyword);
                    }
                }).build();
        cleanAllHistory = findViewById(R.id.clean_all_history);
        moreHistory = findViewById(R.id.tv_more_history);
        mAutoFlowLayout = findViewById(R.id.search_history_flow);
        recommendRecyclerView = findViewById(R.id.rv_search_recommend);
        smartSearchRecyclerView = findViewById(R.id.rv_smart_search);
        searchHistoryLayout = findViewById(R.id.search_history_layout);
        recommendGameLayout = findViewById(R.id.recommend_game_layout);
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        LinearLayoutManager recommendManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recommendRecyclerView.setLayoutManager(recommendManager);
        searchRecommendAdapter = new SearchRecommendAdapter();
        recommendRecyclerView.setAdapter(searchRecommendAdapter);

        LinearLayoutManager smartSearchManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        smartSearchRecyclerView.setLayoutManager(smartSearchManager);
        smartSearchMultiAdapter = new SmartSearchMultiAdapter();
        smartSearchRecyclerView.setAdapter(smartSearchMultiAdapter);
        // A gameType of 1 opens the game detail page; any other value launches the entry as a
        // little game.
        smartSearchMultiAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppInfo appInfo = smartSearchMultiAdapter.getItem(position);
            if (appInfo.getGameType() == 1) {
                GameDetailActivityV2.startGameDetailActivity(this, appInfo.getId(), appInfo.getDetailType());
            } else {
                LittleGameStater.startLittleGame(appInfo);
            }
        });

        // Adds extra top spacing by adapter position: positions 0 to 2 get 12dp, position 3 gets
        // 27dp, and later rows get 16dp.
        smartSearchRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect,
                                       @androidx.annotation.NonNull View view,
                                       @androidx.annotation.NonNull RecyclerView parent,
                                       @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // RecyclerView returns NO_POSITION (-1) for views that have no adapter position,
                // and that value takes the pos < 3 branch and gets 12dp.
                int pos = parent.getChildAdapterPosition(view);
                float addDot = 0;
                if (pos < 3) {
                    addDot = 12;
                } else if (pos == 3) {
                    addDot = 27;
                } else {
                    addDot = 16;
                }
                // Example: a row at position 3 gets outRect.top + dp2px(27), which is added on top
                // of whatever offset the superclass set.
                int top = outRect.top + SizeUtils.dp2px(addDot);
                outRect.set(outRect.left, top, outRect.right, outRect.bottom);
            }
        });
    }

    private void initVM() {
        // Scoped to this activity, so the view model and its LiveData outlive configuration
        // changes.
        mSearchGameVM = new ViewModelProvider(this).get(SearchGameVM.class);
        // Each observer is bound to the activity lifecycle and only delivers while the screen is
        // active.
        mSearchGameVM.getRecommendColumnData().observe(this, this::handleRecommendColumn);
        mSearchGameVM.getSearchResultList().observe(this, this::handleSearchResult);
        mSearchGameVM.getSearchHistoryList().observe(this, this::handleSearchHistories);
        mSearchGameVM.getShowMoreConfig().observe(this, this::showMoreConfig);
    }

    private void addListener() {
        cleanAllHistory.setOnClickListener(v -> {
            // Clears the database and the visible flow directly instead of re-querying, then hides
            // the whole history section.
            AppDataBaseManager.getInstance().deleteAllSearchHistories();
            mAutoFlowLayout.clearViews();
            searchHistoryLayout.setVisibility(View.GONE);
        });
        // With 6 keywords shown (flag true) a click loads all of them. If 10 come back the flag
        // turns false and the label becomes retract, so the next click loads 6 again.
        moreHistory.setOnClickListener(view -> mSearchGameVM.querySearchHistory(this, moreHistoryFlag ? -1 : 6));
        mAutoFlowLayout.setOnItemClickListener((index, view) -> {
            // Ignores clicks when no history has been loaded yet.
            if (searchHistoryList != null && searchHistoryList.size() > 0) {
                SearchHistory searchHistory = searchHistoryList.get(index);
                // Giving the keyword the current date before reinserting it makes it the newest
                // entry.
                searchHistory.setCreateDate(DateUtil.getNowDate());
                //替换最新搜索记录
                AppDataBaseManager.getInstance().insertSearchHistory(searchHistory);
                // Re-queries with the size that matches the current expanded or collapsed mode, so
                // the view does not toggle.
                mSearchGameVM.querySearchHistory(this, moreHistoryFlag ? 6 : -1);
                // Puts the chosen keyword into the search field.
                getXhActionBar().setEditTextContent(searchHistory.getSearchKey());
            }
        });
    }

    /**
     * 处理热门搜索游戏列表
     */
    private void handleRecommendColumn(ResultConvert<HomeInfo> data) {
        HomeInfo info = data.getData();
        // The recommendation section is hidden when the response has no data or no columns.
        if (info == null || info.getOrderColumns() == null || info.getOrderColumns().size() == 0) {
            recommendGameLayout.setVisibility(View.GONE);
        } else {
            refreshGameColumns(info.getOrderColumns(), searchRecommendAdapter);
            recommendGameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理历史搜索记录
     */
    private void handleSearchHistories(ResultConvert<List<SearchHistory>> data) {
        // Kept for the flow-layout click listener, which indexes into it.
        searchHistoryList = data.getData(); // 搜索历史记录
        if (searchHistoryList == null || searchHistoryList.size() == 0) {
            searchHistoryLayout.setVisibility(View.GONE);
        } else { // 历史记录不为空
            // A size of 7 or more means the full list is showing, so the button should offer to
            // collapse it.
            if (searchHistoryList.size() < 7) {
                moreHistoryFlag = true;
            } else {
                moreHistoryFlag = false;
            }
            // Old chips are removed before rebuilding; without this every reload would append
            // duplicates.
            mAutoFlowLayout.clearViews();
            for (SearchHistory history : searchHistoryList) {
                View view = View.inflate(this, R.layout.flow_search_item_history, null);
                TextView textView = view.findViewById(R.id.tv_history);
                textView.setText(history.searchKey);
                mAutoFlowLayout.addView(view);
            }
            // Label shows "all history" while collapsed and "retract" while expanded.
            moreHistory.setText(moreHistoryFlag ? R.string.xh_all_history : R.string.retract);
            searchHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理模糊搜索数据
     */
    private void handleSearchResult(ResultConvert<List<AppInfo>> data) {
        List<AppInfo> list = data.getData();
        // A null or empty result only shows a toast and leaves the previous results on screen.
        if (smartSearchMultiAdapter != null && list != null && list.size() > 0) {
            smartSearchMultiAdapter.setNewInstance(list);
            smartSearchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.search_no_result);
        }
    }

    /**
     * 展示或者隐藏"展开全部记录"按钮
     */
    private void showMoreConfig(ResultConvert<Boolean> data) {
        // Shows or hides the more-history button from the view model's flag; the null check skips
        // the call if the view is not bound.
        Boolean isShow = data.getData();
        if (moreHistory != null) {
            moreHistory.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds one header per column, in server order, passing the column index as the header's
     * position in the adapter. Column types other than ICON, STRIPES and PROPAGANDA produce no
     * header.
     */
    private void refreshGameColumns(List<HomeInfo.OrderColumn> orderColumnList, SearchRecommendAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (orderColumnList == null || orderColumnList.size() == 0) {
            adapter.removeAllHeaderView();
            return;
        }
        for (int i = 0; i < orderColumnList.size(); i++) {
            HomeInfo.OrderColumn orderColumn = orderColumnList.get(i);
            String columnType = orderColumn.getColumnTypeName();
            GameHeaderHolder gameHeaderHolder = null;
            switch (columnType) {
                case "ICON":
                    gameHeaderHolder = new HorizontalGameHeader(this, this, "HOME_PAGE");
                    gameHeaderHolder.setRightMoreIcon(orderColumn.isMoreButton() == 1);
                    break;
                case "STRIPES":
                    gameHeaderHolder = new VerticalGameHeader(this, this, "HOME_PAGE");
                    break;
                case "PROPAGANDA":
                    gameHeaderHolder = new HorizontalImageHeader(this, this);
                    gameHeaderHolder.setRightMoreIcon(orderColumn.isMoreButton() == 1);
                    break;
                default:
                    break;
            }
            // Each built header gets its title, game list and column id, taken from the column.
            if (gameHeaderHolder != null) {
                gameHeaderHolder.addHeaderToAdapter(i, adapter);
                gameHeaderHolder.setTitleText(orderColumn.getColumnName());
                gameHeaderHolder.setData(orderColumn.getGameAppInfos());
                gameHeaderHolder.setColumnId(orderColumn.getColumnId());
                // Image headers are left out of download-status refresh and get no file-permission
                // listener.
                if (!(gameHeaderHolder instanceof HorizontalImageHeader)) {
                    gameHeaderHolders.add(gameHeaderHolder);
                    // Passes the header's file-permission checks to this activity's
                    // checkPermission.
                    gameHeaderHolder.setOnCheckFilePermissionListener(this::checkPermission);
                }
            }
        }
    }

    private void clickSearch() {
        String key = getXhActionBar().getEditTextContent();
        // At least 2 characters are required; an empty or one-character key only shows the hint
        // toast.
        if (TextUtils.isEmpty(key) || key.length() < 2) {
            ToastUtils.showShort(getString(R.string.xh_search_hint));
        } else {
            // The search runs first, then the keyword is recorded, then history and the
            // more-button visibility are reloaded so the new keyword appears.
            mSearchGameVM.smartSearchGame(this, key);
            //插入查询记录
            AppDataBaseManager.getInstance().insertSearchHistory(new SearchHistory(key, DateUtil.getNowDate(), 0));
            mSearchGameVM.querySearchHistory(this, moreHistoryFlag ? 6 : -1);
            mSearchGameVM.requestShowLoadMoreText(this);
        }
    }

    /**
     * Live search on each edit: empty text hides the results, one character does nothing and keeps
     * the current list, and 2 or more characters run a search.
     */
    private void smartSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            smartSearchRecyclerView.setVisibility(View.GONE);
        } else if (key.length() >= 2) {
            mSearchGameVM.smartSearchGame(this, key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the tracked headers so they are not kept after the screen is gone.
        gameHeaderHolders.clear();
    }

    /**
     * 接收下载事件，刷新游戏按钮状态
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEevent downloadEvent) {
        // Events are ignored while the base activity's canReceiverEventBus flag is false.
        if (!canReceiverEventBus) return;
        String url = downloadEvent.getUrl();
        for (int i = 0; i < gameHeaderHolders.size(); i++) {
            GameHeaderHolder gameHeaderHolder = gameHeaderHolders.get(i);
            if (gameHeaderHolder.getAdapter() != null) {
                // Syncs each tracked header adapter's game entries with the status of the download
                // at this URL.
                GameInfoManager.syncStatusFindAppInfoList(url, gameHeaderHolder.getAdapter());
            }
        }
    }
}
