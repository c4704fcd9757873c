/*
 * Shows a content page supplied by NovelSDK inside this fragment's root frame, or an offline error
 * view when there is no network. initView pads the frame below the status bar, and initData embeds
 * the SDK fragment as a child. refreshData retries that step, and this host's visibility changes
 * are passed on to the child.
 */
package com.obbedor.fun.business.tt_content;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.novel.pangolin.NovelSDK;
import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseFragment;

import com.gyf.immersionbar.ImmersionBar;

public class NovelFragment extends BaseFragment {
    public static final String TAG = NovelFragment.class.getSimpleName();
    public Fragment fragment;
    public FrameLayout rootLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_novel;
    }

    @Override
    public void initView(View view) {
        rootLayout = view.findViewById(R.id.frame_root_layout);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // Top padding equals the status bar height so content starts below it; the bottom gets 5
        // dp.
        rootLayout.setPadding(0, statusBarHeight, 0, SizeUtils.dp2px(5));
    }

    @Override
    public void initData() {
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.net_disable), R.drawable.ic_no_net);
        } else {
            showContentView();
            // Kept in a field so the visibility callbacks below can reach it; it stays null while
            // offline.
            fragment = NovelSDK.INSTANCE.getNovelFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Using replace rather than add means a rerun through refreshData swaps the frame's
            // fragment instead of stacking a second one.
            transaction.replace(R.id.frame_root_layout, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        rootLayout.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }
}
