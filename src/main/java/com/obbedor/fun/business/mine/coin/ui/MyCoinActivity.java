/*
 * Shows the user's coin balance, read from the cached login info, and a paged coin history list.
 * initView fills the header, wires pull-to-refresh and load-more, and fades the title bar in as
 * the page scrolls. initData requests the current page with limit items through MyCoinVM, and each
 * result reaches handleCoinScheduleList. That handler updates the refresh and load-more states,
 * then passes the page to judgeData. judgeData flags the first entry of each createMonth with
 * isshow 2 across all loaded pages, using singList to remember the months already flagged.
 */
package com.obbedor.fun.business.mine.coin.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.MySingAdapter;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.MySingBean;
import com.obbedor.fun.business.mine.coin.vm.MyCoinVM;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CustomDecoration;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DensityUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Description 我的游戏币界面
 */
public class MyCoinActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public NestedScrollView mScrollview;

    public SmartRefreshLayout mSmart_refresh;

    public RecyclerView recyclerView;

    public MySingAdapter mAdapter;

    public MyCoinVM myCoinVM;

    /**
     * Holds one entry per createMonth seen so far. It is rebuilt on refresh and extended on
     * load-more.
     */
    public List<MySingBean> singList;

    /**
     * 要展示的数据
     */
    public List<MySingBean> mDataList = new ArrayList<>();

    /**
     * Starts at 1. onRefresh resets it, onLoadMore raises it before the request, and a failed
     * load-more lowers it again.
     */
    public int page = 1;//加载更多page增加参数

    public int limit = 15;//每页条数

    public TextView mysign_tv, mysign_tv2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysign_aty;
    }

    @Override
    public void initData() {
        // onRefresh and onLoadMore call initData again, so observe only once; the request always
        // uses the current page.
        if (myCoinVM == null) {
            myCoinVM = new ViewModelProvider(this).get(MyCoinVM.class);
            myCoinVM.getCoinScheduleListData().observe(this, resultConvert -> {
                handleCoinScheduleList(resultConvert);
            });
        }
        myCoinVM.getCoinScheduleList(this, page, limit);
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, which this annotation reflects.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        setFullView();
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.cx);
        bar.init();
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back_gray)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .setCenterText(getString(R.string.favorite_coin))
                .setCenterTextColor(Color.WHITE)
                .setRightText(getString(R.string.coin_about))
                .addClickListener(XhActionBar.RIGHT_TEXT_MASK, view -> startActivity(new Intent(this, ExplainActivity.class)))
                .setRightTextColor(Color.WHITE)
                .build();
        mScrollview = findViewById(R.id.scrollviews);
        recyclerView = findViewById(R.id.recyclerview);
        mysign_tv = findViewById(R.id.mysign_tv);
        mysign_tv2 = findViewById(R.id.mysign_tv2);
        mSmart_refresh = findViewById(R.id.smart_refresh);
        mSmart_refresh.setOnRefreshListener(this);
        mSmart_refresh.setOnLoadMoreListener(this);
        singList = new ArrayList<>();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/youshebiaotihei.ttf");
        mysign_tv.setTypeface(typeface);
        LoginBean loginBean = UserInfoManger.get().getUserInfo();
        // Without cached user info, both texts keep their layout defaults.
        if (loginBean != null) {
            // Balances above 99999 are capped in the text; for example, 123456 shows as 99999+.
            if (loginBean.getCoinTotal() > 99999) {
                mysign_tv.setText("99999+");
            } else {
                mysign_tv.setText(String.valueOf(loginBean.getCoinTotal()));
            }
            // An expire value of 0 hides the second line. Any other value is shown with the expire
            // string appended.
            if (loginBean.getCoinExpire() != 0) {
                mysign_tv2.setVisibility(View.VISIBLE);
                mysign_tv2.setText(loginBean.getCoinExpire() + getString(R.string.expire));
            } else {
                mysign_tv2.setVisibility(View.GONE);
            }
        }
        initRecycler();
        try {
            getXhActionBar().refreshBackgroundColor(this.getResources().getColor(R.color.cx));
            // The bar starts fully transparent over the colored header.
            getXhActionBar().setRootAlpha(0);
            mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The scroll offset maps straight onto alpha up to 255. At 100 scrolled the
                    // bar is at 100 of 255, and from 255 on it is opaque.
                    if (scrollY < 255) {
                        getXhActionBar().setRootAlpha(scrollY);
                    } else {
                        getXhActionBar().setRootAlpha(255);
                    }
                }
            });

        } catch (NoClassDefFoundError e) {
            // If these calls throw NoClassDefFoundError, the trace is printed and the screen opens
            // without the fade, leaving the bar in whatever state it reached.
            e.printStackTrace();
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MySingAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.drawable.decoration_classify, DensityUtils.dp2px(0)));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the result handler replace the list instead of appending to it.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, because initData always asks for the current page.
        page++;
        initData();
    }

    private void handleCoinScheduleList(ResultConvert<List<MySingBean>> resultConvert) {
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<MySingBean>>() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(getString(R.string.http_error_toast));
                // A page other than 1 means the request was a load-more, so that spinner is ended
                // as failed. Page 1 means it was a refresh.
                if (page != 1) {
                    mSmart_refresh.finishLoadMore(false);
                    // A failed load-more steps back so a retry asks for the same page.
                    page--;
                } else {
                    mSmart_refresh.finishRefresh();
                }
            }

            @Override
            public void onSuccess(List<MySingBean> mySingBeans) {
                mSmart_refresh.finishRefresh();
                if (page == 1) {
                    // An empty or missing first page ends with no-more-data and returns before the
                    // adapter is cleared, so any rows already shown stay.
                    if (mySingBeans == null) {
                        mSmart_refresh.finishRefreshWithNoMoreData();
                        return;
                    } else if (mySingBeans.size() == 0) {
                        mSmart_refresh.finishRefreshWithNoMoreData();
                        return;
                    } else if (mySingBeans.size() < limit) {
                        mSmart_refresh.finishRefreshWithNoMoreData();
                    }
                    mDataList.clear();
                } else {
                    // A missing or empty later page ends load-more and leaves the list unchanged,
                    // and page keeps its raised value.
                    if (mySingBeans != null) {
                        if (mySingBeans.size() == 0) {
                            mSmart_refresh.finishLoadMoreWithNoMoreData();
                            return;
                        }
                    } else {
                        mSmart_refresh.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    // A non-empty page is accepted even when it is shorter than limit. The end is
                    // found only when a later page comes back empty.
                    mSmart_refresh.finishLoadMore(true);
                }
                // mDataList becomes the returned list, which is this page itself with its month
                // flags set, not the running total.
                mDataList = judgeData(page == 1, mySingBeans);
                if (page == 1) {
                    // On refresh the old rows are dropped first so that the page replaces them. On
                    // load-more the page is appended.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.addData(mDataList);
            }
        });
    }

    /**
     * isrefresh chooses between rebuilding singList from this page and merging this page's months
     * into it. Each month is flagged at most once across all pages: its first entry in the page
     * where the month first appears gets isshow 2. Entries whose month was already flagged are
     * left as they are. The list is changed in place and returned as the same object, and null
     * comes back as null.
     */
    private List<MySingBean> judgeData(boolean isrefresh, List<MySingBean> list) {
        if (list != null) {
            if (isrefresh) {
                // A TreeSet ordered by createMonth keeps only the first entry of each month in
                // list order, because later entries of the same month compare equal and are
                // dropped. Iteration runs in ascending order of the month string.
                Set<MySingBean> firstOfMonth = new TreeSet<>(new Comparator<MySingBean>() {
                    @Override
                    public int compare(MySingBean o1, MySingBean o2) {
                        return o1.getCreateMonth().compareTo(o2.getCreateMonth());
                    }
                });
                firstOfMonth.addAll(list);
                singList.clear();
                singList.addAll(firstOfMonth);
                for (int i = 0; i < singList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        // The first match is the very entry kept in the set, so exactly one object
                        // per month is flagged. For example, months M1, M1, M2 flag entries 0 and
                        // 2.
                        if (list.get(j).getCreateMonth().equals(singList.get(i).getCreateMonth())) {
                            list.get(j).setIsshow(2);
                            singList.get(i).setIsshow(2);
                            break;
                        }
                    }
                }
            } else {
                Set<MySingBean> firstOfMonth = new TreeSet<>(new Comparator<MySingBean>() {
                    @Override
                    public int compare(MySingBean o1, MySingBean o2) {
                        return o1.getCreateMonth().compareTo(o2.getCreateMonth());
                    }
                });
                firstOfMonth.addAll(list);
                // This page's months, with one representative entry each.
                List<MySingBean> pageMonths = new ArrayList<>(firstOfMonth);
                for (int i = 0; i < pageMonths.size(); i++) {
                    boolean monthSeen = false;
                    for (int j = 0; j < singList.size(); j++) {
                        if (singList.get(j).getCreateMonth().equals(pageMonths.get(i).getCreateMonth())) {
                            monthSeen = true;
                        }
                    }
                    // Only months not yet in singList are added. Their representatives come from
                    // this page and are not yet flagged.
                    if (!monthSeen) {
                        singList.add(pageMonths.get(i));
                    }
                }
                for (int i = 0; i < singList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        // Months flagged on earlier pages are skipped, so their entries on this
                        // page stay unflagged. For example, if page 1 ended in month M2 and page 2
                        // holds M2, M2, M3, only the first M3 entry is flagged.
                        if (list.get(j).getCreateMonth().equals(singList.get(i).getCreateMonth())
                                && singList.get(i).getIsshow() != 2) {
                            list.get(j).setIsshow(2);
                            singList.get(i).setIsshow(2);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

}
