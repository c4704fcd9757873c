/*
 * Custom FrameLayout that inflates the in-game share layout into itself and lets callers set the
 * text of its share_context_tv label.
 */
package com.cmcm.cmgame.sharelib.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obbedor.fun.R;

public class ShareInGameStyle extends FrameLayout {
    /**
     * All constructors chain to the three-argument one, so the layout is inflated exactly once
     * whichever is used.
     */
    public ShareInGameStyle(Context context) {
        this(context,null);
    }

    public ShareInGameStyle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShareInGameStyle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views as children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_dialog_share_in_game, this);
    }

    public void setText(String sdkName) {
        TextView textView = findViewById(R.id.share_context_tv);
        // If the layout has no share_context_tv view, the text is silently not shown.
        if (textView != null) {
            textView.setText(sdkName);
        }
    }
}
