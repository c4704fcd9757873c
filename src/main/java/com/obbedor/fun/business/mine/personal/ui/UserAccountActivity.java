/*
 * Shows the account settings screen: a black-titled action bar with a back icon, plus two rows.
 * One row opens the password change page through ModifyPasswordActivity.newInstance with mode 1.
 * The other logs an analytics event and then opens the account deletion page. No data is loaded,
 * so initData stays empty.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.obbedor.fun.R;
import com.obbedor.fun.business.login.ui.ModifyPasswordActivity;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.umeng.analytics.MobclickAgent;

public class UserAccountActivity extends BaseActivity {

    public RelativeLayout layoutUpdatePw;
    public RelativeLayout layoutDeleteAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_useraccount;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.drawable.title_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.string_account))
                .setCenterTextColor(Color.BLACK)
                .build();
        layoutUpdatePw = findViewById(R.id.layout_update_password);
        layoutDeleteAccount = findViewById(R.id.layout_delete_account);

        layoutUpdatePw.setOnClickListener(v -> {
            ModifyPasswordActivity.newInstance(this, 1);
        });

        layoutDeleteAccount.setOnClickListener(v -> {
            // The event is logged before navigation, so every tap is counted even if the next page
            // is left at once.
            MobclickAgent.onEvent(this, "delete_account_layout_click");
            startActivity(DeleteAccountActivity.class);
        });
    }
}
