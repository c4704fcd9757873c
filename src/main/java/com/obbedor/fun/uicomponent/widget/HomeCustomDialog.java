/*
 * Shows a consent dialog whose text links to the user agreement and the privacy policy, and
 * reports the answer through CallBack. onViewCreated builds the tip text and wires the two
 * buttons. onActivityCreated then sizes the window to the screen width less 32 dp, centred, with a
 * transparent background, and an outside tap does not close it.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.business.setting.ui.DialogActivity;

public class HomeCustomDialog extends DialogFragment {

    public Dialog dialog;
    public CallBack callBack;

    private void initAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    private void initView(View root) {
        TextView tip = root.findViewById(R.id.tip);
        TextView agree = root.findViewById(R.id.agree);
        TextView disagree = root.findViewById(R.id.disagree);
        // One SpanUtils chain builds the styled text into tip. Each setClickSpan styles the text
        // appended just before it, and tapping that text opens DialogActivity with "user" or
        // "privacy".
        SpanUtils.with(tip)
                .append("请您阅读并理解")
                .setForegroundColor(Color.parseColor("#1E1E1E"))
                .append("《用户使用协议》")
                .setClickSpan(ColorUtils.getColor(R.color.blue), true, v -> DialogActivity.call(getContext(), "user"))
                .append("以及")
                .setForegroundColor(Color.parseColor("#2F2F2F"))
                .append("《隐私保护政策》")
                .setClickSpan(ColorUtils.getColor(R.color.blue), true, v -> DialogActivity.call(getContext(), "privacy"))
                .appendSpace(0)
                .create();
        // Agree dismisses first and then notifies, while disagree notifies first and then
        // dismisses. Without a callBack both buttons still close the dialog.
        agree.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.agree();
            }
        });
        disagree.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.disagree();
            }
            dismiss();
        });
    }

    public static HomeCustomDialog newInstance() {
        return new HomeCustomDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAttr();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_home_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Each button tap calls exactly one of these methods, once.
     */
    public interface CallBack {
        void agree();

        void disagree();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Commits with state loss allowed, so the dialog can be shown after the host has saved its
     * state; the tag is the class's simple name.
     */
    public void showAllowStatusLoss(@NonNull FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, HomeCustomDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }
}
