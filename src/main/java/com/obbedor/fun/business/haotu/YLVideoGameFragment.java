/*
 * Hosts a short-video feed for one fixed channel inside this fragment's content container, padded
 * below the status bar. It is set up the same way as the comic feed, differing only in the channel
 * id. initView sets the player style, swaps in the child feed fragment and registers an ad
 * listener on the SDK's singleton config; onDestroy removes it. Hide/show changes and refreshes go
 * to the child, and an error view is shown while offline.
 */
package com.obbedor.fun.business.haotu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.yilan.sdk.data.entity.Channel;
import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.yilan.sdk.ui.feed.YLFeedFragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 好兔小视频 游戏
 */
public class YLVideoGameFragment extends BaseFragment {

    public final static String TAG = YLVideoGameFragment.class.getSimpleName();

    public FrameLayout rootLayout;

    public YLFeedFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.yl_feed_fragment;
    }

    @Override
    public void initView(@NonNull View rootView) {
        rootLayout = rootView.findViewById(R.id.content);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // The top padding is the status bar height plus 10dp; the bottom gets 5dp.
        rootLayout.setPadding(0, statusBarHeight + SizeUtils.dp2px(10), 0, SizeUtils.dp2px(5));
        FeedConfig.getInstance().setPlayerStyle(1);
        YLUIConfig.getInstance().feedPlayStyle(1);
        Channel channel = new Channel();
        channel.setId("24451");
        fragment = YLFeedFragment.newInstance(channel);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace on the child manager keeps exactly one feed fragment in the container, owned by
        // this fragment.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
        // The listener stays on the singleton config until onDestroy unregisters it.
        YLUIConfig.getInstance().registerAdListener(new YLAdListenerProxy());
    }

    @Override
    public void initData() {
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.txt_net_error_desc), com.obbedor.fun.R.drawable.view_error);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding this fragment does not reach its children, so the change is passed on here.
        if (fragment != null)
            fragment.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YLUIConfig.getInstance().unRegisterAdListener();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Returns early while offline so showContentView does not hide the error view.
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.txt_net_error_desc), com.obbedor.fun.R.drawable.view_error);
            return;
        }
        if (fragment != null) {
            fragment.refresh();
        }
        showContentView();
    }
}
