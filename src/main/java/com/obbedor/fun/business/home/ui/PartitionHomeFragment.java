/*
 * Hosts a tab strip above a pager that holds one PartitionDetailsFragment per partition column.
 * initData first tries a JSON cache of columns and only requests them from HomeVM when the cache
 * yields nothing. Network results go through handlePartitionColumn to loadPartitionColumnData.
 * Both the cache and network paths refill partitionBeanList, notify the pager adapter and attach
 * custom tab views. partitionBeanList drives the pager's page count and page creation. tabHolders
 * holds the custom tab views in tab order, and updateTab restyles them on selection. initData
 * depends on the pagerAdapter that initView creates. A SwitchPartitionFragmentEvent from EventBus
 * advances to the next tab, or reopens the main activity at page 1 after the last tab.
 */
package com.obbedor.fun.business.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.YBPagerAdapter;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.business.home.vm.HomeVM;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.event.SwitchPartitionFragmentEvent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.CustomViewPager;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app partition home Fragment
 */
public class PartitionHomeFragment extends BaseFragment {

    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public PagerAdapter pagerAdapter;
    /**
     * Single source for the pager count, for createFragment and for the tracking call in
     * NextFragment.
     */
    public final List<PartitionBean> partitionBeanList = new ArrayList<>();
    /**
     * Index matches tab position; NextFragment uses the size as the tab count.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Caches fragments by position so a repeated getItem returns the same instance.
     */
    public final ArrayMap<Integer, PartitionDetailsFragment> fragmentMap = new ArrayMap<>();

    public HomeVM homeVM;
    public boolean isFirst = true;

    /**
     * Pixel offset from the latest onPageScrolled. Together with isTouch, it blocks a new drag
     * while the pager is still settling.
     */
    public long OffsetPixels;
    public boolean isTouch;

    public static PartitionHomeFragment newInstance() {
        return new PartitionHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_partition_home;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        setupViewPager();
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    @Override
    public void initData() {
        // The observer receives column lists requested by refreshData.
        homeVM = new ViewModelProvider(this).get(HomeVM.class);
        homeVM.getPartitionColumnList().observe(this, this::handlePartitionColumn);

        //read cache data
        String partitionCache = StoreImpl.getInstance().getString("home_partition");
        List<PartitionBean> cachePartitionList = GsonUtils.fromJson(partitionCache, new TypeToken<ArrayList<PartitionBean>>() {
        }.getType());
        // A null list leaves partitionBeanList empty, which sends the network request below
        // instead.
        if (cachePartitionList != null) {
            partitionBeanList.addAll(cachePartitionList);
        }

        if (partitionBeanList.size() == 0) {
            refreshData();
        } else {
            pagerAdapter.notifyDataSetChanged();
            setupTabLayout(partitionBeanList);
        }
    }

    private void handlePartitionColumn(ResultConvert<List<PartitionBean>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<PartitionBean>>() {
            @Override
            public void onSuccess(List<PartitionBean> data) {
                loadPartitionColumnData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                showErrorView(getString(R.string.error_try_again_later), R.mipmap.ic_failure);
            }
        });
    }

    public void loadPartitionColumnData(List<PartitionBean> partitionBeans) {
        // An empty response shows the no-data view and leaves any tabs already built in place.
        if (partitionBeans.size() == 0) {
            showNoDataView(getString(R.string.no_order_list), R.mipmap.ic_failure);
        } else {
            hideLoading();
            partitionBeanList.clear();
            partitionBeanList.addAll(partitionBeans);
            pagerAdapter.notifyDataSetChanged();
            setupTabLayout(partitionBeanList);
        }
    }


    /**
     * Reuses the tabs that setupWithViewPager built from the adapter and adds missing ones. It
     * gives each tab a custom view styled as selected only for index 0, matching the pager's first
     * page.
     */
    private void setupTabLayout(List<PartitionBean> partitionBeans) {
        if (tabLayout == null) return;
        if (partitionBeans == null || partitionBeans.size() == 0) return;
        int count = partitionBeans.size();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(mContext);
            tabHolder.tabTitle.setText(partitionBeans.get(i).getColumnName());
            tabHolder.tabTitle.setTextAppearance(mContext, i == 0 ?
                    R.style.Partition_Tab_Title_Selected : R.style.Partition_Tab_Title_UnSelect);
            tabHolder.imvPartitionTabBg.setVisibility(i == 0 ?
                    View.VISIBLE : View.GONE);
            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
    }

    private void setupViewPager() {

        // swallow a new touch while the pager is still settling after a drag
        viewPager.setOnTouchListener((v, event) -> {
            // Returning true consumes the ACTION_DOWN, so the pager ignores the whole gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isTouch) {
                return true;
            }
            return false;
        });

        // Only the visible page is resumed, so each PartitionDetailsFragment's first load, which
        // onResume triggers, starts when its page is first shown.
        pagerAdapter = new YBPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return partitionBeanList.size();
            }

            @Override
            public @NonNull
            Fragment getItem(int position) {
                return createFragment(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Links tabs to pages, so selecting a tab, including from NextFragment, moves the pager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab);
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
     * Styles the holder at the selected position as selected and every other holder as unselected.
     */
    private void updateTab(TabLayout.Tab tab) {
        if (tab == null) return;
        if (tabHolders.size() == 0) return;
        int count = tabHolders.size();
        for (int i = 0; i < count; i++) {
            TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.Partition_Tab_Title_Selected);
                tabHolder.imvPartitionTabBg.setVisibility(View.VISIBLE);
            } else {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.Partition_Tab_Title_UnSelect);
                tabHolder.imvPartitionTabBg.setVisibility(View.GONE);
            }
        }
    }


    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            OffsetPixels = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 2 is ViewPager.SCROLL_STATE_SETTLING. Touches are blocked while settling from
            // a nonzero offset and allowed again once the offset reaches 0.
            if (OffsetPixels > 0 && state == 2) {
                isTouch = true;
            } else if (OffsetPixels == 0) {
                isTouch = false;
            }
        }
    };


    @NonNull
    private Fragment createFragment(int position) {
        // An empty list or an out-of-range position yields a blank Fragment instead of throwing.
        if (partitionBeanList.size() == 0 || position >= partitionBeanList.size()) {
            return new Fragment();
        }
        PartitionBean bean = partitionBeanList.get(position);
        // Marks only the final partition. For example, with 4 beans, position 3 gets true and
        // positions 0–2 get false.
        bean.setLast(position == partitionBeanList.size() - 1);
        PartitionDetailsFragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            fragment = PartitionDetailsFragment.newInstance(bean);
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }


    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final ImageView imvPartitionTabBg;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.layout_item_partition_tab, null);
            tabTitle = itemView.findViewById(R.id.tabTitle);
            imvPartitionTabBg = itemView.findViewById(R.id.imvPartitionTabBg);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach this fragment only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Drops cached pages and tab views with the fragment.
        if (fragmentMap.size() > 0) {
            fragmentMap.clear();
        }

        if (tabHolders.size() > 0) {
            tabHolders.clear();
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
        }
    }


    /**
     * Clears the first-resume flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(SwitchPartitionFragmentEvent e) {
        NextFragment();
    }

    /**
     * Example: with 3 tabs, current item 1 selects tab 2. Current item 2 gives next item 3, which
     * is not below 3, so the main activity is reopened at page 1. The click is tracked with the
     * current partition in both cases.
     */
    public void NextFragment() {
        int currentItem = viewPager.getCurrentItem();
        int nextItem = currentItem + 1;

        //determine whether it is the last one
        if (tabHolders.size() > nextItem) {
            tabLayout.selectTab(tabLayout.getTabAt(nextItem));
        } else {
            MainActivityV2.restartMainActivitySpecifyPage(getActivity(), 1);
        }

        SensorsTracker.partitionBottomTextClick(partitionBeanList.get(currentItem));
    }


    @Override
    public void refreshData() {
        // The loading view is shown even when homeVM is still null.
        showLoading();
        if (homeVM != null) {
            homeVM.requestPartitionColumnList(this);
        }
    }

}
