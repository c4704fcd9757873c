/*
 * Extends RecyclerView with two behaviours: touch handling that keeps a horizontal drag inside the
 * list but lets the parent take mostly vertical drags, and an optional auto-scroll of one pixel
 * every TIME_AUTO_POLL milliseconds. setAutoLoop creates the poll task, start posts it and stop
 * removes it. While isLoop is set, a touch pauses the scrolling and lifting the finger resumes it.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class HorizontalRecyclerView extends RecyclerView {

    //上一次Y轴拦截的点
    public float mLastYIntercept = 0;
    //上一次X轴拦截的点
    public float mLastXIntercept = 0;
    /**
     * Set by start and never cleared in this class, so after the first start every finished touch
     * resumes scrolling when looping.
     */
    public boolean canRun;
    /**
     * True between start and stop; the poll task checks it, so a run that was already dequeued
     * does nothing after stop.
     */
    public boolean running;
    /**
     * Delay in milliseconds between one-pixel steps, which gives about 25 pixels per second.
     */
    public static final long TIME_AUTO_POLL = 40;
    public AutoPollTask autoPollTask;
    public boolean isLoop = false;

    public static class AutoPollTask implements Runnable {
        /**
         * Held weakly so a queued task does not keep the view reachable; run does nothing once the
         * view is gone.
         */
        public final WeakReference<HorizontalRecyclerView> mReference;

        public AutoPollTask(HorizontalRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            HorizontalRecyclerView horizontalListView = mReference.get();
            // Each run scrolls one step and reposts the view's current task, so the chain ends as
            // soon as either flag is false.
            if (horizontalListView != null && horizontalListView.running && horizontalListView.canRun) {
                //滑动
                horizontalListView.scrollBy(1, 0);
                //延迟
                horizontalListView.postDelayed(horizontalListView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //按下时先禁止父容器拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Example: last point (100,100) and new point (103,110) give 3 < 10, so the parent
                // may intercept; a mostly horizontal move keeps the block set on ACTION_DOWN.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    // 此时是Y轴应该给父容器处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Saved for every action, so each MOVE delta is measured from the previous event rather
        // than from the down point.
        mLastXIntercept = x;
        mLastYIntercept = y;

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isLoop) {
            int actionMasked = e.getAction();
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    if (running) {
                        stop();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    if (canRun) {
                        start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }


    public void setAutoLoop(boolean loop) {
        this.isLoop = loop;
        // start posts this task, so this must be called before start.
        autoPollTask = new AutoPollTask(this);
    }

    public void start() {
        // Removing the queued task first keeps a restart from running two posting chains at once.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
