/*
 * Stacks exactly two children vertically and lets a vertical drag reveal the first one above the
 * second, then snaps fully open or fully closed when the finger lifts. The first child is laid out
 * above the top padding, so it shows as scrollY moves from 0 toward -topScreenHeight.
 * onInterceptTouchEvent decides when a drag belongs to this view, onTouchEvent moves the content
 * and starts a Scroller animation, and computeScroll steps that animation each frame.
 * openTopScreen holds the snapped state, and the listener hears both drag progress and the final
 * state. The setup helpers turn dragging off while an attached scrolling view is away from its
 * top.
 */
package com.obbedor.fun.uicomponent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obbedor.fun.R;

public class GeminiView extends ViewGroup {

    public static final String TAG = GeminiView.class.getSimpleName();

    /**
     * In pixels, not dp: on release the finger must have moved further than this from the down
     * position for the view to snap.
     */
    public static final int minScrollDistance = 15;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and used for the total drag distance and
     * direction.
     */
    public float mInitialMotionX, mInitialMotionY;
    /**
     * mLastMotionY moves on with each handled move, so onTouchEvent scrolls by the step since the
     * previous event, not the total.
     */
    public float mLastMotionX, mLastMotionY;
    /**
     * Pointer whose coordinates drive the drag; -1 is treated as no pointer, and positions are
     * read only through findPointerIndex for this id.
     */
    public int mActivePointerId;

    /**
     * Exact height given to the first child and the furthest the content can be scrolled down;
     * defaults to 1000 px when the attribute is absent.
     */
    public int topScreenHeight;

    /**
     * Set the moment a release snaps, before the animation ends; it decides which drag direction
     * onInterceptTouchEvent claims.
     */
    public boolean openTopScreen;
    public int scrollTime;

    public final Scroller mScroller;
    public onGeminiViewScrollChangeListener onGeminiViewScrollChangeListener;

    /**
     * Read only in onInterceptTouchEvent; onTouchEvent does not check it.
     */
    public boolean scrollEnable = true;

    public GeminiView(Context context) {
        this(context, null);
    }

    public GeminiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeminiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Allows touch events to be split across children, so fingers on different children can be
        // handled separately.
        setMotionEventSplittingEnabled(true);

        mScroller = new Scroller(context);

        initAttr(context, attrs);
    }

    /**
     * True while scrollY lies in [-topScreenHeight, 0], the range between the first child fully
     * hidden and fully shown.
     */
    private boolean canScroll() {
        return Math.abs(getScrollY()) <= topScreenHeight && getScrollY() <= 0;
    }

    private void initAttr(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GeminiView);
        // getDimensionPixelOffset yields whole pixels; scroll_time is later passed to
        // Scroller.startScroll as the snap duration in milliseconds.
        topScreenHeight = ta.getDimensionPixelOffset(R.styleable.GeminiView_topScreenHeight, 1000);
        scrollTime = ta.getInteger(R.styleable.GeminiView_scroll_time, 500);
        ta.recycle();
    }

    private void scrollEnd(boolean scrollOnTop, boolean isTop) {
        if (onGeminiViewScrollChangeListener != null) {
            onGeminiViewScrollChangeListener.onScrollEnd(scrollOnTop, isTop);
        }
    }

    /**
     * Called while drawing. While the Scroller runs, this jumps to its current y and posts another
     * frame, so the snap keeps animating until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollY();
                final int y = mScroller.getCurrY();
                if (oldX != y) {
                    scrollTo(0, y);
                }

                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public boolean isOpen() {
        return openTopScreen;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    /**
     * Uses getAction without masking, so pointer down and up actions match neither case and are
     * never intercepted. A move is claimed only when it is more vertical than horizontal and
     * either the top screen is open (any direction) or it is closed and the finger has gone down;
     * an upward drag while closed stays with the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (!isScrollEnable())
                    break;

                final int activePointerId = mActivePointerId;
                if (activePointerId == -1) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final float x = ev.getX(pointerIndex);
                final float dx = Math.abs(x - mInitialMotionX);
                final float y = ev.getY(pointerIndex);
                final float dy = Math.abs(y - mInitialMotionY);
                final float dyAll = y - mInitialMotionY;

                if (dx >= dy) {
                    break;
                }

                if (isOpen()) {
                    return true;
                }

                if (!isOpen() && dyAll > 0) {
                    return true;
                }
                break;
            }
            // Records the gesture start for this method and onTouchEvent; returning false leaves
            // the down event to the children.
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                mLastMotionX = mInitialMotionX = x;
                mLastMotionY = mInitialMotionY = y;
                mActivePointerId = ev.getPointerId(0);
                break;
            }
        }

        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingTop = getPaddingTop();

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View v = getChildAt(i);
            if (v == null)
                continue;

            int padding = getPaddingLeft();
            // the first child sits above the visible area and is revealed by scrolling down
            if (i == 0) {
                v.layout(padding, paddingTop - v.getMeasuredHeight(), getPaddingLeft() + v.getMeasuredWidth(), paddingTop);
            } else {
                v.layout(padding, paddingTop, getPaddingLeft() + v.getMeasuredWidth(), paddingTop + v.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount != 2) {
            throw new RuntimeException("GeminiView only contain two children.");
        }

        int widthSize = 0, heightSize = 0;
        for (int i = 0; i < childCount; i++) {
            final View v = getChildAt(i);
            if (v == null || v.getVisibility() == View.GONE)
                continue;

            if (i == 0) {
                measureChild(v, widthMeasureSpec, MeasureSpec.makeMeasureSpec(topScreenHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
            }

            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();

            widthSize = Math.max(widthSize, v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (i == 0) {
                heightSize = v.getMeasuredHeight();
            } else {
                heightSize += v.getMeasuredHeight();
            }
        }


        setMeasuredDimension(widthSize + getPaddingLeft() + getPaddingRight(),
                heightSize + getPaddingTop() + getPaddingBottom());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == -1) {
                    return true;
                }

                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return true;
                }

                final float y = event.getY(pointerIndex);
                // Positive when the finger moves down; scrolling by -dy drives scrollY negative
                // and reveals the first child.
                float dy = y - mLastMotionY;

                String msg = "onTouchEvent: dy=" + dy;

                // The step is clamped so scrollY stays in [-topScreenHeight, 0]. With
                // topScreenHeight 1000 and scrollY -950, a step of 80 would reach 1030, so it
                // becomes 50 and scrollY ends at -1000. With scrollY -30 and a step of -50,
                // scrollY - dy is 20, so dy becomes -30 and scrollY ends at 0.
                if (canScroll()) {
                    if (dy > 0) {
                        float abs = Math.abs(getScrollY()) + dy;
                        if (abs > topScreenHeight) {
                            dy = topScreenHeight - Math.abs(getScrollY());
                        }
                    }

                    if (dy < 0) {
                        if (getScrollY() - dy > 0) {
                            dy = getScrollY();
                        }
                    }

                    scrollBy(0, (int) (-dy));
                }

                if (onGeminiViewScrollChangeListener != null) {
                    // Progress is the total offset since the down event, truncated to int, with
                    // topScreenHeight as the full distance.
                    float dyAll = y - mInitialMotionY;
                    boolean scrollDown = (int) dyAll > 0;

                    // No callback is sent while dragging further toward the state already reached.
                    // The scroll above has still been applied, and the last touch position is
                    // still updated.
                    if (openTopScreen && scrollDown || !openTopScreen && !scrollDown) {
                        mLastMotionY = y;
                        return true;
                    }

                    onGeminiViewScrollChangeListener.onScrolled(scrollDown, topScreenHeight, (int) dyAll);
                }

                mLastMotionY = y;

                break;
            }
            // Lifting a finger other than the tracked one is ignored; lifting the tracked one
            // falls through and ends the drag like ACTION_UP.
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) != mActivePointerId) {
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                final int activePointerIndex = event.findPointerIndex(mActivePointerId);
                if (activePointerIndex != -1) {
                    float dyAll = event.getY(activePointerIndex) - mInitialMotionY;
                    boolean scrollDown = dyAll > 0;

                    int scrollTime = this.scrollTime;

                    // Direction comes from the whole drag, not from where the content sits: a
                    // downward drag over 15 px opens fully and an upward one closes fully. From
                    // scrollY -400 with topScreenHeight 1000, opening scrolls by -600 to -1000.
                    // openTopScreen and onScrollEnd change at once, before the animation plays. A
                    // release of 15 px or less leaves the content where the drag left it.
                    if (Math.abs(dyAll) > minScrollDistance) {
                        if (scrollDown) {
                            int abs = topScreenHeight - Math.abs(getScrollY());
                            mScroller.startScroll(0, getScrollY(), 0, -abs, scrollTime);
                            openTopScreen = true;
                            scrollEnd(true, true);
                        } else {
                            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), scrollTime);
                            openTopScreen = false;
                            scrollEnd(false, false);
                        }

                        String s = "onTouchEvent: " + " scrollDown-" + scrollDown + " open-" + openTopScreen;

                        invalidate();
                    }
                }

                break;
            }
            default:
                break;
        }

        // Always true, so once a gesture reaches this view it keeps receiving the rest of it.
        return true;
    }


    public void setOnGeminiViewScrollChangeListener(GeminiView.onGeminiViewScrollChangeListener onGeminiViewScrollChangeListener) {
        this.onGeminiViewScrollChangeListener = onGeminiViewScrollChangeListener;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    /**
     * Requests no new layout; the value is used the next time measurement or a touch reads it.
     */
    public void setTopScreenHeight(int topScreenHeight) {
        this.topScreenHeight = topScreenHeight;
    }

    public interface onGeminiViewScrollChangeListener {
        void onScrolled(boolean scrollDown, int totalHeight, int offset);

        void onScrollEnd(boolean scrollOnTop, boolean isTop);
    }

    /**
     * Dragging is allowed only while the AppBarLayout offset is 0, its fully expanded position.
     */
    public void setupAppBarLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                setScrollEnable(verticalOffset == 0);
            }
        });
    }

    /**
     * Replaces any scroll-change listener already set on the scroll view; dragging is allowed only
     * while it is scrolled to its top.
     */
    public void setupNestedScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> setScrollEnable(scrollY == 0));
    }

    /**
     * Adds a listener, so existing ones are kept. The flag updates only when the list scrolls, so
     * it keeps its previous value until the first scroll.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                setScrollEnable(recyclerView.computeVerticalScrollOffset() == 0);
            }
        });
    }
}
