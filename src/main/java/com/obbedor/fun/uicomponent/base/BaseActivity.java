/*
 * Base activity that builds a shared frame from activity_base: an action bar, a content container,
 * a loading view and an error view. The subclass layout is inflated into the content container,
 * and the activity then switches between content, loading and error states. onCreate fixes the
 * order: frame lookup, then the subclass's initView, then content shown, then initData. It also
 * gates features behind the privacy agreement and file permission, switches fragments by class,
 * debounces touch-downs and hides the soft keyboard on outside taps.
 */
package com.obbedor.fun.uicomponent.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.uicomponent.widget.FrameAnimView;
import com.obbedor.fun.uicomponent.widget.HomeCustomDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.utils.ActivityTaskPool;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.TextUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements OnPermission {

    public static final String TAG = BaseActivity.class.getSimpleName();

    public XhActionBar xhActionBar;
    public FrameLayout rootContentLayout;
    /**
     * False while the activity is resumed, true after onStop.
     */
    public boolean canReceiverEventBus = false;
    public LinearLayout loadingLayout;
    public FrameAnimView loadingIcon;
    public LinearLayout errorLayout;
    public ImageView errorIcon;
    public TextView errorText;
    public TextView errorPromptText;
    /**
     * Time of the last accepted ACTION_DOWN. Because it starts at construction time, a touch-down
     * within 300 ms of creation is swallowed by the debounce.
     */
    public long lastClickTime = System.currentTimeMillis();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Registered in the shared task pool here and removed again in onDestroy.
        ActivityTaskPool.getInstance().addTask(this);
        if (openImmersion()) {
            // ImmersionBar 3.x releases itself when the activity is destroyed.
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarAlpha(0.3f).statusBarDarkFont(true).init();
        }
        // Must run before initView so that subclasses find the frame's views and their own
        // inflated layout.
        attachParentLayout();
        initView();
        showContentView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        canReceiverEventBus = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        canReceiverEventBus = true;
    }

    private void attachParentLayout() {
        this.xhActionBar = findViewById(R.id.xh_actionbar);
        this.rootContentLayout = findViewById(R.id.rl_root_content);
        this.loadingLayout = findViewById(R.id.ll_loading);
        this.loadingIcon = findViewById(R.id.iv_loading);
        this.errorLayout = findViewById(R.id.ll_error);
        this.errorIcon = findViewById(R.id.iv_error_icon);
        this.errorText = findViewById(R.id.tv_error);
        this.errorPromptText = findViewById(R.id.tv_error_text);
        // Tapping the error text retries through reloadData.
        this.errorText.setOnClickListener((v) -> {
            reloadData();
        });
        setupFrames(this.loadingIcon);
        // The subclass layout becomes a child of the content container, so hiding the container
        // hides all of it.
        View.inflate(this, getLayoutId(), this.rootContentLayout);
    }

    private void setupFrames(FrameAnimView anim) {
        if (anim == null) {
            return;
        }
        // Reads the loading_anim array into drawable ids. An entry that is not a resource becomes
        // -1. The TypedArray is recycled once it has been copied.
        TypedArray array = getResources().obtainTypedArray(R.array.loading_anim);
        int l = array.length();
        int[] frames = new int[l];
        for (int i = 0; i < l; i++) {
            frames[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        anim.setFrames(frames);
    }

    /**
     * Empty hook that subclasses override to reload their content. It is reached only from the
     * error view's retry when the network is connected.
     */
    public void refreshData() {

    }

    private void reloadData() {
        // Without a connection, the retry shows the network error again instead of calling
        // refreshData.
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.network_error), R.mipmap.icon_not_network);
            return;
        }
        refreshData();
    }

    /**
     * Hides content and loading, shows the error view with the given message and icon, and stops
     * the loading animation.
     */
    public void showErrorView(String errMsg, int iconRs) {
        this.errorPromptText.setText(errMsg);
        this.errorIcon.setImageResource(iconRs);
        this.rootContentLayout.setVisibility(View.GONE);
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
        this.rootContentLayout.setVisibility(View.VISIBLE);
        stopLoadingIcon();
    }

    private void showLoadingView() {
        this.errorLayout.setVisibility(View.GONE);
        this.rootContentLayout.setVisibility(View.GONE);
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
        // Two gates in order: privacy agreement first, then file permission. A false result means
        // a dialog or permission request has been started, and its outcome arrives later through
        // the dialog callbacks or hasPermission/noPermission.
        if (!ConfigUtils.hasAgreementPrivacy()) {
            showPrivacyPolicyDialog();
            return false;
        } else if (!PermissionUtils.isGranted(AppConstants.filePermission)) {
            requestPermission(AppConstants.filePermission);
            return false;
        }
        return true;
    }

    /**
     * Shows one fragment per class in the container and hides every other fragment. If a fragment
     * of the same class is already in the manager, that one is shown instead of adding the new
     * instance. For example, with A and B added, a call with a fresh A shows the existing A, hides
     * B and does not add the fresh A. The commit allows state loss, so it does not throw after
     * state is saved.
     */
    public final void addFragment(int layoutId, Fragment fragment, String fragTag) {
        if (layoutId == -1 || fragment == null) return;
        FragmentManager fragmentMgr = getSupportFragmentManager();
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
        if (isExisted || fragment.isAdded()) {
            beginTransaction.show(fragment);
        } else {
            if (TextUtils.isEmpty(fragTag)) {
                beginTransaction.add(layoutId, fragment);
            } else {
                beginTransaction.add(layoutId, fragment, fragTag);
            }
        }
        beginTransaction.commitAllowingStateLoss();
    }

    public final <T extends BaseActivity> void startActivity(Class<T> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Results come back to this activity's hasPermission/noPermission. The tracker call is made on
     * request and again on each result.
     */
    public final void requestPermission(String... perm) {
        XXPermissions gp = XXPermissions.with(this);
        gp.permission(perm);
        gp.request(this);
        SensorsTracker.trackAppInstall();
    }

    public boolean openImmersion() {
        return true;
    }

    /**
     * 同意隐私协议
     */
    public void agreePrivacyPolicy() {
        // Agreeing requests the full AppConstants.permissions set rather than only the file
        // permission.
        requestPermission(AppConstants.permissions);
    }

    /**
     * 拒绝隐私协议
     */
    public void disagreePrivacyPolicy() {
    }

    public void showPrivacyPolicyDialog() {
        // Skips the dialog when the activity is already destroyed. The dialog is shown with state
        // loss allowed, and its buttons route to the agree and disagree hooks.
        if (isDestroyed()) return;
        HomeCustomDialog dialog = HomeCustomDialog.newInstance();
        dialog.setCallBack(new HomeCustomDialog.CallBack() {
            @Override
            public void agree() {
                agreePrivacyPolicy();
            }

            @Override
            public void disagree() {
                disagreePrivacyPolicy();
            }
        });
        dialog.showAllowStatusLoss(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTaskPool.getInstance().removeTask(this);
        stopLoadingIcon();
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        SensorsTracker.trackAppInstall();
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        SensorsTracker.trackAppInstall();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-downs are filtered. A touch-down within 300 ms of the last accepted one is
        // consumed, unless its edge flags equal 1.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick() && event.getEdgeFlags() != 1) {
                return true;
            }

            View v = getCurrentFocus();
            // When TextUtil.isShouldHideInput says the touch warrants it, the focused view loses
            // focus and the soft keyboard is closed.
            if (TextUtil.isShouldHideInput(v, event)) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // An exception thrown while dispatching is swallowed and reported as an unhandled event.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Example: with lastClickTime 1000, a touch-down at 1200 (gap 200) is fast, and the time stays
     * 1000. One at 1350 (gap 350) is accepted and becomes the new time. A negative gap counts as
     * not fast and resets the time.
     */
    private boolean isFastDoubleClick() {
        long cur = System.currentTimeMillis();
        long timeD = cur - lastClickTime;
        if (timeD >= 0 && timeD <= 300) {
            return true;
        }
        lastClickTime = cur;
        return false;
    }

    public final XhActionBar getXhActionBar() {
        return this.xhActionBar;
    }

    /**
     * Casts to ConstraintLayout params, so it relies on the container's parent in activity_base
     * being a ConstraintLayout. A different parent makes the cast throw.
     */
    public final void setFullView() {
        if (this.rootContentLayout != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.rootContentLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.rootContentLayout.setLayoutParams(layoutParams);
        }
    }

}
