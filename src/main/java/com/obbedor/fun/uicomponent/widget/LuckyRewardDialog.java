/*
 * Shows the result of a lucky draw in a dialog: a title and background that depend on isReward,
 * the prize message and, when one is cached, an ad view from AdPoolHelper. isReward and
 * prizeMessage are saved to and restored from the instance-state bundle, so they survive
 * recreation through the no-argument constructor. On dismiss the ad view is removed from this
 * layout.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentetix.ad.impl.AdPoolHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;

/***
 *基本功能：抽奖结果
 */

public class LuckyRewardDialog extends DialogFragment {

    /**
     * Set by the two-argument constructor, or restored in onCreate after recreation.
     */
    public boolean isReward;
    public String prizeMessage;

    public FrameLayout adFrameLayout;

    public LuckyRewardDialog() {
    }

    public LuckyRewardDialog(boolean isReward, String prizeMessage) {
        this.isReward = isReward;
        this.prizeMessage = prizeMessage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys here must match those written in onSaveInstanceState; without a saved bundle
        // the constructor values stay in place.
        if (savedInstanceState != null) {
            isReward = savedInstanceState.getBoolean("isReward");
            prizeMessage = savedInstanceState.getString("prizeMessage");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isReward", isReward);
        outState.putString("prizeMessage", prizeMessage);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_lucky_reward, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void clipADRound() {
        adFrameLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the frame's current size, rounded by 10 dp, and
                // clipped so the hosted ad view follows the corners.
                Rect rect = new Rect(0, 0, adFrameLayout.getWidth(), adFrameLayout.getHeight());
                outline.setRoundRect(rect, SizeUtils.dp2px(10));
            }
        });
        adFrameLayout.setClipToOutline(true);
    }

    private void initView(@NonNull View view) {
        View rootView = view.findViewById(R.id.lucky_root_view);
        TextView titleText = view.findViewById(R.id.lucky_title_text);
        TextView prizeText = view.findViewById(R.id.lucky_prize_text);
        LinearLayout mAdView = view.findViewById(R.id.lucky_ad_layout);
        adFrameLayout = view.findViewById(R.id.lucky_ad_frame_layout);
        ImageView closeView = view.findViewById(R.id.lucky_close_img);
        closeView.setOnClickListener(v -> dismiss());
        clipADRound();
        prizeText.setText(prizeMessage);
        // Only a win changes the root background. A loss keeps the layout's own background and
        // only swaps the title.
        if (isReward) {
            // 中奖
            rootView.setBackgroundResource(R.mipmap.ic_lucky_reward_success);
            titleText.setText(R.string.msg_lucky_reward);
        } else {
            //未中奖
            titleText.setText(R.string.msg_lucky_reward_failure);
        }
        // A null cached view hides the whole ad section.
        View adView = AdPoolHelper.get().getViewCache("fun_turntable_info");
        if (adView == null) {
            mAdView.setVisibility(View.GONE);
        } else {
            // A view can have only one parent, so the cached view is first detached from wherever
            // it was last added. Otherwise addView would throw.
            ViewGroup parentGroup = (ViewGroup) adView.getParent();
            if (parentGroup != null) {
                parentGroup.removeView(adView);
            }
            adFrameLayout.removeAllViews();
            adFrameLayout.addView(adView);
        }
    }

    /**
     * Returns early if there is no dialog or window. The transparent background lets the layout's
     * own shape show, and the width fills the screen.
     */
    private void setupAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        //设置点击外部不可关闭
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        //状态设置
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAttr();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (adFrameLayout != null) {
            // Detaches the pooled ad view so it is no longer held by this dialog's layout.
            adFrameLayout.removeAllViews();
        }
    }

    public void showAllowStateLoss(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Tagged with the simple class name and committed allowing state loss, so it can be shown
        // after the host has saved its state.
        ft.add(this, LuckyRewardDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }
}
