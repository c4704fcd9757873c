/*
 * Shows game categories as a horizontal category list and a tab strip over a view pager, with one
 * page per category. initData first reads a cached JSON list from the "game_category" store key
 * and asks CategoryVM for data only when that list is empty; the view model's result arrives in
 * handleGameCategoryData through LiveData. Both paths fill categoryBeanList, which drives the
 * pager count, the category adapter and setupTabLayout. Pages are built lazily in createFragment
 * and kept in fragmentMap by position, and tab selection restyles TabHolder views and tells cached
 * pages whether they are visible. initData uses gameCategoryAdapter and pagerAdapter, so it needs
 * initView to have run first.
 */
package com.obbedor.fun.business.category.ui;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.GameCategoryAdapter;
import com.obbedor.fun.adapter.YBPagerAdapter;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.business.category.vm.CategoryVM;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.CustomViewPager;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.ArrayList;
import java.util.List;

public class GameCategoryFragment extends BaseFragment {

    public RecyclerView rcvCategory; // 游戏分类列表
    public GameCategoryAdapter gameCategoryAdapter; // 游戏分类适配器
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public CategoryVM categoryVM;
    /**
     * Shared list behind the whole screen: getCount reads its size, createFragment indexes into
     * it, and both load paths write into it.
     */
    public final List<GameCategoryBean> categoryBeanList = new ArrayList<>(); // 游戏分类集合
    /**
     * Kept in tab order, because updateTab treats a holder's list index as its tab position.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Keyed by pager position; an entry is added the first time createFragment builds the page at
     * that position.
     */
    public final ArrayMap<Integer, Fragment> fragmentMap = new ArrayMap<>();
    public PagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_category;
    }

    @Override
    public void initView(View view) {
        rcvCategory = view.findViewById(R.id.rcv_category);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        setupViewPager();
        initAdapter();
    }

    @Override
    public void refreshData() {
        // The data comes back through the observer registered in initData, so categoryVM must
        // already be set when this runs.
        showLoading();
        categoryVM.getGameCategory(this);
    }

    @Override
    public void initData() {
        categoryVM = new ViewModelProvider(this).get(CategoryVM.class);
        // The observer is registered before the cached read, so a later refreshData call still
        // reaches handleGameCategoryData.
        categoryVM.getGameCategoryData().observe(this, this::handleGameCategoryData);
        List<GameCategoryBean> beans = GsonUtils.fromJson(StoreImpl.getInstance().getString("game_category"), new TypeToken<ArrayList<GameCategoryBean>>() {
        }.getType());
        // The null check covers a missing or unparsable cached string.
        if (beans != null) {
            categoryBeanList.addAll(beans);
        }
        // The network is asked only when the cache gave no categories; otherwise the cached list
        // is shown without a fetch.
        if (categoryBeanList.size() == 0) {
            refreshData();
        } else {
            gameCategoryAdapter.addData(categoryBeanList);
            // Called after the list is filled so that getCount returns the new size.
            pagerAdapter.notifyDataSetChanged();
            setupTabLayout(categoryBeanList);
        }
    }

    private void handleGameCategoryData(ResultConvert<List<GameCategoryBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<GameCategoryBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                showErrorView(getString(R.string.common_net_error), R.mipmap.ic_page_empty);
            }

            @Override
            public void onSuccess(List<GameCategoryBean> gameCategoryBeans) {
                // An empty result shows the no-data view, but the steps below still run;
                // setupTabLayout then returns early on the empty list.
                if (gameCategoryBeans.size() == 0) {
                    showNoDataView(getString(R.string.no_data_text), R.mipmap.ic_page_empty);
                } else {
                    hideLoading();
                }
                // Cleared before adding, so the list holds only the latest response instead of
                // stacking results.
                categoryBeanList.clear();
                categoryBeanList.addAll(gameCategoryBeans);
                gameCategoryAdapter.addData(categoryBeanList);
                pagerAdapter.notifyDataSetChanged();
                setupTabLayout(categoryBeanList);
            }
        });
    }

    /**
     * 设置 ViewPager
     */
    private void setupViewPager() {
        // getCount reads the live list size, so the pager tracks categoryBeanList after each
        // notifyDataSetChanged.
        pagerAdapter = new YBPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return categoryBeanList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // This builds tabs from the pager adapter; setupTabLayout later reuses those tabs through
        // getTabAt and only creates the ones that are missing.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab);
                int position = tab.getPosition();
                // 通知各子页面当前是否可见
                for (int i = 0; i < fragmentMap.size(); i++) {
                    if (fragmentMap.valueAt(i) != null) {
                        fragmentMap.valueAt(i).onHiddenChanged(position != fragmentMap.keyAt(i));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 设置 tab
     *
     * @param gameCategoryBeans 数据源
     */
    private void setupTabLayout(List<GameCategoryBean> gameCategoryBeans) {
        if (tabLayout == null || gameCategoryBeans == null || gameCategoryBeans.size() == 0) {
            return;
        }
        // For three categories, tabs 0 to 2 each get a custom view with the category name, and
        // only tab 0 starts styled as selected.
        for (int i = 0, size = gameCategoryBeans.size(); i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(mContext);
            tabHolder.tabTitle.setText(gameCategoryBeans.get(i).getName());
            // The first tab starts out selected to match the pager's initial item 0.
            tabHolder.tabTitle.setTextAppearance(mContext, i == 0
                    ? R.style.CategoryTabSelected : R.style.CategoryTabUnselected);
            tabHolder.indicator.setSelected(i == 0);
            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
    }

    /**
     * 根据 type 获取 fragment
     *
     * @param position item索引
     * @return Fragment
     */
    @NonNull
    private Fragment createFragment(int position) {
        // Out-of-range or empty cases return a blank Fragment so getItem always returns a page.
        // That placeholder is not stored in fragmentMap.
        if (categoryBeanList.size() == 0 || position >= categoryBeanList.size()) {
            return new Fragment();
        }
        GameCategoryBean bean = categoryBeanList.get(position);
        Fragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            // Type 2 gets a RecommendFragment and every other type a CommonFragment. Either one is
            // cached, so later calls for the same position reuse it.
            if (categoryBeanList.get(position).getType() == 2) {
                // 精选
                fragment = RecommendFragment.newInstance(bean);
            } else {
                fragment = CommonFragment.newInstance(bean);
            }
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 初始化 adapter
     */
    private void initAdapter() {
        gameCategoryAdapter = new GameCategoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rcvCategory.setAdapter(gameCategoryAdapter);
        rcvCategory.setLayoutManager(layoutManager);

        // Clicking list item i selects tab i, which switches the pager and fires onTabSelected.
        // This relies on list items and tabs sharing positions.
        gameCategoryAdapter.setOnItemClickListener((adapter, view, position) -> tabLayout.selectTab(tabLayout.getTabAt(position)));
    }

    /**
     * 更新tab
     *
     * @param tab 被选中的tab
     */
    private void updateTab(TabLayout.Tab tab) {
        if (tab == null || tabHolders.size() == 0) {
            return;
        }
        // Each holder is restyled, and only the one whose index equals the selected tab's position
        // is marked selected.
        for (int i = 0, size = tabHolders.size(); i < size; i++) {
            TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.CategoryTabSelected);
                tabHolder.indicator.setSelected(true);
            } else {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.CategoryTabUnselected);
                tabHolder.indicator.setSelected(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached page and tab references when the fragment is destroyed.
        if (fragmentMap.size() > 0) {
            fragmentMap.clear();
        }
        if (tabHolders.size() > 0) {
            tabHolders.clear();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state on only to the page currently shown, and only if that page has
        // been created.
        int currentItem = viewPager.getCurrentItem();
        if (fragmentMap.get(currentItem) != null) {
            fragmentMap.get(currentItem).onHiddenChanged(hidden);
        }
    }

    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final View indicator;

        private TabHolder(Context context) {
            // The tab view is inflated with no parent, because TabLayout attaches it when it is
            // set as the tab's custom view.
            itemView = View.inflate(context, R.layout.item_category_tab, null);
            tabTitle = itemView.findViewById(R.id.tab_title);
            indicator = itemView.findViewById(R.id.view_indicator);
        }
    }
}
