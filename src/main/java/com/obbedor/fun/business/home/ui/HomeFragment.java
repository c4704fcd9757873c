/*
 * Hosts the two home pages in a ViewPager linked to a TabLayout whose tabs use custom views,
 * creating each child page on first request and caching it by position. The tab styling, the
 * ranking icon's wobble animation and the search bar's visibility are updated whenever a tab is
 * selected. A text banner cycles game names supplied through setTextBanner and is started or
 * stopped as the fragment resumes, stops or changes its hidden state. A SwitchHomeFragmentEvent on
 * the EventBus moves to the next tab. A page-scroll listener and a touch listener together block
 * new touches while a swiped page is still settling.
 */
package com.obbedor.fun.business.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.YBPagerAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.home.listener.UpdateTextBannerListener;
import com.obbedor.fun.business.search.ui.SearchGameActivityV2;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.event.SwitchHomeFragmentEvent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.CustomViewPager;
import com.obbedor.fun.uicomponent.widget.TextSwitcherView;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 - 秒玩/分区容器.
 * <p>
 * 此Fragment 为秒玩/分区容器，实际的秒玩、分区为对应子Fragment
 */
public class HomeFragment extends BaseFragment implements UpdateTextBannerListener, View.OnClickListener {

    /** 选项卡列表 */
    public final String[] titleList = {"秒玩", "分区"};

    // Main for both
    public CustomViewPager customViewPager;
    /**
     * Filled in initView; most methods below use it without a null check, so they assume initView
     * has already run.
     */
    public TabLayout mTabLayout;

    // Main for Home
    public ConstraintLayout searchEditLayout;
    public TextSwitcherView gameTextBanner;

    // Main for Tab
    public ConstraintLayout homeTabRoot;
    /**
     * One animation instance shared by the ranking icons of every tab except the first.
     */
    public Animation rotateAnimation;
    // | ---- tab 每一项封装
    public final List<TabHolder> tabHolders = new ArrayList<>();
    // | ---- 保存每一个注册过的Tab Fragment
    public final ArrayMap<Integer, Fragment> fragmentMap = new ArrayMap<>();

    /**
     * While true, the pager's touch listener consumes ACTION_DOWN, so no new drag can start.
     */
    public boolean isTouch;
    /**
     * The last pixel offset reported by onPageScrolled; 0 means the pager is resting on a page.
     */
    public long OffsetPixels;

    /**
     * 切换到下一 Fragment
     */
    public void NextFragment() {
        // The upper bound is the number of child fragments created so far, not the number of
        // titles, so this does nothing on the last created page.
        int nexFg = customViewPager.getCurrentItem() + 1;
        if (nexFg < fragmentMap.size()) {
            mTabLayout.selectTab(mTabLayout.getTabAt(nexFg));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
        customViewPager = rootView.findViewById(R.id.custom_view_pager);
        mTabLayout = rootView.findViewById(R.id.tab_layout);

        homeTabRoot = rootView.findViewById(R.id.layoutHomeTab);
        searchEditLayout = rootView.findViewById(R.id.cl_search_edit);
        gameTextBanner = rootView.findViewById(R.id.game_text_banner);

        searchEditLayout.setOnClickListener(this);

        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // The top padding equals the status-bar height, so the tab row sits below the status bar
        // once the immersive bar draws behind it.
        homeTabRoot.setPadding(0, statusBarHeight, 0, SizeUtils.dp2px(5));
        // 沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.reset();
        immersionBar.statusBarColor(R.color.Color_FFFFFAF3);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        // tab动画
        rotateAnimation = new RotateAnimation(0, 10,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Rotates between 0 and 10 degrees about the icon's centre, swinging twice per 1000 ms and
        // repeating without end, since -1 is INFINITE.
        rotateAnimation.setInterpolator(new CycleInterpolator((float) 2.0));
        rotateAnimation.setRepeatCount(-1);
        // The animation has to exist before setupTabLayout attaches it to the tab icons, and
        // setupViewPager has to run first so that setupWithViewPager has already created the tabs
        // that setupTabLayout reuses.
        rotateAnimation.setDuration(1000);

        // set viewpager
        setupViewPager();
        // set tab layout
        setupTabLayout();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Nothing happens when checkPermission() returns false.
        if (!checkPermission()) {
            return;
        }
        if (view.getId() == R.id.cl_search_edit) {
            // The banner's current text is passed to the search screen, or an empty string if the
            // banner view is missing.
            String showSearch = gameTextBanner != null ? gameTextBanner.getShowContent() : "";
            SearchGameActivityV2.startSearchActivity(mContext, showSearch);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        // Registered here and unregistered in onDestroy, so the event handler receives events for
        // the whole life of this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragmentMap.size() > 0) {
            fragmentMap.clear();
        }
        if (tabHolders.size() > 0) {
            tabHolders.clear();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (gameTextBanner != null) {
            gameTextBanner.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startTextLoopPlay();
        } else {
            stopTextLoopPlay();
        }

        // The hidden state is passed on to the child page under the selected tab, which is looked
        // up in the same position-keyed cache.
        if (fragmentMap != null && fragmentMap.size() > 0) {
            Fragment fragment = fragmentMap.get(mTabLayout.getSelectedTabPosition());
            fragment.onHiddenChanged(hidden);
        }
    }

    /**
     * 接收切换Fragment事件总线
     *
     * @param event 切换Fragment事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(SwitchHomeFragmentEvent event) {
        if (!checkPermission()) {
            return;
        }
        // Runs on the main thread, as the subscription's thread mode requires, so it can change
        // the selected tab directly.
        NextFragment();
        SensorsTracker.track("immediately_home_noMore_text");
    }

    @Override
    public void onResume() {
        super.onResume();
        startTextLoopPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTextLoopPlay();
    }

    /**
     * 切换Tab
     *
     * @param isPartition 是否切换到分区 Tab?（Partition），false切换到首页Home
     */
    public void toggleHomePage(boolean isPartition) {
        if (customViewPager != null) {
            // Page index 1 is the partition page and index 0 is the instant-play page, matching
            // the order in titleList.
            customViewPager.setCurrentItem(isPartition ? 1 : 0);
        }
    }

    @Override
    public void setTextBanner(List<AppInfo> updateTextBannerListener) {
        // A null or empty list leaves the banner untouched; otherwise the game names are shown in
        // list order.
        if (updateTextBannerListener != null && updateTextBannerListener.size() > 0) {
            String[] content = new String[updateTextBannerListener.size()];
            for (int i = 0; i < updateTextBannerListener.size(); i++) {
                content[i] = updateTextBannerListener.get(i).getGameName();
            }
            gameTextBanner.start(content);
        }
    }

    /**
     * 创建首页子Fragment
     *
     * @param pos 子Fragment下标索引
     * @return {@link Fragment}
     */
    @NonNull
    private Fragment createFragment(int pos) {
        // A position outside titleList gets a blank Fragment that is not cached.
        if (titleList.length == 0 || pos >= titleList.length) {
            return new Fragment();
        }

        // Reusing the cached instance means repeated getItem calls for a position always return
        // the same fragment, and the fragment map stays keyed by page position.
        Fragment fragment = fragmentMap.get(pos);
        if (fragment == null) {
            fragment = pos == 0 ?
                    ImmediatelyHomeFragment.newInstance() // 秒玩
                    : PartitionHomeFragment.newInstance();// 分区
            fragmentMap.put(pos, fragment);
        }
        return fragment;
    }

    /**
     * 配置首页 TAB 数据
     */
    private void setupTabLayout() {
        if (mTabLayout == null) {
            return;
        }

        for (int i = 0, size = titleList.length; i < size; i++) {
            // Tabs already created by setupWithViewPager are reused; a new tab is added only when
            // none exists at that index.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                tab = mTabLayout.newTab();
                mTabLayout.addTab(tab);
            }

            TabHolder holder = new TabHolder(mContext);
            holder.tabTitle.setText(titleList[i]);
            // tab 是否选中?
            TextView tabTitle = holder.tabTitle;
            Context context = mContext;
            // The first tab starts selected and has no ranking icon; every other tab starts
            // unselected with its icon visible and wobbling.
            if (i == 0) {
                tabTitle.setTextAppearance(context, R.style.MainTab_Font_Selected);
                holder.indicator.setSelected(true);
                holder.imvRanking.setVisibility(View.GONE);
            } else {
                tabTitle.setTextAppearance(context, R.style.MainTab_Font_Unselected);
                holder.indicator.setSelected(false);
                holder.imvRanking.setVisibility(View.VISIBLE);
                holder.imvRanking.setAnimation(rotateAnimation);
            }
            tab.setCustomView(holder.itemView);
            // Holders are added in tab order, so a holder's index equals its tab position, which
            // updateTab relies on.
            tabHolders.add(holder);
        }
    }

    /**
     * 初始化选项卡
     */
    private void setupViewPager() {
        // ACTION_DOWN is consumed only while isTouch is set; every other event, and every event
        // when isTouch is false, passes through to the pager.
        customViewPager.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isTouch) {
                    return true;
                }
            }
            return false;
        });

        // With this behaviour only the page currently shown is moved to the resumed state; the
        // other page stays at started.
        customViewPager.setAdapter(new YBPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return titleList.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }
        });

        customViewPager.addOnPageChangeListener(onPageChangeListener);
        // After this call, selecting a tab switches the page and swiping a page selects the tab.
        mTabLayout.setupWithViewPager(customViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When permission is missing, only the restyling and tracking are skipped; the
                // selection itself has already happened.
                if (!checkPermission()) {
                    return;
                }

                updateTab(tab);

                String eventName;
                // Position 0 reports the instant-play click and every other position reports the
                // partition click, to both analytics services.
                if (tab.getPosition() == 0) {
                    eventName = "home_immediately_click";
                } else {
                    eventName = "home_partition_click";
                }
                MobclickAgent.onEvent(Utils.getApp(), eventName);
                SensorsTracker.track(eventName);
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
     * {@link #setupViewPager()}, 内部监听器
     */
    public androidx.viewpager.widget.ViewPager.OnPageChangeListener onPageChangeListener = new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            OffsetPixels = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A swipe released part-way (offset above 0, state SETTLING) sets isTouch; a state
            // change that arrives when the offset is back at 0 clears it, and other cases leave it
            // as it was.
            if (OffsetPixels > 0 && state == androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING) {
                isTouch = true;
            } else if (OffsetPixels == 0) {
                isTouch = false;
            }
        }
    };

    /**
     * 开启文字滚动
     */
    private void startTextLoopPlay() {
        if (gameTextBanner != null) {
            gameTextBanner.restart();
        }
    }

    /**
     * 停止文字滚动
     */
    private void stopTextLoopPlay() {
        if (gameTextBanner != null) {
            gameTextBanner.stop();
        }
    }

    /**
     * 更新TAB页（秒玩/分区）
     *
     * @param tab 当前选中的子页面
     */
    private void updateTab(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (tabHolders.size() == 0) {
            return;
        }

        if (searchEditLayout != null) {
            // The search bar is shown only on the first page.
            searchEditLayout.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
        }

        for (int i = 0, size = tabHolders.size(); i < size; i++) {
            TabHolder holder = tabHolders.get(i);
            // Every tab's icon is hidden and the shared animation is cancelled on each selection,
            // so after the first selection handled here the ranking icon is never shown again.
            holder.imvRanking.setVisibility(View.GONE);
            holder.imvRanking.clearAnimation();
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }

            if (i == tab.getPosition()) {
                holder.tabTitle.setTextAppearance(mContext, R.style.MainTab_Font_Selected);
                holder.indicator.setSelected(true);
            } else {
                holder.tabTitle.setTextAppearance(mContext, R.style.MainTab_Font_Unselected);
                holder.indicator.setSelected(false);
            }
        }
    }

    /**
     * 分页选项卡，承载视图
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final View indicator;
        public final ImageView imvRanking;

        private TabHolder(Context context) {
            // Inflated without a parent, because TabLayout attaches the view when it is set as the
            // tab's custom view.
            itemView = View.inflate(context, R.layout.item_main_tab, null);
            tabTitle = itemView.findViewById(R.id.tab_title);
            indicator = itemView.findViewById(R.id.view_indicator);
            imvRanking = itemView.findViewById(R.id.imv_top);
        }
    }
}
