/*
 * Hosts the app's bottom-tab screen: five tabs, each lazily backed by a fragment swapped into one
 * container. initView builds the tab views, and initData shows the first fragment and schedules a
 * version check for when the main thread goes idle. The check's result shows a dot on the last tab
 * and may open an update dialog. Selecting a tab swaps the fragment, the tab styling, the
 * analytics events and the status bar style together. Other screens bring this activity forward
 * through the static restart methods, which set a static flag and an extra that onNewIntent reads
 * to choose a tab.
 */
package com.obbedor.fun.business.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zentetix.ad.impl.AdPoolHelper;
import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.business.haotu.YLVideoComicFragment;
import com.obbedor.fun.business.haotu.YLVideoGameFragment;
import com.obbedor.fun.business.home.ui.HomeFragment;
import com.obbedor.fun.business.main.vm.MainVM;
import com.obbedor.fun.business.mine.personal.ui.MeFragment;
import com.obbedor.fun.business.tt_content.NovelFragment;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.VideoCacheManager;
import com.obbedor.fun.common.event.CommunitySmoothScrollEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.UpdateDialog;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivityV2 extends BaseActivity {

    /**
     * Intent extra keys: one for a boolean home-page toggle and one for a tab index.
     */
    public static final String HOME_PAGE_SWITCH_TAG = "HOME_PAGE_SWITCH_TAG";
    public static final String MAIN_PAGE_SWITCH_TAG = "MAIN_PAGE_SWITCH_TAG";
    /**
     * Static, so it outlives any one activity instance. Each restart method sets it, and
     * onNewIntent uses it to decide which extra to read.
     */
    public static boolean homePageToggle = false;
    public YLVideoGameFragment ylVideoGameFragment;
    public YLVideoComicFragment ylVideoComicFragment;
    public NovelFragment novelFragment;
    public HomeFragment homeFragment;
    public MeFragment mMeFragment;
    /**
     * tabIcons and tabTitle are parallel arrays indexed by tab position, as used everywhere else:
     * 0 home, 1 game, 2 comic, 3 novel, 4 mine.
     */
    public final int[] tabIcons = {
            R.drawable.tab_selector_home, R.drawable.tab_selector_game,
            R.drawable.tab_selector_comic, R.drawable.tab_selector_novel,
            R.drawable.tab_selector_mine
    };
    public final int[] tabTitle = {
            R.string.title_home, R.string.title_game, R.string.title_comic, R.string.title_novel,
            R.string.title_me
    };

    /**
     * One holder per tab in position order, filled by setupTabLayout. switchTab and
     * needUpgradePrompt index into it.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    public TabLayout tabLayout;
    public MainVM mainVM;
    /**
     * Time of the tap on tab 2 that opened the current double-tap window; 0 means none yet.
     */
    public long firstTime = 0;

    public View.OnClickListener mTabOnClickListener = view -> {
        // Only tab 2 reacts. With taps at 5000 and 5600 ms, the first sets firstTime to 5000 and
        // the second, 600 ms later, posts the event. Because firstTime is not moved on a post, a
        // tap at 5900 posts again, while one at 6100 opens a new window.
        if (((Integer) view.getTag()) == 2) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1000) {
                firstTime = secondTime;//更新firstTime
            } else {//两次点击间隔不超过1秒时，通知社区页平滑滚动
                EventBus.getDefault().post(new CommunitySmoothScrollEvent());
            }
        }
    };

    private void handleUpdateVersionData(ResultConvert<UpDataRec> dataResultConvert) {
        // Failures are ignored, so a failed version check leaves the dot and the dialog untouched.
        dataResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<UpDataRec>() {
            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onSuccess(UpDataRec data) {
                needUpgradePrompt(data);
            }
        });
    }

    public static void restartMainActivityHome(Context context, boolean tag) {
        // Setting the flag sends onNewIntent down the home branch, where it reads the boolean
        // extra.
        homePageToggle = true;
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.putExtra(HOME_PAGE_SWITCH_TAG, tag);
        context.startActivity(intent);
    }

    /**
     * 指定重启某个Tab对应的页面
     */
    public static void restartMainActivitySpecifyPage(Context context, int tabIndex) {
        // Clearing the flag makes onNewIntent read the tab index extra instead.
        homePageToggle = false;
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.putExtra(MAIN_PAGE_SWITCH_TAG, tabIndex);
        context.startActivity(intent);
    }

    private void setupTabLayout() {
        // Each loop pass reads both arrays at the same index, so their lengths must match.
        if (tabIcons.length != tabTitle.length) {
            throw new RuntimeException("tab icon length != title length.");
        }

        for (int i = 0; i < tabIcons.length; i++) {
            // Tabs already declared in the layout are reused, and missing ones are created and
            // appended.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null == tab) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabHolder holder = new TabHolder(MainActivityV2.this);
            holder.tabIcon.setImageResource(tabIcons[i]);
            holder.tabTitle.setText(tabTitle[i]);
            tab.setCustomView(holder.view);

            // Tab 0 starts selected to match the home fragment that initData shows first.
            holder.tabIcon.setSelected(i == 0);
            holder.tabTitle.setSelected(i == 0);

            if (tab.getCustomView() != null) {
                // After setCustomView, the custom view sits inside the tab's own view. That parent
                // gets the position as its tag plus the double-tap listener, which reads the tag
                // back as an Integer.
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }
            tabHolders.add(holder);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When checkPermission() returns false, the TabLayout still moves its selection,
                // but neither the fragment nor the tab styling changes.
                if (checkPermission()) {
                    switchFragment(tab.getPosition());
                    switchTab(tab.getPosition());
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

    private void showUpdateDialog(UpDataRec upDataBean) {
        if (upDataBean == null) {
            return;
        }
        Dialog dialog = new UpdateDialog(this, upDataBean);
        // The version is compared again here, so the dialog appears only for a newer build.
        if (AppUtils.getAppVersionCode() < upDataBean.getVersionCode()) {
            String date = StoreImpl.getInstance().getString("not_remind");
            // The prompt is skipped only when "not_remind" holds exactly the value of
            // DateUtil.getCurrentTime(); an empty or different value lets it show.
            boolean isUpTips = !(!TextUtils.isEmpty(date) && Objects.equals(date, DateUtil.getCurrentTime()));
            if (isUpTips) {
                dialog.show();
                // Gravity is applied through the window's attributes after show().
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    window.setAttributes(lp);
                }
                MobclickAgent.onEvent(this, "Home_update");
            }
        }
    }

    /**
     * 添加Fragment
     */
    private void switchFragment(int index) {
        // Each fragment is created once and cached in its field, so returning to a tab reuses the
        // same instance. An index outside 0 to 4 leaves fragment null and adds nothing. The index
        // as a string is the tag passed to addFragment.
        BaseFragment fragment = null;
        if (index == 0) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            fragment = homeFragment;
        } else if (index == 1) {
            if (ylVideoGameFragment == null) {
                ylVideoGameFragment = new YLVideoGameFragment();
            }
            fragment = ylVideoGameFragment;
        } else if (index == 2) {
            if (ylVideoComicFragment == null) {
                ylVideoComicFragment = new YLVideoComicFragment();
            }
            fragment = ylVideoComicFragment;
        } else if (index == 3) {
            if (novelFragment == null) {
                novelFragment = new NovelFragment();
            }
            fragment = novelFragment;
        } else if (index == 4) {
            if (mMeFragment == null) {
                mMeFragment = new MeFragment();
            }
            fragment = mMeFragment;
        }

        if (null != fragment) { // 根据Tab拿取Fragment
            addFragment(R.id.fl_fragment_container, fragment, String.valueOf(index));
        }
    }

    /**
     * 切换tab
     */
    private void switchTab(int index) {
        // tabHolders must already be filled and index must be 0 to 4, or the lookups here and
        // tabTitle[index] throw.
        for (int i = 0; i < tabIcons.length; i++) {
            boolean select = i == index;
            TabHolder holder = tabHolders.get(i);
            holder.tabTitle.setSelected(select);
            holder.tabIcon.setSelected(select);
        }

        // SensorsTracker is told about every tab by its title text, while Umeng events are sent
        // only for tabs 1 to 3.
        SensorsTracker.homeTabClick(getString(tabTitle[index]));
        switch (index) {
            case 1:
                MobclickAgent.onEvent(this, "home_tab_game");
                break;
            case 2:
                MobclickAgent.onEvent(this, "home_tab_comic");
                break;
            case 3:
                MobclickAgent.onEvent(this, "home_tab_novel");
                break;
        }

        // 沉浸式状态栏
        boolean isVideo = index == 1 || index == 2 || index == 3;
        // Tabs 1, 2 and 3 get colorSecondaryDark with dark status bar text, and tabs 0 and 4 get
        // colorSecondary without it. reset() clears the previous tab's settings first.
        int bgColor = isVideo ? R.color.colorSecondaryDark : R.color.colorSecondary;

        ImmersionBar.with(MainActivityV2.this)
                .reset()
                .statusBarColor(bgColor)
                .statusBarDarkFont(isVideo)
                .init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Each event has its edge flags set to 1 before dispatch. Any exception thrown during
            // dispatch is swallowed, and the event is reported as not consumed.
            ev.setEdgeFlags(1);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_v2;
    }

    @Override
    public void initData() {
        mainVM = new ViewModelProvider(this).get(MainVM.class);
        // The observer is bound to this activity, so update results are delivered only while it is
        // active.
        mainVM.getUpdateVersionData().observe(this, dataResultConvert -> handleUpdateVersionData(dataResultConvert));

        switchFragment(0);
        //版本更新,主线程空闲时检测当前App是否需要更新
        Looper.myQueue().addIdleHandler(() -> {
            if (null != mainVM) {
                mainVM.checkVersion(this);
            }
            // Returning false removes the idle handler, so the version check runs once per
            // initData.
            return false;
        });
    }

    @Override
    public void initView() {
        getXhActionBar().setVisibility(View.GONE);

        tabLayout = findViewById(R.id.mTabLayout);
        setupTabLayout();
    }

    public void needUpgradePrompt(UpDataRec upDataBean) {
        // A version code of 0 counts as no update. For example, installed 10 and server 12 gives
        // true; server 10 or 0 gives false and hides the dot.
        boolean needUpdate = upDataBean != null && upDataBean.getVersionCode() != 0
                && AppUtils.getAppVersionCode() < upDataBean.getVersionCode();

        if (tabHolders != null && tabHolders.size() > 0) {
            // The badge goes on the last holder, which is the mine tab.
            tabHolders.get(tabHolders.size() - 1).tabDot.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
        }
        if (needUpdate) {
            showUpdateDialog(upDataBean);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the framework from restoring fragments
        // of a previous instance, so the tab fragments are created again through switchFragment.
        super.onCreate(null);

        VideoCacheManager.get().registerReceiver(this);
    }

    @Override
    public void onDestroy() {
        // Deprecated video cache resources are removed before super.onDestroy, and the receiver
        // registered in onCreate is released last.
        VideoCacheManager.get().removeDeprecatedResource();
        super.onDestroy();

        tabHolders.clear();
        getXhActionBar().stopSwitcherView();
        AdPoolHelper.get().removeAllAdViews();

        VideoCacheManager.get().unregisterReceiver(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // homePageToggle reflects whichever restart method ran last, not anything carried by this
        // intent.
        if (homePageToggle) {
            boolean switchTag = intent.getBooleanExtra(HOME_PAGE_SWITCH_TAG, false);
            // Selecting tab 0 runs the selection listener, which switches the fragment. If tab 0
            // is already selected, TabLayout reports a reselection, which is ignored. The toggle
            // reaches the home fragment only if it has been created.
            tabLayout.selectTab(tabLayout.getTabAt(0));
            if (null != homeFragment) {
                homeFragment.toggleHomePage(switchTag);
            }
        } else {
            // -1 is the default when the extra is absent. That value, and any index at or beyond
            // the tab count, selects nothing.
            int tabIndex = intent.getIntExtra(MAIN_PAGE_SWITCH_TAG, -1);
            if (-1 != tabIndex && null != tabLayout && tabIndex < tabLayout.getTabCount()) {
                tabLayout.selectTab(tabLayout.getTabAt(tabIndex));
            }
        }
    }

    /**
     * Views of one bottom tab. tabDot is the badge that needUpgradePrompt shows on the last tab.
     */
    public static class TabHolder {
        public final View view;
        public final ImageView tabIcon;
        public final TextView tabTitle;
        public final ImageView tabDot;

        public TabHolder(Context context) {
            // Inflated without a parent, because setupTabLayout hands it to the TabLayout as the
            // tab's custom view.
            view = View.inflate(context, R.layout.tab_bottom_item, null);
            tabIcon = view.findViewById(R.id.iv_bottom_tab);
            tabTitle = view.findViewById(R.id.tv_bottom_tab);
            tabDot = view.findViewById(R.id.iv_bottom_tab_dot);
        }
    }
}
