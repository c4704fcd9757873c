/*
 * Shows a centred, non-cancellable loading dialog with the constructor's text and a spinning
 * loading_img. onCreate inflates dialog_cache and sets the text once. onStart then creates and
 * starts an endless rotation animator. dismiss cancels that animator and clears the field, so the
 * next show starts a fresh one.
 */
package com.obbedor.fun.uicomponent.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbedor.fun.R;

public class CacheDialog extends Dialog {
    public String data;

    public Context context;
    public ObjectAnimator mObjectAnimator;

    public CacheDialog(@NonNull Context context, String data) {
        super(context, R.style.LoadingDialogStyle);
        this.context = context;
        this.data = data;

        Window window = getWindow();
        // On a null window this early return also skips setCancelable(false), so the dialog then
        // stays cancellable by the back key.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);
        this.setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animator is null until onStart runs. Cancelling here stops the infinite rotation.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each show builds the animator afresh, since dismiss cancels and drops it. One full turn
        // every 1000 ms, repeated until dismiss cancels it.
        if (mObjectAnimator == null) {
            // onCreate has already run by the time onStart is reached, so loading_img is found in
            // the inflated dialog_cache layout.
            ImageView loading_img = findViewById(R.id.loading_img);
            mObjectAnimator = ObjectAnimator.ofFloat(loading_img, "rotation", 0f, 360f);
            mObjectAnimator.setDuration(1000);
            mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mObjectAnimator.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //dialog布局文件
        setContentView(R.layout.dialog_cache);
        TextView loading_textView = findViewById(R.id.loading_textView);
        // data is read only here, so changing the field after the dialog has been created does not
        // change the shown text; a null data shows empty text.
        loading_textView.setText(data);
    }
}
