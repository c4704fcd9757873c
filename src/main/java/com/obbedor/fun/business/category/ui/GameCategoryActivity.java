/*
 * Shows the game categories as a horizontal chip list, a tab row and a ViewPager with one page per
 * category. initData first tries a cached JSON list under the "game_category" key and fetches from
 * CategoryVM only when that yields nothing; both paths fill categoryBeanList, notify the pager and
 * restyle the tabs. Pages are created lazily per position and kept in fragmentMap, with type 2
 * categories getting RecommendFragment and the rest CommonFragment. Selecting a tab restyles every
 * tab and tells each cached fragment whether it is now hidden. initData uses the adapters built in
 * initView, so initView must have run first.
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
import com.obbedor.fun.business.mine.game.ui.DownManageActivity;
import com.obbedor.fun.business.search.ui.SearchGameActivityV2;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CustomViewPager;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.ArrayList;
import java.util.List;

public class GameCategoryActivity extends BaseActivity {

    public CategoryVM categoryVM;
    public RecyclerView rcvCategory;

    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public PagerAdapter pagerAdapter;

    public GameCategoryAdapter gameCategoryAdapter;
    /**
     * Shared by the pager's getCount and createFragment and changed in place, so the pager must be
     * notified after every change.
     */
    public final List<GameCategoryBean> categoryBeanList = new ArrayList<>();
    /**
     * Holds one entry per styled tab, matched to tabs by index, for updateTab to restyle.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Keyed by pager position, so each position builds its fragment only once.
     */
    public final ArrayMap<Integer, Fragment> fragmentMap = new ArrayMap<>();

    /**
     * Returns a plain placeholder Fragment when the list is empty or the position is past its end,
     * so the pager never reads outside categoryBeanList.
     */
    @NonNull
    private Fragment createFragment(int position) {

        if (categoryBeanList.size() == 0 || position >= categoryBeanList.size()) {
            return new Fragment();
        }

        GameCategoryBean gameCategoryBean = categoryBeanList.get(position);
        Fragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            fragment = categoryBeanList.get(position).getType() == 2 ? RecommendFragment.newInstance(gameCategoryBean) : CommonFragment.newInstance(gameCategoryBean);
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * An empty success shows the category prompt but still runs the rest, leaving the list, pager
     * and tabs empty; a failure only shows the error view.
     */
    private void handleGameCategoryData(ResultConvert<List<GameCategoryBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<GameCategoryBean>>() {
            @Override
            public void onFailed(int code, String message) {
                showErrorView(getString(R.string.error_prompt_div), R.drawable.error_tip);
            }

            @Override
            public void onSuccess(List<GameCategoryBean> list) {
                if (list.size() == 0) {
                    showErrorView(getString(R.string.category_prompt), R.drawable.error_tip);
                } else {
                    hideLoading();
                }

                categoryBeanList.clear();
                categoryBeanList.addAll(list);
                gameCategoryAdapter.addData(categoryBeanList);
                // setupWithViewPager makes the TabLayout rebuild its tabs when the pager adapter
                // changes, so notifying first gives setupTabLayout tabs to put custom views on.
                pagerAdapter.notifyDataSetChanged();
                setupTabLayout(categoryBeanList);
            }
        });
    }


    private void initAdapter() {
        gameCategoryAdapter = new GameCategoryAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvCategory.setAdapter(gameCategoryAdapter);
        rcvCategory.setLayoutManager(linearLayoutManager);
        // Selecting the tab also moves the pager, because the tabs were linked to it through
        // setupWithViewPager.
        gameCategoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabLayout.selectTab(tabLayout.getTabAt(position));
        });
    }


    /**
     * Reuses each existing tab or adds one, gives it a new custom view and appends its holder; tab
     * 0 starts in the selected style and the rest unselected.
     */
    private void setupTabLayout(List<GameCategoryBean> beanList) {
        if (tabLayout == null || beanList == null || beanList.size() == 0) {
            return;
        }



        for (int i = 0, size = beanList.size(); i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(this);
            tabHolder.tabTitle.setText(beanList.get(i).getName());
            TextView textView = tabHolder.tabTitle;
            // 设置样式
            if (i == 0) {
                textView.setTextAppearance(this, R.style.SelectTabTopStyle);
                tabHolder.indicator.setSelected(true);
            } else {
                textView.setTextAppearance(this, R.style.UnSelectTabTopStyle);
                tabHolder.indicator.setSelected(false);
            }

            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);

        }
    }



    private void setupViewPager() {
        pagerAdapter = new YBPagerAdapter(getSupportFragmentManager(), 1) {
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
        tabLayout.setupWithViewPager(viewPager);

        // With tab 2 selected and fragments cached at 0, 1 and 2, fragments 0 and 1 get
        // onHiddenChanged(true) and fragment 2 gets false.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab);
                int tabPosition = tab.getPosition();
                for (int i = 0; i < fragmentMap.size(); i++) {
                    Fragment fragment = fragmentMap.valueAt(i);
                    if (fragment == null) continue;
                    fragment.onHiddenChanged(tabPosition != fragmentMap.keyAt(i));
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

    private void updateTab(TabLayout.Tab tab) {
        // Does nothing before setupTabLayout has filled tabHolders.
        if (tab == null || tabHolders.size() == 0) {
            return;
        }
        for (int i = 0, size = tabHolders.size(); i < size; i++) {
            TabHolder textView = tabHolders.get(i);
            if (i == tab.getPosition()) {
                textView.tabTitle.setTextAppearance(this, R.style.SelectTabTopStyle);
                textView.indicator.setSelected(true);

            } else {
                textView.tabTitle.setTextAppearance(this, R.style.UnSelectTabTopStyle);
                textView.indicator.setSelected(false);
            }

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_game_category;
    }

    @Override
    public void initData() {
        categoryVM = new ViewModelProvider(this).get(CategoryVM.class);
        categoryVM.getGameCategoryData().observe(this, this::handleGameCategoryData);
        // When the cache gives a non-empty list, no network request is made here and the cached
        // categories are shown directly.
        List<GameCategoryBean> cacheGameCategory = GsonUtils.fromJson(StoreImpl.getInstance().getString("game_category"), new TypeToken<ArrayList<GameCategoryBean>>() {
        }.getType());
        if (cacheGameCategory != null) {
            categoryBeanList.addAll(cacheGameCategory);
        }
        if (categoryBeanList.size() == 0) {
            refreshData();
        } else {
            gameCategoryAdapter.addData(categoryBeanList);
            pagerAdapter.notifyDataSetChanged();
            setupTabLayout(categoryBeanList);
        }
    }

    @Override
    public void initView() {
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.ICON_SEARCH_ICON)
                .refreshBackgroundColor(-1)
                .setLeftIcon(R.drawable.ic_back_black)
                .setTextBannerLayoutBg(R.drawable.bg_search_box)
                .setRightIcon(R.drawable.ic_game_download)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> {
                    finish();
                })
                .setOnSearchTextBannerListener(defaultSearch -> {
                    if (checkPermission()) {
                        SearchGameActivityV2.startSearchActivity(this, defaultSearch);
                    }
                })
                .addClickListener(XhActionBar.RIGHT_ICON_MASK, view -> {
                    if (checkPermission()) {
                        startActivity(DownManageActivity.class);
                    }
                })
                .build();

        rcvCategory = findViewById(R.id.rcv_category);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The pager adapter and the chip adapter must exist before initData uses them.
        setupViewPager();
        initAdapter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops cached fragments and tab views so they are not held once the screen is destroyed.
        if (fragmentMap.size() > 0) {
            fragmentMap.clear();
        }
        if (tabHolders.size() > 0) {
            tabHolders.clear();
        }
    }

    @Override
    public void refreshData() {
        // Only the loading state is shown here; the result arrives through the observer set in
        // initData, which calls handleGameCategoryData.
        showLoading();
        categoryVM.getGameCategory(this);
    }

    /**
     * Wraps one inflated custom tab view with its title and selection indicator; the private
     * constructor means only this activity creates them.
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final View indicator;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.custom_tab_layout, null);
            tabTitle = itemView.findViewById(R.id.tab_title);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }


}
