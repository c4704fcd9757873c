/*
 * Full-screen pager over a list of image URLs, with one dot for each image. newInstance passes the
 * URL list and the start index as extras. initView builds the adapter and dots and jumps to the
 * start index, and initData attaches the listener that moves the highlighted dot. A tap reported
 * by the adapter finishes the activity, and onDestroy clears Glide's memory cache.
 */
package com.obbedor.fun.business.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.obbedor.fun.R;
import com.obbedor.fun.adapter.PhotoViewAdapter;
import com.obbedor.fun.uicomponent.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {

    public static final String POSITION_TAG = "POSITION_TAG";
    public static final String IMAGE_URLS = "IMAGE_URLS";

    public ViewPager viewPager;
    public LinearLayout points;
    /**
     * Index of the highlighted dot. It starts at 0, matching the dot that initView highlights.
     */
    public int prePosition;
    public int position;
    public PhotoViewAdapter myViewPagerAdapter;
    public ArrayList<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view_pager;
    }

    @Override
    public void initView() {
        setFullView();
        //设置状态栏颜色
        ImmersionBar statusBarUtil = ImmersionBar.with(this);
        statusBarUtil.statusBarColor(R.color.theme_color);
        statusBarUtil.init();
        getXhActionBar().setVisibility(View.GONE);
        urls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        position = getIntent().getIntExtra(POSITION_TAG, 0);
        viewPager = findViewById(R.id.viewpager);
        myViewPagerAdapter = new PhotoViewAdapter(this, urls);
        viewPager.setAdapter(myViewPagerAdapter);
        points = findViewById(R.id.id_points);
        // Each dot is 20 by 20 with a left margin of 10. LayoutParams take these values in pixels.
        for (int i = 0; i < urls.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,
                    20);
            lp.leftMargin = 10;
            point.setLayoutParams(lp);
            points.addView(point);

        }
        // The first dot starts highlighted, which matches prePosition's initial 0.
        points.getChildAt(0).setBackgroundResource(R.drawable.point_current);
        // Opens on the image that was tapped in the gallery.
        viewPager.setCurrentItem(position);
        // Tapping an image closes the viewer.
        myViewPagerAdapter.setTapListener(this::finish);
    }

    public static void newInstance(Context context, ArrayList<String> photoUrls, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra(IMAGE_URLS, photoUrls);
        intent.putExtra(POSITION_TAG, position);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The modulo maps the page index into the dot range: with 4 URLs, page 2 gives dot
                // 2. The previous dot is reset before the new one is set, so exactly one dot stays
                // highlighted even when they are the same.
                int pos = position % urls.size();
                points.getChildAt(prePosition).setBackgroundResource(R.drawable.point_normal);
                points.getChildAt(pos).setBackgroundResource(R.drawable.point_current);
                prePosition = pos;

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 释放 ImageBytes
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
    }
}
