/*
 * Draws a prize wheel from the Builder set by setConfig, which both the drawing and startRotate
 * read. The slice count is mTypeNum when above zero, else the length of mDeses; with no config or
 * no slices, the wheel draws nothing and startRotate returns at once. While one animation runs,
 * the rotating flag makes GO taps and further startRotate calls do nothing. angle holds the
 * resting angle after a spin and setConfig puts it back to 0; each spin animates from it to four
 * full turns plus the target angle.
 */
package com.cretin.www.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the lucky-wheel library's view (MZCretin WheelSurfDemo, JitPack only): a drawn
 * wheel of coloured slices (one per prize, clockwise from the top, each with its text and icon)
 * under a fixed pointer, with a "GO" button in the middle. Tapping GO only tells the listener
 * (rotateBefore); {@link #startRotate(int)} spins the wheel a few turns and stops with the given
 * slot under the pointer. Slots are numbered from 1 counter-clockwise: slot 1 is the first slice,
 * slot 2 the last one, and so on.
 */
public class WheelSurfView extends RelativeLayout {

    private static final long DURATION = 3000L;
    private static final int TURNS = 4;

    private final WheelView wheel;
    private final ImageView goBtn;
    private RotateListener rotateListener;
    private Builder config;
    private boolean rotating;
    private float angle;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheel = new WheelView(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView pointer = new TextView(context);
        pointer.setText("▼");
        pointer.setTextColor(Color.parseColor("#D32F2F"));
        pointer.setTextSize(24);
        LayoutParams pointerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointerParams.addRule(CENTER_HORIZONTAL);
        pointerParams.addRule(ALIGN_PARENT_TOP);
        addView(pointer, pointerParams);
        goBtn = new GoButton(context);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LayoutParams goParams = new LayoutParams(size, size);
        goParams.addRule(CENTER_IN_PARENT);
        addView(goBtn, goParams);
        goBtn.setOnClickListener(v -> {
            if (!rotating && rotateListener != null) {
                rotateListener.rotateBefore(goBtn);
            }
        });
    }

    /** Turns icon i by the angle of slice i, so each icon faces outwards from its slice. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> rotated = new ArrayList<>();
        if (source == null) {
            return rotated;
        }
        float step = source.isEmpty() ? 0 : 360f / source.size();
        for (int i = 0; i < source.size(); i++) {
            Bitmap b = source.get(i);
            Matrix m = new Matrix();
            m.postRotate(step * i);
            rotated.add(b == null ? null : Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
        }
        return rotated;
    }

    public void setConfig(Builder config) {
        this.config = config;
        angle = 0;
        wheel.setRotation(0);
        wheel.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** The go button (what rotateBefore receives). */
    public ImageView getGoBtn() {
        return goBtn;
    }

    /** The angle (degrees, 0..360) the wheel stands at. */
    public float getWheelAngle() {
        return angle;
    }

    public boolean isRotating() {
        return rotating;
    }

    /** Spins to slot {@code position} (1-based, counter-clockwise) and reports it at the end. */
    public void startRotate(int position) {
        int n = slices();
        if (n == 0 || rotating) {
            return;
        }
        int slice = ((n - (position - 1)) % n + n) % n;
        float step = 360f / n;
        // slice k spans [k*step, (k+1)*step) clockwise from the top; its middle comes under the
        // pointer when the wheel has turned by -(k + 0.5) * step
        float target = ((360f - (slice + 0.5f) * step) % 360f + 360f) % 360f;
        float from = angle;
        float to = TURNS * 360f + target;
        rotating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(va -> {
            wheel.setRotation((float) va.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(va);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                angle = target;
                wheel.setRotation(target);
                String des = config.mDeses != null && slice < config.mDeses.length ? config.mDeses[slice] : "";
                if (rotateListener != null) {
                    rotateListener.rotateEnd(position, des);
                }
            }
        });
        animator.start();
    }

    private int slices() {
        if (config == null) {
            return 0;
        }
        if (config.mTypeNum > 0) {
            return config.mTypeNum;
        }
        return config.mDeses == null ? 0 : config.mDeses.length;
    }

    /** The wheel's settings: slice colours, texts and icons, text colour and size, slice count. */
    public static class Builder {
        public Integer[] mColors;
        public String[] mDeses;
        public List<Bitmap> mIcons;
        public int mType;
        public int mTextColor = Color.BLACK;
        public float mTextSize = 14f;
        public int mTypeNum;

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Builder setmTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** Round button with "GO" drawn on it. */
    private static class GoButton extends ImageView {
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        GoButton(Context context) {
            super(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.parseColor("#D32F2F"));
            bg.setStroke((int) (3 * context.getResources().getDisplayMetrics().density), Color.WHITE);
            setBackground(bg);
            text.setColor(Color.WHITE);
            text.setFakeBoldText(true);
            text.setTextAlign(Paint.Align.CENTER);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            text.setTextSize(getHeight() / 3f);
            canvas.drawText("GO", getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
        }
    }

    /** The drawn slices. */
    private class WheelView extends View {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = slices();
            if (n == 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy) * 0.92f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            float step = 360f / n;
            text.setColor(config.mTextColor);
            text.setTextSize(Math.min(config.mTextSize, r / 5f));
            for (int i = 0; i < n; i++) {
                // slice i starts at the top (-90 degrees) and runs clockwise
                float start = -90f + i * step;
                Integer color = config.mColors != null && i < config.mColors.length ? config.mColors[i] : null;
                fill.setColor(color != null ? color : (i % 2 == 0 ? Color.LTGRAY : Color.WHITE));
                canvas.drawArc(oval, start, step, true, fill);
                double mid = Math.toRadians(start + step / 2);
                if (config.mDeses != null && i < config.mDeses.length && config.mDeses[i] != null) {
                    canvas.save();
                    canvas.rotate(i * step + step / 2, cx, cy);
                    canvas.drawText(config.mDeses[i], cx, cy - r * 0.72f, text);
                    canvas.restore();
                }
                if (config.mIcons != null && i < config.mIcons.size() && config.mIcons.get(i) != null) {
                    Bitmap icon = config.mIcons.get(i);
                    float size = r * 0.28f;
                    float scale = size / Math.max(1, Math.max(icon.getWidth(), icon.getHeight()));
                    float ix = cx + (float) Math.cos(mid) * r * 0.48f;
                    float iy = cy + (float) Math.sin(mid) * r * 0.48f;
                    RectF dst = new RectF(ix - icon.getWidth() * scale / 2, iy - icon.getHeight() * scale / 2,
                            ix + icon.getWidth() * scale / 2, iy + icon.getHeight() * scale / 2);
                    canvas.drawBitmap(icon, null, dst, null);
                }
            }
        }
    }
}
