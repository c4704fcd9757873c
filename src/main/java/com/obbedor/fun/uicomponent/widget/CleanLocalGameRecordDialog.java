/*
 * Shows a confirm-or-cancel dialog as a DialogFragment and reports the choice to an
 * OnCleanOptListener. Callers use show(FragmentManager, OnCleanOptListener), which stores the
 * listener and then shows the fragment under TAG. onCreateView inflates dialog_clean_game_record
 * and onViewCreated wires both buttons. onActivityCreated runs once the fragment's Dialog exists,
 * then sizes its window and blocks cancelling by an outside touch. Each button dismisses first and
 * then calls its listener method if one is set.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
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

import com.obbedor.fun.R;

import app.ui.listener.CleanLocalGameRecordDialogDefaults;

public class CleanLocalGameRecordDialog extends DialogFragment {

    /**
     * Used as the fragment tag by show, so the dialog can be found in the FragmentManager under
     * this name.
     */
    public static final String TAG = CleanLocalGameRecordDialog.class.getSimpleName();

    public OnCleanOptListener onCleanOptListener;

    private void initView(View view) {
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(v -> {
            dismiss();
            // The listener is null when the plain show(FragmentManager, String) was used, so the
            // click still closes the dialog but reports nothing.
            if (onCleanOptListener != null) {
                onCleanOptListener.confirm();
            }
        });
        btn_negative.setOnClickListener(v -> {
            dismiss();
            if (onCleanOptListener != null) {
                onCleanOptListener.cancel();
            }
        });
    }

    /**
     * 设置相关属性
     */
    private void setupAttr() {
        Dialog dialog = getDialog();
        // With no Dialog there is no window to style, so nothing is changed.
        if (dialog == null) return;

        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // A fully transparent background drops the window's default frame, so only the
            // layout's own background shows across the MATCH_PARENT width.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAttr();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_clean_game_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void show(FragmentManager manager, OnCleanOptListener onCleanOptListener) {
        this.onCleanOptListener = onCleanOptListener;
        show(manager, TAG);
    }

    public interface OnCleanOptListener {
        /**
         * Both methods have default bodies that pass this listener to
         * CleanLocalGameRecordDialogDefaults, so an implementer may override only the callback it
         * needs.
         */
        default void confirm() {
            CleanLocalGameRecordDialogDefaults.confirm(this);
        }

        default void cancel() {
            CleanLocalGameRecordDialogDefaults.cancel(this);
        }
    }

}
