/*
 * Draws a spinner of ten dots arranged in a circle and turns it one step at a time. Only the
 * constructor that takes an AttributeSet initializes the view, calling initAttrs, then initPaint,
 * then initValue: the paint needs the color read from the attributes, and the dot radii come from
 * the size read there. onDraw rotates the canvas by the current animation step and draws each dot
 * with its own radius and alpha. start drives that step from 0 to 9 over and over, and stop
 * discards the animator so the next start builds a new one.
 */
package com.obbedor.fun.uicomponent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obbedor.fun.R;

/**
 * 自定义菊花loading view
 * 默认显示十条线，大小为组件大小的十分之一
 */
public class CustomLoadingView extends View {

    /**
     * Ten dots spaced 36 degrees apart: 10 × 36 = 360, so one pass of onDraw goes exactly once
     * around the circle.
     */
    public static final int mCount = 10;
    public static final int mRotateValue = 36;

    // 各圆点的半径与透明度，下标一一对应
    public float[] mAllRadius = new float[mCount];
    public int[] mAllColors = new int[mCount];

    /**
     * Current rotation step, from 0 to 9, written by the animator's listener and read by onDraw.
     */
    public int mAnimateValue = 0;
    // 整个view的大小
    public int mSize;
    /**
     * Radius of the largest dot and also the y of every dot's center, so the biggest dot just
     * touches the top edge.
     */
    public float mMaxRadius;
    public int mColor;
    public long mDuration;

    public Paint mPaint;

    public ValueAnimator mAnimator = null;

    public CustomLoadingView(Context context) {
        super(context);
    }

    public CustomLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
        initValue();
    }

    public CustomLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载自定义属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingView);
        // A missing attribute keeps the current field value, which is 0 for both size and color;
        // the duration falls back to 1000 ms.
        mSize = (int) typeArray.getDimension(2, mSize);
        mColor = typeArray.getColor(0, mColor);
        mDuration = typeArray.getInt(1, 1000);
        typeArray.recycle();
        String.valueOf(mSize);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
    }

    private void initValue() {
        // The integer division happens before widening: a size of 100 gives 5, a size of 30 gives
        // 1, and any size under 20 gives 0, which makes every dot invisible.
        float minR = mSize / 20;
        String.valueOf(minR);
        // Dots 0 to 5 share the base radius and alpha 127. Radius and alpha then grow up to dot 9,
        // which has twice the base radius and full alpha 255, giving a fading tail behind the
        // brightest dot.
        for (int i = 0; i < mCount; i++) {
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    mAllRadius[i] = minR;
                    mAllColors[i] = 127;
                    break;
                case 6:
                    mAllRadius[i] = minR * 1.25f;
                    mAllColors[i] = 178;
                    break;
                case 7:
                    mAllRadius[i] = minR * 1.5f;
                    mAllColors[i] = 204;
                    break;
                case 8:
                case 10:
                    mAllRadius[i] = minR * 1.75f;
                    mAllColors[i] = 229;
                    break;
                case 9:
                    mAllRadius[i] = minR * 2;
                    mAllColors[i] = 255;
                    break;
                default:
                    break;
            }
        }
        // Dot 9 has the largest radius, for example 10 for a size of 100.
        mMaxRadius = mAllRadius[9];
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mSize > 0) {
            // 按动画进度整体旋转，再依次绕中心画出各个圆点
            canvas.rotate(mAnimateValue * mRotateValue, mSize / 2, mSize / 2);
            // After the step rotation (step 3 turns the canvas 108 degrees), each dot is drawn at
            // the top center and the canvas turns another 36 degrees, so dot i lands i × 36
            // degrees further round.
            for (int i = 0; i < mCount; i++) {
                mPaint.setAlpha(mAllColors[i]);
                canvas.drawCircle(mSize / 2, mMaxRadius, mAllRadius[i], mPaint);
                canvas.rotate(mRotateValue, mSize / 2, mSize / 2);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always asks for an mSize by mSize square.
        setMeasuredDimension(mSize, mSize);
    }

    public void start() {
        // The animator is built only once; later calls return early while it runs, so calling
        // start again does not restart the spin.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofInt(0, mCount - 1);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAnimateValue = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            // One cycle of ten steps takes mDuration, then the animation restarts from step 0 with
            // no end.
            mAnimator.setDuration(mDuration);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            if (mAnimator.isStarted()) {
                return;
            }
        }
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            // Removing the listener stops any further redraws, and clearing the field lets start
            // create a new animator.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
