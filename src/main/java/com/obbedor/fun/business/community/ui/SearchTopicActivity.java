/*
 * Implements a topic search screen that shows local search history and a rotating banner of hot
 * topic titles while the input is empty, and a paged list of matching topics once text is entered.
 * initData attaches observers to four ViewModel results and fires the first requests; each handler
 * switches between three areas: the history layout, the result list and the empty view. Each text
 * change with non-blank input starts a page-1 search, and the adapter's load-more callback
 * requests the next page through the shared page counter. The result handler reads that counter to
 * decide between replacing and appending. History records are held whole in searchAllHistoryList,
 * while searchHistoryList, the adapter's backing list, holds the first five unless the list is
 * expanded.
 */
package com.obbedor.fun.business.community.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.TopicSearchAdapter;
import com.obbedor.fun.base.CommonListAdapter;
import com.obbedor.fun.bean.SearchHistory;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.business.community.vm.SearchTopicVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CustomDecoration;
import com.obbedor.fun.uicomponent.widget.ListViewForScrollView;
import com.obbedor.fun.uicomponent.widget.PersonaliseDialog;
import com.obbedor.fun.uicomponent.widget.TextSwitcherView;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicActivity extends BaseActivity {
    /**
     * Intent extra name under which startSearchActivity passes the initial keyword.
     */
    public static final String SEARCH_KEY = "SEARCH_KEY";
    public EditText editText;
    public RecyclerView smartSearchRecyclerView;
    public ListViewForScrollView searchHistory;
    public List<SearchHistory> searchHistoryList;
    public TextView searchCancel;
    public NestedScrollView searchHistoryLayout;
    public LinearLayout emptyView;
    public TopicSearchAdapter topicSearchAdapter;
    /**
     * Page size for topic searches, also used to detect the last page: a page returning fewer than
     * 10 items ends load-more.
     */
    public int limit = 10;
    /**
     * One-based page counter shared by the text watcher, the IME search action, the load-more
     * callback, refreshData and the result handler.
     */
    public int page = 1;
    public SearchTopicVM searchTopicVM;
    /**
     * Last searched text; load-more requests reuse it so following pages match the first one.
     */
    public String keyword;
    //小热词相关
    public TextView moreHistory;//更多搜索历史
    public TextView cleanAllHistory;//清除全部历史
    /**
     * True while the full history is shown, false while only the first five records are shown.
     */
    public boolean moreHistoryFlag = false;
    public TextSwitcherView communityTextBanner;//社区小热词
    public CommonListAdapter<SearchHistory> universalAdaper;//历史记录列表普通的adapter
    /**
     * Every record from the latest history query; searchHistoryList is rebuilt from it when the
     * history is expanded or collapsed.
     */
    public List<SearchHistory> searchAllHistoryList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_topic;
    }

    public static void startSearchActivity(Context context, String keyword) {
        Intent intent = new Intent(context, SearchTopicActivity.class);
        intent.putExtra(SearchTopicActivity.SEARCH_KEY, keyword);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Observers are attached before the ranking, history and load-more-config requests are
        // made, so each result reaches its handler.
        searchTopicVM = new ViewModelProvider(this).get(SearchTopicVM.class);
        searchTopicVM.getSearchTopicData().observe(this, convert -> SearchTopicActivity.this.handleSearchTopicData(convert));
        searchTopicVM.getTopicRankingListData().observe(this, convert -> SearchTopicActivity.this.handleGetTopicRankingList(convert));
        searchTopicVM.getSearchHistoryList().observe(this, resultConvert -> handleSearchHistories(resultConvert));
        searchTopicVM.getShowMoreConfig().observe(this, booleanResultConvert -> showMoreConfig(booleanResultConvert));//根据配置显示加载更多配置
        searchTopicVM.getTopicRankingList(this, page, limit);//获取热点话题的列表

        searchTopicVM.querySearchHistory(this);
        searchTopicVM.requestShowLoadMoreText(this);
    }

    @Override
    public void initView() {
        getXhActionBar().setVisibility(View.GONE);
        communityTextBanner = findViewById(R.id.cmgame_sdk_name_tv);
        editText = findViewById(R.id.search_topic_edit_text);
        smartSearchRecyclerView = findViewById(R.id.search_topic_recycler_view);
        searchHistoryLayout = findViewById(R.id.search_history_layout);
        searchHistory = findViewById(R.id.search_history);
        searchCancel = findViewById(R.id.search_cancel);
        moreHistory = findViewById(R.id.more_history);
        cleanAllHistory = findViewById(R.id.clean_all_history);
        emptyView = findViewById(R.id.search_empty_view);
        searchCancel.setVisibility(View.VISIBLE);
        searchCancel.setOnClickListener(v -> {
            finish();
        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Combined with requestFocus above, this opens the keyboard as soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //初始化话题列表
        initSearchResult();
        //初始化话题历史列表
        initSearchHistory();
        // Returning false lets the default editor action handling continue after the search runs.
        editText.setOnEditorActionListener((v, actionId, event) ->{
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                clickSearch();
            return false;
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            /**
             * 输入改变
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is only used to test for emptiness; the stored keyword is the
                // raw text, so " cat" is searched with its leading space.
                String keyword = editText == null ? null :
                        editText.getText().toString().trim();
                if (keyword != null) {
                    // Clearing the input brings back the banner and reloads history;
                    // handleSearchHistories then hides the result list and empty view.
                    if (keyword.length() == 0) {
                        communityTextBanner.setVisibility(View.VISIBLE);
                        searchTopicVM.querySearchHistory(SearchTopicActivity.this);
                        searchTopicVM.requestShowLoadMoreText(SearchTopicActivity.this);
                    } else {//搜索关键字
                        communityTextBanner.setVisibility(View.GONE);
                        SearchTopicActivity.this.keyword = editable.toString();
                        if (topicSearchAdapter != null) {
                            topicSearchAdapter.setKeyword(SearchTopicActivity.this.keyword);
                        }
                        // Resetting to page 1 makes handleSearchTopicData replace the list instead
                        // of appending to it.
                        page = 1;
                        searchTopicVM.getSearchTopic(SearchTopicActivity.this, page, limit, SearchTopicActivity.this.keyword);
                    }
                }

            }
        });
    }

    /**
     * 根据配置显示更多历史记录
     */

    private void showMoreConfig(ResultConvert<Boolean> resultConvert) {
        if (moreHistory != null) {
            // The config result alone decides whether the expand/collapse toggle is visible; its
            // label is set in handleSearchHistories.
            moreHistory.setVisibility(resultConvert.getData() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化搜索历史
     */
    private void initSearchHistory() {
        searchHistoryList = new ArrayList<>();
        cleanAllHistory.setOnClickListener(view -> {
            showPersonaliseDialog();
        });
        // Toggles between five and all records: with 8 saved records, collapsed shows 5 and
        // expanded shows 8; Math.min keeps subList in range when fewer than five exist.
        moreHistory.setOnClickListener(view -> {
            searchHistoryList.clear();
            if (moreHistoryFlag) {
                moreHistory.setText(R.string.more_search_history);
                moreHistoryFlag = false;
                searchHistoryList.addAll(searchAllHistoryList.subList(0, Math.min(5, searchAllHistoryList.size())));
            } else {
                moreHistory.setText(R.string.put_away_history);
                searchHistoryList.addAll(searchAllHistoryList);
                moreHistoryFlag = true;
            }
            // searchHistoryList is the same list instance given to the adapter, so the changes
            // above only appear after this notify.
            universalAdaper.notifyDataSetChanged();
        });
        universalAdaper = new CommonListAdapter<SearchHistory>(this, searchHistoryList, R.layout.item_search_history) {
            @Override
            public void convert(ViewHolder holder, SearchHistory searchHistory) {
                holder.setVisible(R.id.devider, true);
                TextView historyContent = holder.getView(R.id.history_content);
                historyContent.setMaxEms(10);
                historyContent.setMaxLines(1);
                historyContent.setEllipsize(TextUtils.TruncateAt.END);
                historyContent.setText(searchHistory.getSearchKey());
                // Re-saves the tapped record with the current date, reloads history, then sets the
                // text, which fires the text watcher and searches for it.
                holder.itemView.setOnClickListener(view -> {
                    searchHistory.setCreateDate(DateUtil.getNowDate());
                    AppDataBaseManager.getInstance().insertSearchHistory(searchHistory);
                    searchTopicVM.querySearchHistory(SearchTopicActivity.this);
                    editText.setText(searchHistory.getSearchKey());
                });
            }
        };
        searchHistory.setAdapter(universalAdaper);
    }

    /**
     * 初始化搜索结果
     */
    private void initSearchResult() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        smartSearchRecyclerView.setLayoutManager(linearLayoutManager);
        topicSearchAdapter = new TopicSearchAdapter();
        smartSearchRecyclerView.setAdapter(topicSearchAdapter);
        // A tap records the topic title for analytics and opens the topic's home page by its id.
        topicSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SensorsTracker.topicClick(((TopicRankingBean) adapter.getData().get(position)).getTopicTitle(),
                    "话题搜索页");
            TopicHomepageActivity.startActivity(this, ((TopicRankingBean) adapter.getData().get(position)).getTopicId());
        });
        //加入装饰效果（添加分割线）
        smartSearchRecyclerView.addItemDecoration(new CustomDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.divider_community_topic, DensityUtils.dp2px(0f)));
        topicSearchAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (searchTopicVM != null) {
                // Pre-increments page before requesting; if that page fails, handleSearchTopicData
                // decrements it again so the next load-more retries the same page.
                searchTopicVM.getSearchTopic(this, ++page, limit, keyword);
            }
        });
    }

    /**
     * Runs on the keyboard search action: searches page 1 and saves the text as a new history
     * record dated now.
     */
    private void clickSearch() {
        keyword = editText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(getString(R.string.please_enter_search_content));
        } else if (keyword.length() < 1) {
            ToastUtils.showShort(getString(R.string.search_content_error));
        } else {
            page = 1;
            searchTopicVM.getSearchTopic(this, 1, limit, this.keyword);
            AppDataBaseManager.getInstance().insertSearchHistory(new SearchHistory(keyword, DateUtil.getNowDate(), 1));
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Reloads the hot topic list for the banner, using the shared page counter.
        searchTopicVM.getTopicRankingList(this, page, limit);
    }

    private void handleSearchTopicData(ResultConvert<List<TopicRankingBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<TopicRankingBean>>() {
            @Override
            public void onSuccess(List<TopicRankingBean> topicRankingBeans) {
                searchHistoryLayout.setVisibility(View.GONE);
                // Page 1 replaces the list, or shows the empty view when nothing matched; later
                // pages are appended.
                if (page == 1) {
                    if (topicRankingBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        smartSearchRecyclerView.setVisibility(View.VISIBLE);
                        topicSearchAdapter.setNewInstance(topicRankingBeans);
                    } else {
                        smartSearchRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    smartSearchRecyclerView.setVisibility(View.VISIBLE);
                    topicSearchAdapter.addData(topicRankingBeans);
                }
                // With limit 10, a page of 7 results calls loadMoreEnd and stops further loading,
                // while a full page of 10 calls loadMoreComplete so scrolling can ask for more.
                if (topicRankingBeans.size() < limit) {
                    topicSearchAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    topicSearchAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onFailed(int code, String error) {
                searchHistoryLayout.setVisibility(View.GONE);
                smartSearchRecyclerView.setVisibility(View.VISIBLE);
                // A failed later page, e.g. page 3, steps the counter back to 2 and marks
                // load-more failed; a failed first page shows the full error view.
                if (page > 1) {
                    page--;
                    topicSearchAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    showErrorView(getString(R.string.error_message), R.mipmap.no_network);
                }
            }
        });
    }

    private void handleGetTopicRankingList(ResultConvert<List<TopicRankingBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<TopicRankingBean>>() {
            @Override
            public void onSuccess(List<TopicRankingBean> topicList) {
                showContentView();
                // Only the first five titles go into the banner.
                if (topicList.size() > 5) {
                    topicList = topicList.subList(0, 5);
                }
                String[] strings = new String[topicList.size()];
                for (int i = 0; i < topicList.size(); i++) {
                    strings[i] = topicList.get(i).getTopicTitle();
                }
                // Two or more titles rotate in the banner, exactly one is shown as static text,
                // and with none the banner is left unchanged.
                if (strings.length > 1) {
                    communityTextBanner.start(strings);
                } else if (strings.length == 1) {
                    communityTextBanner.setText(strings[0]);
                }
            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    /**
     * 请求历史搜索记录
     */

    private void handleSearchHistories(ResultConvert<List<SearchHistory>> resultConvert) {
        // Switches to the history view first; with no records the whole history layout is hidden
        // again.
        emptyView.setVisibility(View.GONE);
        smartSearchRecyclerView.setVisibility(View.GONE);
        searchHistoryLayout.setVisibility(View.VISIBLE);
        List<SearchHistory> list = resultConvert.getData();
        if (list == null || list.size() == 0) {//没有数据
            searchHistoryLayout.setVisibility(View.GONE);
            return;
        }
        searchHistoryList.clear();
        searchAllHistoryList.clear();
        // Each reload starts collapsed, so the flag is reset together with the two lists.
        moreHistoryFlag = false;
        searchAllHistoryList.addAll(list);
        if (list.size() > 5) {//默认只显示5条，大于5条，返回真的时候才展开显示
            searchHistoryList.addAll(list.subList(0, 5));
        } else {
            searchHistoryList.addAll(list);
        }
        universalAdaper.notifyDataSetChanged();
        // The label reads "more" only when over five records exist; otherwise the collapse label
        // is shown.
        moreHistory.setText(list.size() > 5 ? R.string.more_search_history : R.string.put_away_history);
        searchHistoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示清除历史对话框
     */
    private void showPersonaliseDialog() {
        // Skips showing the dialog when the activity is already destroyed.
        if (isDestroyed()) return;
        PersonaliseDialog personaliseDialog = PersonaliseDialog.newInstance(1);
        personaliseDialog.setOnPersonaliseDialogListener(new PersonaliseDialog.OnPersonaliseDialogListener() {
            @Override
            public void confirm() {
                // Deletes all stored topic history, empties the visible list and hides the history
                // area.
                AppDataBaseManager.getInstance().deleteAllTopicHistories();
                searchHistoryList.clear();
                searchHistoryLayout.setVisibility(View.GONE);
            }

            @Override
            public void gotoSpecifyPage(boolean isHome) {
                // The dialog's other action opens the community screen and logs the click to both
                // analytics services.
                startActivity(new Intent(SearchTopicActivity.this, CommunityActivity.class));
                MobclickAgent.onEvent(SearchTopicActivity.this, "clean_history_dialog_to_community");
                SensorsTracker.dialogClick("清除弹窗", "去社区");
            }
        });
        personaliseDialog.showAllowStatusLoss(getSupportFragmentManager());
        MobclickAgent.onEvent(this, "clean_history_dialog_show");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard opened in initView and stops the banner's rotation when the screen
        // closes.
        KeyboardUtils.hideSoftInput(this);
        if (communityTextBanner != null) {
            communityTextBanner.stop();
        }
    }
}
