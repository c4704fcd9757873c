/*
 * Click listener base that forwards to onMultiClick only when at least 2000 ms have passed since
 * the last accepted click.
 */
package com.eldatix.yblib.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * Static, so every instance shares one timestamp, and a click on one view blocks all such
     * views for two seconds.
     */
    public static long lastClickTime;
    public static final int MIN_CLICK_DELAY_TIME = 2000;//限制最快两秒钟内才能进行一次点击

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
