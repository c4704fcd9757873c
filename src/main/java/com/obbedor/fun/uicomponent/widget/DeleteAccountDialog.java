/*
 * Shows a centered confirmation dialog for closing or deleting an account and reports the user's
 * choice through OnDeleteDialogListener. newInstance stores the type in the fragment arguments.
 * onCreateView inflates the layout, onViewCreated reads the type back and sets up the views, and
 * onActivityCreated sizes the window once the Dialog exists. Outside touches and a first back
 * press are blocked, so the confirm and close buttons are the intended ways out. Each button
 * dismisses the dialog before calling the listener.
 */
package com.obbedor.fun.uicomponent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;

import app.ui.listener.DeleteAccountDialogDefaults;

/**
 * One dialog serves two flows. Type 1 shows the success image and the unsubscribe prompt. Any
 * other type shows the warning image and text, and renames the confirm button.
 */
public class DeleteAccountDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 用来区分注销删除账号弹窗类型
     */
    public static final String DELETE_DIALOG_TYPE = "deleteDialogType";
    /**
     * 默认是注销弹窗，公用同一个弹窗，根据type来区分标题，确认按钮名称是否变化
     */
    public int type = 0;
    /**
     * May stay null; the buttons then only dismiss the dialog.
     */
    public OnDeleteDialogListener onDeleteDialogListener;

    /**
     * Returning true consumes the key event, so a back press with repeat count 0 does not cancel
     * the dialog; other keys pass through.
     */
    public DialogInterface.OnKeyListener keyListener = (dialogInterface, keyCode, keyEvent) -> {
        // 拦截返回键
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0;
    };

    private void initAttr() {
        Dialog dialog = getDialog();
        // There is no Dialog when the fragment is not shown as a dialog, so there is nothing to
        // configure.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 弹窗的宽度固定，左右共留32dp
            int padding = SizeUtils.dp2px(32);
            // Fixed width: for example, on a 1080 px screen at density 3, 32 dp is 96 px, which
            // leaves a width of 984 px.
            lp.width = ScreenUtils.getScreenWidth() - padding;
            // 高度自适应
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 限制展示在中间
            lp.gravity = Gravity.CENTER;
            // 设置背景全透明
            window.setAttributes(lp);
            // A transparent window background removes the default dialog frame, leaving only what
            // the inflated layout draws.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView(View rootView) {
        TextView attentionTv = rootView.findViewById(R.id.tv_delete_acount_attention);
        TextView promptTv = rootView.findViewById(R.id.tv_delete_account_prompt);
        Button confirmButton = rootView.findViewById(R.id.btn_confirm);
        ImageView attentionImg = rootView.findViewById(R.id.iv_delete_account_attention);
        ImageView successImg = rootView.findViewById(R.id.iv_delete_account_success);
        ImageView closeImg = rootView.findViewById(R.id.iv_close);

        confirmButton.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        closeImg.setVisibility(View.VISIBLE);
        // Type 1 keeps the confirm button's text from the layout; every other type, including the
        // default 0, replaces it.
        if (type == 1) {
            successImg.setVisibility(View.VISIBLE);
            attentionImg.setVisibility(View.GONE);
            attentionTv.setVisibility(View.GONE);
            promptTv.setText(getString(R.string.str_unsubscribe_account_prompt));
        } else {
            successImg.setVisibility(View.GONE);
            attentionImg.setVisibility(View.VISIBLE);
            attentionTv.setVisibility(View.VISIBLE);
            promptTv.setText(getString(R.string.str_cancell_account_prompt));
            confirmButton.setText(getString(R.string.iml_sure_cancell));
        }
    }

    public static DeleteAccountDialog newInstance(int deleteAccount) {
        DeleteAccountDialog dialog = new DeleteAccountDialog();
        Bundle bundle = new Bundle();
        // The arguments survive fragment recreation, unlike the type field, which onViewCreated
        // fills again from them.
        bundle.putInt(DELETE_DIALOG_TYPE, deleteAccount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the Dialog and its window exist by this point, after onCreateView.
        initAttr();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // In both branches the dialog is dismissed first and the listener is notified
                // afterwards.
                dismiss();
                if (onDeleteDialogListener != null) {
                    onDeleteDialogListener.confirm();
                }
                break;

            case R.id.iv_close:
                dismiss();
                if (onDeleteDialogListener != null) {
                    onDeleteDialogListener.dismiss();
                }
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delete_account_attention_dialog, container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The type must be read before initView, which branches on it; a missing key falls
            // back to 0.
            type = getArguments().getInt(DELETE_DIALOG_TYPE, 0);
        }
        initView(view);
    }

    /**
     * 设置弹窗操作监听
     */
    public void setOnPersonaliseDialogListener(OnDeleteDialogListener onDeleteDialogListener) {
        // Replaces any earlier listener; passing null turns the callbacks off.
        this.onDeleteDialogListener = onDeleteDialogListener;
    }

    public void showAllowStatusLoss(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, DeleteAccountDialog.class.getSimpleName());
        // Allowing state loss lets the dialog be shown after the host has saved its state, where a
        // plain commit would throw; the transaction may then be lost if the host is restored. The
        // fragment is tagged with the class's simple name.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Both methods have defaults that pass the listener to DeleteAccountDialogDefaults, so an
     * implementer can override only the one it needs.
     */
    public interface OnDeleteDialogListener {
        /**
         * 确定
         */
        default void confirm() {
            DeleteAccountDialogDefaults.confirm(this);
        }

        /**
         * 关闭
         */
        default void dismiss() {
            DeleteAccountDialogDefaults.dismiss(this);
        }
    }
}
