/*
 * A NestedScrollView that takes over a touch only when a move is more vertical than horizontal, so
 * horizontal drags reach its children. It reports scroll positions and clamp changes to
 * OnScrollListener. It also reports scrolling and stopping to OnScrollStatusListener: each scroll
 * change restarts a 500 ms handler message, and onScrollStop fires only when no change comes
 * within that time. Pending messages are dropped on detach.
 */
package com.obbedor.fun.uicomponent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyScrollview extends NestedScrollView {

    /**
     * Position of the last motion event.
     */
    public float mLastXIntercept = 0;
    /**
     * Both are updated after every intercept check, so each MOVE delta is measured from the
     * previous event.
     */
    public float mLastYIntercept = 0;


    public static final String TAG = "MyScrollview";
    public boolean INTERCEPT_DOWN;

    public MyScrollview(@NonNull Context context) {
        super(context);
    }

    public MyScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending stop message so onScrollStop is not delivered after the view leaves the
        // window.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface OnScrollListener {
        /***
         * @param state------滚动状态
         */
        void OnScrollChange(boolean state);

        /***
         * @param y-------屏幕滚动距离
         */
        void OnScrollYChange(int y);
    }

    public interface OnScrollStatusListener {
        /**
         * 滑动中
         */
        void onScrolling();

        /***
         * 滑动停止
         */
        void onScrollStop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        boolean isIntercept = false;
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // NestedScrollView still sees the down event, but its result is ignored and DOWN
                // is never intercepted, so children get the start of the gesture.
                super.onInterceptTouchEvent(ev);
                isIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // 竖直方向滑动时由ScrollView拦截
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    isIntercept = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isIntercept = false;
                break;
            default:
                break;
        }
        mLastXIntercept = x;
        mLastYIntercept = y;
        return isIntercept;
    }

    /**
     * Holds the last clampedY seen.
     */
    public boolean before_state;//上一次的滚动状态
    public int scrolly;
    public OnScrollListener OnScroll;//滚动监听
    public OnScrollStatusListener onScrollStatusListener;

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        scrolly = scrollY;
        // Notifies false when the clamp state changes, but an early return at scrollY 0 also skips
        // updating before_state.
        if (before_state != clampedY && OnScroll != null) {//clampedY变化且滚动值不为0时通知监听
            if (scrollY == 0) {
                return;
            }
            OnScroll.OnScrollChange(false);
        }
        before_state = clampedY;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (OnScroll != null) {
            OnScroll.OnScrollYChange(getScrollY());
        }
        if (onScrollStatusListener != null) {
            onScrollStatusListener.onScrolling();
            mHandler.removeCallbacksAndMessages(null);
            // Each change clears the previous timer and posts message 1 again, so the stop
            // callback waits for 500 ms without scrolling.
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Handles only message 1, turning it into onScrollStop when a status listener is set.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (onScrollStatusListener != null) {
                    onScrollStatusListener.onScrollStop();
                }
            }
        }
    };

    /**
     * 滚动状态监听
     */
    public void setOnScrollListener(OnScrollListener onScroll) {
        this.OnScroll = onScroll;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }
}
