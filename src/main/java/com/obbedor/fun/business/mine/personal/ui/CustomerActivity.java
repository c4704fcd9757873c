/*
 * Shows a static customer service screen from its layout, with an action bar whose back icon
 * closes the activity and whose title is the customer service string; it loads no data.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.graphics.Color;

import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;

public class CustomerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer;
    }

    /**
     * The screen fetches nothing, so there is nothing to do here.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.customer_service))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.action_bar_white)
                .build();

    }
}
