/*
 * Builds a full-width dialog pinned to the bottom of the window and, once created, wires three
 * text views. Each of the two choices dismisses the dialog and then passes its label and id to the
 * listener. Window layout is set in the constructor, before the dialog is shown, while the views
 * are only looked up in onCreate, after the content layout is set.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbedor.fun.R;

/**
 * Bottom sheet to choose the sex: male or female goes to the listener as its label and id
 * (SEX_MALE / SEX_FEMALE), cancel only closes.
 */
public class SexDialog extends Dialog {

    /**
     * Sent as the second argument of onSelect: 1 for male, 2 for female.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    public OnSexSelectListener listener;

    public SexDialog(@NonNull Context context, OnSexSelectListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        // Clearing the decor padding and setting the width to MATCH_PARENT lets the sheet span the
        // screen edge to edge; the BOTTOM gravity keeps it on the lower edge.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        TextView male = findViewById(R.id.tv_sex_male);
        TextView female = findViewById(R.id.tv_sex_female);
        // The label is read when the click happens, so the listener gets whatever text the layout
        // shows at that moment.
        male.setOnClickListener(v -> select(male.getText().toString(), SEX_MALE));
        female.setOnClickListener(v -> select(female.getText().toString(), SEX_FEMALE));
        findViewById(R.id.tv_sex_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(String text, int id) {
        // Dismissing comes before the callback, so the dialog is already closing even if the
        // listener throws or opens another dialog.
        dismiss();
        // A null listener is allowed; a choice then only closes the dialog.
        if (listener != null) {
            listener.onSelect(text, id);
        }
    }

    public interface OnSexSelectListener {
        void onSelect(String text, int id);
    }
}
