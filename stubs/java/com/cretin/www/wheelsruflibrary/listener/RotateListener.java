package com.cretin.www.wheelsruflibrary.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Stand-in for the lucky-wheel library's listener (MZCretin WheelSurfDemo, JitPack only): told
 * when the start button is tapped (before any spin), on every animation step, and when the wheel
 * stops on a slot.
 */
public interface RotateListener {
    void rotateBefore(ImageView goImg);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, String des);
}
