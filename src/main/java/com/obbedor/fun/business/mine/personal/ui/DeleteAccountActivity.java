/*
 * Shows the first account-deletion screen: it puts the user's phone number, masked when it has 11
 * characters, into a warning sentence. Pressing the button logs two analytics events and opens a
 * risk dialog. Only that dialog's confirm callback leads on, by opening
 * DeleteAccountVerificationActivity.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.DeleteAccountDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.umeng.analytics.MobclickAgent;

public class DeleteAccountActivity extends BaseActivity {

    public TextView tvAccountName;

    public Button btDelete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.common_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> {
            finish();
        }).setCenterText(getString(R.string.setting_delete_account)).setCenterTextColor(Color.BLACK).build();


        btDelete = findViewById(R.id.bt_delete);
        tvAccountName = findViewById(R.id.tv_account_name);
        // An 11-character number keeps its first three and last four characters around four
        // asterisks, so 13812345678 becomes 138****5678. Any other length is shown unmasked.
        if (UserInfoManger.get().getPhone().length() ==11 ){
            tvAccountName.setText("将"+UserInfoManger.get().getPhone().substring(0, 3) + "****"
                    +UserInfoManger.get().getPhone().substring(7, 11)+"绑定的账号注销");
        }else {
            tvAccountName.setText("将"+UserInfoManger.get().getPhone()+"绑定的账号注销");
        }
        btDelete.setOnClickListener(v->{

            // The click is ignored once the activity is destroyed, so no dialog is shown on a
            // fragment manager that is going away.
            if (isDestroyed()){
                return;
            }
            MobclickAgent.onEvent(DeleteAccountActivity.this,"delete_account_risk_bt");
            SensorsTracker.deleteAccountClick("知晓风险按钮");
            // Argument 0 picks this risk dialog; DeleteAccountVerificationActivity uses 1 for its
            // success dialog.
            DeleteAccountDialog dialog =  DeleteAccountDialog.newInstance(0);
            dialog.setOnPersonaliseDialogListener(new DeleteAccountDialog.OnDeleteDialogListener() {
                @Override
                public void dismiss() {

                }

                @Override
                public void confirm() {
                    MobclickAgent.onEvent(DeleteAccountActivity.this,"delete_account_confirm_bt");
                    SensorsTracker.deleteAccountClick("确认注销按钮");
                    startActivity(DeleteAccountVerificationActivity.class);
                }
            });
            dialog.showAllowStatusLoss(getSupportFragmentManager());
        });

    }
}
