/*
 * Fills a dialog layout with two formatted strings and an ad view supplied by the caller. The
 * constructor only stores the values. onCreate formats todayCoin and tomorrowSign into their
 * string resources. When an ad view is given, it moves that view into the ad container and makes
 * the container visible.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbedor.fun.R;

/**
 * Daily sign-in success: the coins earned today, what signing in tomorrow brings, and an ad view
 * (when one loaded) under them. The close button dismisses it.
 */
public class SingSuccessDialog extends Dialog {

    public final String todayCoin;
    public final String tomorrowSign;
    public final View adView;

    public SingSuccessDialog(@NonNull Context context, String todayCoin, String tomorrowSign, View adView) {
        super(context, R.style.ActionSheetDialogStyle);
        this.todayCoin = todayCoin;
        this.tomorrowSign = tomorrowSign;
        this.adView = adView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success);
        TextView coinText = findViewById(R.id.tv_sign_success_coin);
        TextView tomorrowText = findViewById(R.id.tv_sign_success_tomorrow);
        FrameLayout adContainer = findViewById(R.id.fl_sign_success_ad);
        coinText.setText(getContext().getString(R.string.sign_success_coin, todayCoin));
        tomorrowText.setText(getContext().getString(R.string.sign_success_tomorrow, tomorrowSign));
        if (adView != null) {
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that still has one, so the ad view is detached first, e.g. when the same view was
            // shown in an earlier dialog.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
            // Visibility is changed only here, so without an ad view the container keeps whatever
            // visibility the layout gives it.
            adContainer.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_sign_success_close).setOnClickListener(v -> dismiss());
    }
}
