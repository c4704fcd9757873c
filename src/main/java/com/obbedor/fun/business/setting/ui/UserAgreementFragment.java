/*
 * Shows the user agreement in the inherited web view fragment, with the title bar made visible and
 * the user agreement title set; getLayoutId and initView only defer to the parent. A "type"
 * argument of 1 makes the back button pop the fragment back stack, and any other value finishes
 * the host activity.
 */
package com.obbedor.fun.business.setting.ui;

import android.os.Bundle;
import android.view.View;

import com.obbedor.fun.R;

public class UserAgreementFragment extends WebViewFragment {

    public int type;
    public static UserAgreementFragment call(int type,String url){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putInt("type",type);
        UserAgreementFragment fragment = new UserAgreementFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
        // Without arguments, type keeps its default of 0, so the back button finishes the
        // activity.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        mTitle_bar.setVisibility(View.VISIBLE);
        mWebviewTitle.setText(getString(R.string.title_user_agreement));
        mBack_fl.setOnClickListener(v -> {
            if(type == 1) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        });
    }
}
