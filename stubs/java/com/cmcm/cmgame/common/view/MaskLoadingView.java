/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A dark mask over a game tile showing the download percentage of the game's first packet. */
public class MaskLoadingView extends TextView {
    private boolean loading;

    public MaskLoadingView(Context context) {
        this(context, null);
    }

    public MaskLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }

    /** Shows the mask with the percentage; the first call starts the loading state. */
    public void setProgress(int progress) {
        loading = true;
        setText(progress + "%");
        setVisibility(VISIBLE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopLoading() {
        loading = false;
        setVisibility(GONE);
    }
}
