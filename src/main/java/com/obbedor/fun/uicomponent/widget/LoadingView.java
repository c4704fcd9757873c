/*
 * Draws a rounded progress bar as an outline, a background fill and, while loading, a progress
 * fill whose width follows currentPercent. Colours and the corner radius come from the LoadingView
 * styleable attributes, and the paints are built once in init. refreshProgress drives the bar: at
 * exactly 100 it stops drawing the progress fill and repaints the background in the progress
 * colour, so the whole bar looks full. The setters change paints or the radius and invalidate.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obbedor.fun.R;

public class LoadingView extends View {
    //边界颜色
    public int boundColor;
    //边界画笔
    public Paint boundPaint;
    //边界画笔宽
    public static final int DEFAULT_BOUND_SIZE = 1;
    /**
     * Stays -1 until init sets it to 1dp in pixels; it is both the stroke width and the inset of
     * every rectangle.
     */
    public int boundSize = -1;

    //进度条背景默认颜色
    public int defBackgroundColor;
    //进度条背景默认画笔
    public Paint defBackgroundPaint;

    //进度条默认颜色
    public int progressColor;
    //进度条默认画笔
    public Paint progressPaint;

    //圆角
    public static final int DEFAULT_ROUND_SIZE = 12;
    /**
     * Held in pixels; the attribute and setRoundSize both take dp.
     */
    public int roundSize;

    //当前进度 百分比
    public int currentPercent;
    //是否加载
    public boolean loading = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private int dp2px(float dpVal) {
        // Rounds to the nearest pixel using the system display density, not the context's: 1dp at
        // density 1.5 gives 1.5 + 0.5 = 2.
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context, AttributeSet attrs) {
        // The reads below use positions in the styleable array, so they depend on the attribute
        // order in its declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        //属性下标依次为：边界颜色、背景颜色、进度颜色、圆角
        boundColor = typedArray.getColor(0, Color.YELLOW);
        defBackgroundColor = typedArray.getColor(1, Color.TRANSPARENT);
        progressColor = typedArray.getColor(2, Color.YELLOW);
        roundSize = typedArray.getInt(3, DEFAULT_ROUND_SIZE);
        roundSize = dp2px(roundSize);
        typedArray.recycle();

        boundPaint = new Paint();
        boundPaint.setColor(boundColor);
        boundPaint.setAntiAlias(true);
        boundPaint.setDither(true);
        boundSize = dp2px(DEFAULT_BOUND_SIZE);
        boundPaint.setStrokeWidth(boundSize);
        boundPaint.setStyle(Paint.Style.STROKE);

        defBackgroundPaint = new Paint();
        defBackgroundPaint.setColor(defBackgroundColor);
        defBackgroundPaint.setAntiAlias(true);
        defBackgroundPaint.setDither(true);
        defBackgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Subtracting the stroke width keeps the right and bottom edges inside the view, matching
        // the left and top inset of boundSize.
        int width = getMeasuredWidth() - boundSize;
        int height = getMeasuredHeight() - boundSize;

        // Later draws cover earlier ones; the fill uses the same rectangle as the outline, so it
        // covers the inner half of the stroke.
        drawBound(canvas, width, height);
        drawDefault(canvas, width, height);

        if (loading) {
            drawProgress(canvas, width, height);
        }
    }

    private void drawDefault(Canvas canvas, int width, int height) {
        canvas.drawRoundRect(boundSize, boundSize, width, height, roundSize, roundSize, defBackgroundPaint);
    }

    private void drawProgress(Canvas canvas, int width, int height) {
        // Multiplying before dividing keeps integer precision: width 300 at 40 percent gives 12000
        // / 100 = 120 as the right edge.
        int processWidth = width * currentPercent / 100;
        canvas.drawRoundRect(boundSize, boundSize, processWidth, height, roundSize, roundSize, progressPaint);
    }

    private void drawBound(Canvas canvas, int width, int height) {
        canvas.drawRoundRect(boundSize, boundSize, width, height, roundSize, roundSize, boundPaint);
    }

    public void setDefaultBackgroundAndProgressColor(int backgroundColor, int progressColor) {
        // Works only once init has built both paints; the stored progressColor is the one
        // refreshProgress later applies to the background.
        if (!(defBackgroundPaint == null || progressPaint == null)) {
            this.defBackgroundColor = backgroundColor;
            this.progressColor = progressColor;
            defBackgroundPaint.setColor(this.defBackgroundColor);
            progressPaint.setColor(progressColor);
            invalidate();
        }
    }

    /**
     * Unlike the two-colour setter above, this changes only the paints and leaves the colour
     * fields as they were.
     */
    public void setDefaultBackgroundColor(int backgroundColor, int boundColor) {
        if (defBackgroundPaint != null) {
            defBackgroundPaint.setColor(backgroundColor);
        }
        if (boundPaint != null) {
            boundPaint.setColor(boundColor);
        }
        invalidate();
    }

    public void setDefaultBackgroundColor(int backgroundColor) {
        if (defBackgroundPaint != null) {
            defBackgroundPaint.setColor(backgroundColor);
            invalidate();
        }
    }

    public void setRoundSize(int roundSize) {
        this.roundSize = dp2px(roundSize);
        invalidate();
    }

    public void refreshProgress(int progress) {
        this.currentPercent = progress;
        // Only exactly 100 ends loading; any other value, including one above 100, keeps drawing
        // the progress fill.
        this.loading = progress != 100;
        // After this the background paint keeps the progress colour; a later call below 100 does
        // not restore the background colour.
        if (!loading && defBackgroundPaint != null) {
            defBackgroundPaint.setColor(progressColor);
        }
        invalidate();
    }
}
