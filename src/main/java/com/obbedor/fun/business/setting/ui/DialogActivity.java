/*
 * Hosts a single agreement page full screen. call() starts the activity with a "type" extra, and
 * initData picks the user or privacy agreement fragment, passing it the URL stored under
 * "user_url" or "privacy_url", then places it in dialog_web_root. Both fragments are created with
 * type 0, so their back button finishes this activity.
 */
package com.obbedor.fun.business.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.eldatix.yblib.utils.store.StoreImpl;

public class DialogActivity extends BaseActivity {

    public FrameLayout mDialog_web_root;

    public static void call(Context context,String type){
        Intent intent = new Intent(context,DialogActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("type");
            // Any type other than "user" or "privacy" adds no fragment, and the container stays
            // empty.
            if (type.equals("user")){
                replaceFragment(UserAgreementFragment.call(0,StoreImpl.getInstance().getString("user_url")));
            }else if(type.equals("privacy")){
                replaceFragment(PrivacyAgreementFragment.call(0,StoreImpl.getInstance().getString("privacy_url")));
            }
        }
    }

    @Override
    public void initView() {
        setFullView();
        getXhActionBar().setVisibility(View.GONE);
        mDialog_web_root = findViewById(R.id.dialog_web_root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void replaceFragment(Fragment targeFragment) {
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved; the transaction is also put on the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dialog_web_root, targeFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
