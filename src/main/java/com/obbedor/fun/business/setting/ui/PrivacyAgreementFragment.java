/*
 * Shows the privacy agreement in the inherited web view fragment, with the title bar made visible
 * and the privacy title set. The "type" argument picks what the back button does: 1 pops this
 * fragment off the back stack, and any other value finishes the host activity.
 */
package com.obbedor.fun.business.setting.ui;

import android.os.Bundle;
import android.view.View;

import com.obbedor.fun.R;

public class PrivacyAgreementFragment extends WebViewFragment{

    public int type;

    public static PrivacyAgreementFragment call(int type,String url){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putInt("type", type);
        PrivacyAgreementFragment fragment = new PrivacyAgreementFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        mTitle_bar.setVisibility(View.VISIBLE);
        mWebviewTitle.setText(getString(R.string.title_privacy_agreement));
        mBack_fl.setOnClickListener(v -> {
            if(type == 1) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        });
    }


}
