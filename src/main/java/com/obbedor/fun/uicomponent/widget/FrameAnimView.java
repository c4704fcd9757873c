package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Frame animation on an ImageView: shows the drawable frames one after another, in a loop, until
 * stop(). autoStart() also restarts the loop each time the view is attached to a window again.
 */
public class FrameAnimView extends AppCompatImageView {

    public static final int DEFAULT_FRAME_DURATION = 80;

    public int[] frames = new int[0];
    public int frameDuration = DEFAULT_FRAME_DURATION;
    public int index;
    public boolean running;
    public boolean autoStart;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || frames.length == 0) return;
            index = (index + 1) % frames.length;
            showFrame();
            postDelayed(this, frameDuration);
        }
    };

    public FrameAnimView(Context context) {
        this(context, null);
    }

    public FrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrames(int[] frames) {
        setFrames(frames, DEFAULT_FRAME_DURATION);
    }

    public void setFrames(int[] frames, int frameDuration) {
        this.frames = frames == null ? new int[0] : frames;
        this.frameDuration = frameDuration;
        index = 0;
        showFrame();
    }

    private void showFrame() {
        // Entries of the frame array that are not drawables were read as -1.
        if (frames.length > 0 && frames[index] != -1) {
            setImageResource(frames[index]);
        }
    }

    public void start() {
        if (running) return;
        running = true;
        postDelayed(nextFrame, frameDuration);
    }

    public void stop() {
        running = false;
        removeCallbacks(nextFrame);
    }

    public void autoStart() {
        autoStart = true;
        start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
