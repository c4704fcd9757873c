/*
 * A ViewPager whose swiping can be switched off with setCanScroll, and whose one-argument
 * setCurrentItem jumps to the page without animation.
 */
package com.obbedor.fun.uicomponent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class XhViewPager extends ViewPager {
    /**
     * Defaults to false, so a new pager ignores swipes until setCanScroll(true) is called.
     */
    public boolean canScroll;

    public XhViewPager(@NonNull Context context) {
        super(context);
    }

    public XhViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches to the child pages, and returning false from
        // onTouchEvent lets the event pass on unconsumed.
        if (!canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll to false; callers who want animation must use the two-argument form.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
