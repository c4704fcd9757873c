/*
 * Shows a full-width dialog pinned to the bottom of the screen with two choices and a cancel
 * button. Each choice closes the dialog and then calls the matching DtatListener method; cancel
 * only closes it. The listener comes from the constructor and can be replaced with
 * setDtatListener, because the click handlers read the field at click time.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbedor.fun.R;

public class CameraDialog extends Dialog {

    public TextView camera_tv1,
            camera_tv2,
            cancel;

    public Context context;

    public DtatListener listener;

    public CameraDialog(@NonNull Context context, DtatListener listener) {
        super(context, R.style.CameraDialogStyle);
        this.context = context;
        this.listener = listener;

        Window window = getWindow();
        // Zero decor padding together with the MATCH_PARENT width below lets the content reach
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //dialog布局文件
        setContentView(R.layout.dialog_camera);

        camera_tv1 = findViewById(R.id.camera_tv1);
        camera_tv2 = findViewById(R.id.camera_tv2);
        // All three IDs must exist in dialog_camera, otherwise the setOnClickListener calls below
        // throw a NullPointerException.
        cancel = findViewById(R.id.cancel);

        camera_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // listener is not null-checked here, so it must be set before either choice is
                // clicked.
                listener.tu();
            }
        });

        camera_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.pai();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDtatListener(DtatListener listener) {
        this.listener = listener;
    }

    /**
     * camera_tv1 calls tu and camera_tv2 calls pai, each only after the dialog has been dismissed.
     */
    public interface DtatListener {
        void pai();

        void tu();
    }
}
