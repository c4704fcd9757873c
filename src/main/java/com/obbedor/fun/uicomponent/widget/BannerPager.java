/*
 * A snap helper keeps one item centred. An idle scroll state reads the snapped item and updates
 * currentPage, notifying listeners only on a real change. Auto run is a self-reposting runnable,
 * stopped when detached and restarted when attached.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView shown page by page (a snap to one item at a time) with optional auto run: every
 * AUTO_RUN_INTERVAL ms it moves to the next page, from the last back to the first. Page changes
 * go to the OnPageChangeListeners.
 */
public class BannerPager extends RecyclerView {

    public static final long AUTO_RUN_INTERVAL = 3000;

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    public int currentPage;
    public boolean autoRun;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            // Stops, without rescheduling, when auto run is off, there is no adapter, or fewer
            // than two pages.
            if (!autoRun || adapter == null || adapter.getItemCount() < 2) return;
            // Wraps to the start: with 5 pages and currentPage 4, next is 0.
            int next = (currentPage + 1) % adapter.getItemCount();
            if (next == 0) {
                // The return to the first page jumps without animation and sets the page directly,
                // rather than waiting for the scroll listener.
                scrollToPosition(0);
                setCurrentPage(0);
            } else {
                // currentPage is updated later, by the scroll listener once the smooth scroll
                // settles.
                smoothScrollToPosition(next);
            }
            // Only the run that gets this far reschedules itself.
            postDelayed(this, AUTO_RUN_INTERVAL);
        }
    };

    public BannerPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE || getLayoutManager() == null) return;
                View snap = snapHelper.findSnapView(getLayoutManager());
                if (snap != null) setCurrentPage(getLayoutManager().getPosition(snap));
            }
        });
    }

    public void setBannerAdapter(Adapter<?> adapter) {
        setAdapter(adapter);
        // Reset without notifying listeners, so a new adapter starts from page 0 silently.
        currentPage = 0;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
        // Removing first keeps repeated calls from running two chains at once.
        removeCallbacks(nextPage);
        if (autoRun) postDelayed(nextPage, AUTO_RUN_INTERVAL);
    }

    private void setCurrentPage(int page) {
        // Repeated idle states on the same page notify nobody.
        if (page == currentPage) return;
        currentPage = page;
        for (OnPageChangeListener l : pageChangeListeners) l.onPageSelected(page);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain that detaching stopped, if auto run is on.
        setAutoRun(autoRun);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
