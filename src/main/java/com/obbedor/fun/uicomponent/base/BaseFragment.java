/*
 * Base fragment that builds a frame from fragment_base with a content container, a loading view
 * and an error view. The subclass layout is inflated into the content container. onViewCreated
 * runs frame lookup, then initView, then shows content, then runs initData. Visibility is tracked
 * across hide/show and pause/resume so that each UMAutoTracker page start is paired with an end.
 * The fragment also offers child-fragment switching by class and a file-permission check.
 */
package com.obbedor.fun.uicomponent.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.UMAutoTracker;
import com.obbedor.fun.uicomponent.widget.FrameAnimView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public abstract class BaseFragment extends Fragment implements OnPermission {

    public static final String TAG = BaseFragment.class.getSimpleName();

    public FrameLayout rootLayout;

    /**
     * Captured in onCreate and used later to inflate the subclass layout in initParentView.
     */
    public Context mContext;
    /**
     * Makes the first onResume treat the fragment as visible and start statistics unconditionally.
     */
    public boolean firstInit = true;
    /**
     * True after the first resume or when shown, false while hidden. It decides whether pause ends
     * and resume restarts statistics.
     */
    public boolean mVisible;
    public boolean canReceiverEventBus = false;
    public LinearLayout loadingLayout;
    public FrameAnimView loadingIcon;
    public LinearLayout errorLayout;
    public ImageView errorIcon;
    public TextView errorText;
    public TextView errorPromptText;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initParentView(view);
        initView(view);
        showContentView();
        initData();
    }

    private void initParentView(View view) {
        this.rootLayout = view.findViewById(R.id.rl_root_content);
        this.loadingLayout = view.findViewById(R.id.ll_loading);
        this.loadingIcon = view.findViewById(R.id.iv_loading);
        this.errorLayout = view.findViewById(R.id.ll_error);
        this.errorIcon = view.findViewById(R.id.iv_error_icon);
        this.errorText = view.findViewById(R.id.tv_error);
        this.errorPromptText = view.findViewById(R.id.tv_error_text);
        // Tapping the error text retries through reloadData, which shows the network error when
        // offline and calls refreshData otherwise.
        this.errorText.setOnClickListener((v) -> {
            reloadData();
        });
        setupFrames(this.loadingIcon);
        View.inflate(mContext, getLayoutId(), this.rootLayout);
    }

    private void setupFrames(FrameAnimView anim) {
        if (anim == null) {
            return;
        }
        // Converts the loading_anim array into drawable ids, with -1 for non-resource entries, and
        // recycles the TypedArray afterwards.
        TypedArray array = getResources().obtainTypedArray(R.array.loading_anim);
        int l = array.length();
        int[] frames = new int[l];
        for (int i = 0; i < l; i++) {
            frames[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        anim.setFrames(frames);
    }

    public void refreshData() {
    }

    private void reloadData() {
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.network_error), R.mipmap.icon_not_network);
            return;
        }
        refreshData();
    }

    /**
     * The no-data state reuses the error view, so retrying from it also goes through refreshData.
     */
    public void showNoDataView(String errMsg, int iconRs) {
        showErrorView(errMsg, iconRs);
    }

    public void showErrorView(String errMsg, int iconRs) {
        this.errorPromptText.setText(errMsg);
        this.errorIcon.setImageResource(iconRs);
        this.rootLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        stopLoadingIcon();
    }

    public void showLoading() {
        showLoadingView();
    }

    public void hideLoading() {
        showContentView();
    }

    public void showContentView() {
        this.errorLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.VISIBLE);
        stopLoadingIcon();
    }

    /**
     * Unlike showContentView, this leaves the error view's visibility as it is.
     */
    public void hideLoadingSpecifyContent() {
        this.rootLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        stopLoadingIcon();
    }

    private void showLoadingView() {
        this.errorLayout.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        startLoadingIcon();
    }

    private void startLoadingIcon() {
        if (this.loadingIcon != null) {
            this.loadingIcon.start();
        }
    }

    private void stopLoadingIcon() {
        if (this.loadingIcon != null) {
            this.loadingIcon.stop();
        }
    }

    public boolean checkPermission() {
        // Unlike the activity, this does not check the privacy agreement, only the file
        // permission.
        if (!PermissionUtils.isGranted(AppConstants.filePermission)) {
            requestPermission(AppConstants.filePermission);
            return false;
        }
        return true;
    }

    /**
     * Works like the activity's version but on the child fragment manager. Fragments of other
     * classes are hidden, and a same-class fragment already present is shown. The given instance
     * is added only when no same-class fragment exists and it is not already added.
     */
    public final void addFragment(int layoutId, Fragment fragment, String fragTag) {
        if (layoutId == -1 || fragment == null) return;
        FragmentManager fragmentMgr = getChildFragmentManager();
        FragmentTransaction beginTransaction = fragmentMgr.beginTransaction();
        //隐藏所有的显示的FRAGMENT
        List<Fragment> fragments = fragmentMgr.getFragments();
        boolean isExisted = false;
        for (Fragment selectedFragment : fragments) {
            if (selectedFragment.getClass() == fragment.getClass()) {
                isExisted = true;
                beginTransaction.show(selectedFragment);
            } else {
                beginTransaction.hide(selectedFragment);
            }
        }
        if (!isExisted && !fragment.isAdded()) {
            if (TextUtils.isEmpty(fragTag)) {
                beginTransaction.add(layoutId, fragment);
            } else {
                beginTransaction.add(layoutId, fragment, fragTag);
            }
        }
        beginTransaction.commitAllowingStateLoss();
    }

    public final void requestPermission(String... perm) {
        // Permissions are requested through the hosting activity, while results come to this
        // fragment's empty callbacks.
        XXPermissions gp = XXPermissions.with(getActivity());
        gp.permission(perm);
        gp.request(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoadingIcon();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mVisible = !hidden;
        // A hidden fragment is marked as able to receive events, matching the state after onStop.
        canReceiverEventBus = hidden;
        if (!enableUMTracker()) return;
        if (mVisible) {
            UMAutoTracker.startStatistics(getClass());
        } else {
            UMAutoTracker.endStatistics(getClass());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!enableUMTracker()) return;
        //umeng页面统计 end
        if (mVisible) {
            UMAutoTracker.endStatistics(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canReceiverEventBus = false;
        if (firstInit) {
            mVisible = true;
            firstInit = false;
            if (!enableUMTracker()) return;
            UMAutoTracker.startStatistics(getClass());
            return;
        }
        if (!enableUMTracker()) return;
        // A fragment that was hidden before the pause does not restart statistics on resume, which
        // keeps start and end paired.
        if (mVisible) {
            UMAutoTracker.startStatistics(getClass());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        canReceiverEventBus = true;
    }

    /**
     * 是否开启友盟的自动埋点，默认开启
     */
    public boolean enableUMTracker() {
        return true;
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {

    }
}
