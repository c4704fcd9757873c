/*
 * Shows a full-screen, swipeable series of guide images with a row of position dots, and leaves
 * for SplashActivity when either skip control is tapped. initView builds one plain View and one
 * dot ImageView per entry of guideImgIds, so page, view and dot indexes line up. onPageSelected
 * relies on that alignment to toggle the dots and the two skip controls. startGuidePage passes an
 * extra that decides whether initData requests permissions.
 */
package com.obbedor.fun.business.welcome.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obbedor.fun.R;
import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    public TextView guideSkipTv;

    /**
     * Page views, one per guideImgIds entry and in the same order; cleared in onDestroy.
     */
    public final List<View> views = new ArrayList<>();

    /**
     * Skip button shown only on the last page; it and guideSkipTv both call jumpSplash().
     */
    public Button jumpBt;
    public LinearLayout mLinear;

    public static final String REQUEST_PERMISSION = "REQUEST_PERMISSION_TAG";

    // Guide page background resources
    public final int[] guideImgIds = new int[]{R.mipmap.guide_page_1, R.mipmap.ic_game_placeholder,
            R.mipmap.guide_page_3};

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        // A missing extra defaults to false, so a plain launch asks for no permissions.
        boolean requestPermission = getIntent().getBooleanExtra(REQUEST_PERMISSION, false);
        if (requestPermission) {
            requestPermission(AppConstants.permissions);
        }
    }

    @Override
    public void initView() {
        setFullView();
        getXhActionBar().setVisibility(View.GONE);

        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.init();

        jumpBt = findViewById(R.id.btn_guide_skip);
        guideSkipTv = findViewById(R.id.tv_guide_skip);
        mLinear = findViewById(R.id.linear);
        // mLinear must already be assigned here, because initPoint adds the dots to it.
        initPoint();
        ViewPager pager = findViewById(R.id.vp_guide);
        jumpBt.setOnClickListener(v -> jumpSplash());
        guideSkipTv.setOnClickListener(v -> jumpSplash());
        for (int id : guideImgIds) {
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundResource(id);
            views.add(view);
        }
        // The adapter hands out the prebuilt views by index instead of creating new ones.
        // instantiateItem adds views[position] and returns the view itself as the page key, which
        // is why isViewFromObject compares by identity and destroyItem only removes that view.
        pager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button. Other pages use INVISIBLE,
                // which keeps its layout space, while the skip text uses GONE and frees its space.
                boolean lastPage = position == guideImgIds.length - 1;
                jumpBt.setVisibility(lastPage ? View.VISIBLE : View.INVISIBLE);

                guideSkipTv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Position already lies in 0..length-1 because getCount equals the number of
                // images, so the modulo leaves it unchanged; for example, position 1 of 3 stays 1.
                // Only that dot is enabled.
                int newPosition = position % guideImgIds.length;
                for (int i = 0; i < guideImgIds.length; i++) {
                    // The cast assumes the first guideImgIds.length children of mLinear are the
                    // dots added by initPoint.
                    ImageView bt = (ImageView) mLinear.getChildAt(i);
                    if (newPosition == i) {
                        bt.setEnabled(true);
                    } else {
                        bt.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Adds one 20x10 dp dot per image, with 10 dp of left padding as spacing. Only the first dot
     * starts enabled, matching the first page.
     */
    private void initPoint() {
        for (int i = 0; i < guideImgIds.length; i++) {
            ImageView bt = new ImageView(this);
            bt.setImageResource(R.drawable.guide_point_selector);
            bt.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(10)));
            if (i == 0) {
                bt.setEnabled(true);
            } else {
                bt.setEnabled(false);
            }
            bt.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
            mLinear.addView(bt);
        }
    }


    public static void startGuidePage(Context context, boolean requestPermission) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(REQUEST_PERMISSION, requestPermission);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        views.clear();
    }

    /**
     * 跳转到闪屏页
     */
    private void jumpSplash() {
        // Stores the "guide" flag as false, then starts SplashActivity, finishes this screen and
        // records the click with both trackers.
        StoreImpl.getInstance().putBoolean("guide", false);
        startActivity(SplashActivity.class);
        finish();
        MobclickAgent.onEvent(this, "Welcome_page_click");
        SensorsTracker.track("Welcome_page_click");
    }
}
