/*
 * Shows a modal prompt asking the user to accept the privacy policy and the user service agreement
 * before continuing. Its text has two tappable titles that open DialogActivity with the key
 * "privacy" or "user". The cancel and agree buttons both dismiss the dialog and then report the
 * choice through OnPrivacyWarnCallback. showAllowLoss stores that callback and adds the fragment
 * by tag. Once the activity exists, initAttr sizes the window, blocks outside-tap dismissal and
 * clears the window background.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.obbedor.fun.R;
import com.obbedor.fun.business.setting.ui.DialogActivity;
import com.eldatix.yblib.utils.SpannableStringUtils;

public class PrivacyWarningDialog extends DialogFragment {

    /**
     * Held only on this instance; the null checks below keep both buttons working when no callback
     * was given.
     */
    public OnPrivacyWarnCallback onPrivacyWarnCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy_warning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.privacy_content_text);
        TextView tvCancel = view.findViewById(R.id.privacy_cancel);
        TextView tvAgree = view.findViewById(R.id.privacy_agree);

        // Five text segments, with the two bracketed document titles carrying click spans and a
        // highlight colour that differs from the surrounding text.
        tvContent.setText(SpannableStringUtils.getBuilder("")
                .append("使用游点好玩前，需要先同意我们的")
                .setForegroundColor(ColorUtils.getColor(R.color.privacy_text_color))
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        DialogActivity.call(getContext(), "privacy");
                    }
                })
                .setForegroundColor(ColorUtils.getColor(R.color.download_button_color))
                .append("和")
                .setForegroundColor(ColorUtils.getColor(R.color.privacy_text_color))
                .append("《用户服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        DialogActivity.call(getContext(), "user");
                    }
                })
                .setForegroundColor(ColorUtils.getColor(R.color.download_button_color))
                .append("，以确保我们能为您提供正常的游戏服务。")
                .setForegroundColor(ColorUtils.getColor(R.color.privacy_text_color))
                .create());

        // ClickableSpan only receives taps when the TextView has a link movement method, so
        // without this the two titles would not open anything.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (onPrivacyWarnCallback != null) {
                onPrivacyWarnCallback.onCancel();
            }
        });

        tvAgree.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback acts after the
            // prompt has begun closing.
            dismiss();
            if (onPrivacyWarnCallback != null) {
                onPrivacyWarnCallback.onAgree();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAttr();
    }

    private void initAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams param = window.getAttributes();
        // Leaves 104 dp of total side margin. On a 1080 px screen at density 3 that is 312 px,
        // giving a width of 768 px.
        param.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(104);
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        // A fully transparent background, so only the inflated layout's own drawing shows, not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Does nothing without a manager. Committing with allowed state loss lets this run even after
     * the host has saved its state, at the cost that the add can be lost if that state is
     * restored.
     */
    public void showAllowLoss(FragmentManager manager, OnPrivacyWarnCallback callback) {
        if (manager == null) {
            return;
        }
        onPrivacyWarnCallback = callback;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, PrivacyWarningDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Exactly one method is called per button press, after the dialog is dismissed.
     */
    public interface OnPrivacyWarnCallback {

        void onCancel();

        void onAgree();
    }
}
