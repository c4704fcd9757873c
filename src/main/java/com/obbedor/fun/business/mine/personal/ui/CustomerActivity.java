package com.obbedor.fun.business.mine.personal.ui;

import android.graphics.Color;

import com.obbedor.fun.uicomponent.base.BaseActivity;

/**
 * Screen with only an action bar. The left icon finishes the activity, and there is no data to
 * load.
 */
public class CustomerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 2131558433;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getXhActionBar()
                .setStyle(6)
                .setLeftIcon(2131689509)
                .addClickListener(2, v -> finish())
                .setCenterText(getString(2131886244))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(2131100001)
                .build();

    }
}
