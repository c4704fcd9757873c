/*
 * Extends SmartRefreshLayout to tell one listener when nested scrolling happens and when it stops,
 * each time after the parent class has handled the event.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeSmartRefreshLayout extends SmartRefreshLayout {

    public OnHomeSmartRefreshLayout listener;

    public HomeSmartRefreshLayout(Context context) {
        super(context);
    }

    public HomeSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onStartScroll fires on every nested scroll step, not only the first, so a listener sees it
     * many times per gesture.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (listener != null) {
            listener.onStartScroll();
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        super.onStopNestedScroll(target);
        if (listener != null) {
            listener.onStopScroll();
        }
    }

    public interface OnHomeSmartRefreshLayout {
        void onStartScroll();

        void onStopScroll();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns the callbacks off.
     */
    public void setOnHomeSmartRefreshLayout(OnHomeSmartRefreshLayout listener) {
        this.listener = listener;

    }
}
