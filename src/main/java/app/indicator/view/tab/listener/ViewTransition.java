package app.indicator.view.tab.listener;

import android.view.View;

/**
 * Applied to a tab's view while the pager scrolls: position is the tab, positionOffset runs from
 * 0 (not selected) to 1 (selected).
 */
public interface ViewTransition {
    void applyTransition(View view, int position, float positionOffset);
}
