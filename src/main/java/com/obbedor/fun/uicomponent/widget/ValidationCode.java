/*
 * Holds a random code string, made in the constructor and again on each click. onDraw paints it
 * over four random colored lines, with each character in its own equal-width cell and its own
 * random color and tilt. onDraw draws new lines, colors and angles on every pass, so the picture
 * changes on each redraw while the code stays the same until refreshCode runs.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Picture captcha: draws a random code of CODE_LENGTH letters and digits over noise lines. A tap
 * draws a new code. isEqualsIgnoreCase tells whether the user typed the code shown.
 */
public class ValidationCode extends View {

    public static final int CODE_LENGTH = 4;
    // letters and digits that cannot be mistaken for each other (no 0/O, 1/I/l)
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int[] COLORS = {0xFF3F7CFF, 0xFFFF6517, 0xFF2E9B3F, 0xFFC51D26, 0xFF7B3FBF};

    /**
     * One Random serves both code generation and drawing.
     */
    private final Random random = new Random();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public ValidationCode(Context context) {
        this(context, null);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setFakeBoldText(true);
        linePaint.setStrokeWidth(2f);
        setBackgroundColor(Color.parseColor("#FFF0F2F5"));
        setOnClickListener(v -> refreshCode());
        refreshCode();
    }

    private void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each character is drawn on its own from CHARS, so characters may repeat.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        // Requests a redraw so the new code appears.
        invalidate();
    }

    public boolean isEqualsIgnoreCase(String input) {
        // A null input gives false; case is ignored, so "a" and "A" match.
        return code.equalsIgnoreCase(input);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < 4; i++) {
            linePaint.setColor(COLORS[random.nextInt(COLORS.length)]);
            // nextInt(w + 1) yields 0 to w inclusive. The +1 also keeps nextInt from throwing
            // while the width or height is still 0 before layout.
            canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1), random.nextInt(h + 1), linePaint);
        }
        // The text is 60% of the view height, e.g. 36 px for a 60 px view.
        textPaint.setTextSize(h * 0.6f);
        // The width is split into CODE_LENGTH cells, and each character starts a quarter cell in:
        // for a width of 200, cells are 50 wide and x is 12.5, 62.5, 112.5 and 162.5.
        float cell = w / (float) CODE_LENGTH;
        for (int i = 0; i < code.length(); i++) {
            textPaint.setColor(COLORS[random.nextInt(COLORS.length)]);
            float x = cell * i + cell * 0.25f;
            float y = h * 0.7f;
            canvas.save();
            // nextInt(31) - 15 gives a tilt from -15 to 15 degrees around the character's start
            // point. save and restore keep the rotations from adding up across characters.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, textPaint);
            canvas.restore();
        }
    }
}
