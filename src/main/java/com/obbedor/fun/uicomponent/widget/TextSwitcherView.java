/*
 * Keeps an array of texts and a current index, and advances the index with a self-reposting
 * Runnable. start() resets to the first text and schedules the Runnable. Each run writes the next
 * text into the hidden child, flips to it with the slide animations, notifies the listener and
 * reposts itself. stop() and detaching from the window remove the pending Runnable, and restart()
 * schedules it again without resetting the index.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * One-line hint text that rotates through a list of texts, sliding the next one up every
 * SWITCH_INTERVAL ms, e.g. the search hints of the action bar.
 */
public class TextSwitcherView extends TextSwitcher {

    public static final long SWITCH_INTERVAL = 3000;

    public String[] contents = new String[0];
    public int index;
    public OnTextSwitcherViewListener onTextSwitcherViewListener;

    private final Runnable switchNext = new Runnable() {
        @Override
        public void run() {
            // With fewer than two texts nothing rotates, and returning before postDelayed ends the
            // loop.
            if (contents.length < 2) return;
            // Wraps around: with three texts the index runs 0, 1, 2, 0.
            index = (index + 1) % contents.length;
            showContent();
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewSwitcher calls the factory for its two children, and showContent relies on there
        // being exactly two.
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#FF999999"));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            return tv;
        });
        // The incoming text slides from one view height below into place, and the outgoing one
        // moves up one height, so texts move upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF values are fractions of the view's own size, so 1f is one full height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /** Shows the first text and, with two or more, rotates through them until stop(). */
    public void start(String[] contents) {
        // Clearing any pending switch first keeps a second start() from leaving two Runnables
        // posted, which would rotate twice as often.
        stop();
        this.contents = contents == null ? new String[0] : contents;
        index = 0;
        // A null or empty array leaves the text on screen unchanged and starts no rotation.
        if (this.contents.length == 0) return;
        setCurrentText(this.contents[0]);
        notifySwitch();
        // Scheduled even for a single text; the Runnable then returns at once without reposting.
        postDelayed(switchNext, SWITCH_INTERVAL);
    }

    public void stop() {
        removeCallbacks(switchNext);
    }

    /** Goes on rotating from the text shown now. */
    public void restart() {
        stop();
        // The index is kept, so rotation goes on from the current text. Without stop() first, two
        // Runnables could be pending.
        postDelayed(switchNext, SWITCH_INTERVAL);
    }

    public void setText(String text) {
        setCurrentText(text);
    }

    private void showContent() {
        ((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(contents[index]);
        showNext();
        notifySwitch();
    }

    private void notifySwitch() {
        if (onTextSwitcherViewListener != null) {
            // Reports the index and text now visible, both from start() and after each switch.
            onTextSwitcherViewListener.onSwitch(index, contents[index]);
        }
    }

    /** The text on screen now ("" before any). */
    public String getShowContent() {
        TextView current = (TextView) getCurrentView();
        return current == null || current.getText() == null ? "" : current.getText().toString();
    }

    public void setOnTextSwitcherViewListener(OnTextSwitcherViewListener listener) {
        this.onTextSwitcherViewListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending switch so it stops reposting on a detached view; nothing restarts it
        // on reattach, so start() or restart() must be called again.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnTextSwitcherViewListener {
        /** A text of the list came on screen. */
        void onSwitch(int position, String content);
    }
}
