/*
 * Keeps detached item views for reuse, grouped by view type and keyed by item position in
 * SparseArrays. setViewTypeCount must run first to create one scrap array per type, and
 * scrapViewsSingle aliases the type-0 array for the single-type path. moveActiveViewsToScrap
 * empties activeViews into the scrap arrays, then trims each type to at most as many views as
 * activeViews has slots. addScrapView stores one view directly. getScrapView prefers a view last
 * used at the same position, otherwise it hands out the one with the highest position key.
 */
package app.recycle;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

	/**
	 * Indexed by view type; length equals viewTypeCount.
	 */
	public SparseArray<View>[] scrapViewsByType;

	public SparseArray<View> scrapViewsSingle;
	/**
	 * Parallel to activeViewTypes; both start empty, so trimming with no active slots clears every
	 * scrap array.
	 */
	public View[] activeViews = new View[0];
	// 记录在activeViews数组中，每个元素的view类型。
	public int[] activeViewTypes = new int[0];

	public int viewTypeCount;

	public void setViewTypeCount(int count) {
		if (count < 1)
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		SparseArray<View>[] scrapViews = new SparseArray[count];
		for (int i = 0; i < count; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		viewTypeCount = count;
		// Calling this again replaces the arrays, dropping any views already scrapped.
		scrapViewsSingle = scrapViews[0];
		scrapViewsByType = scrapViews;
	}

	public static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
		int size = scrapViews.size();

		if (size > 0) {
			// See if we still have a view for this position.
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}
			}
			// 如果没有和position相符的，那么返回最后一个。
			int index = size - 1;
			// SparseArray keeps keys sorted ascending, so this is the view stored under the
			// highest position.
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		} else {
			return null;
		}
	}

	public boolean isValidViewType(int num) {
		return num >= 0;
	}

	/**
	 * 使每种类型的scrap中的视图数量不超过activeViews数组的大小。
	 */
	public final void trimScrapHeap() {
		final int activeLength = activeViews.length;
		int typeCount = viewTypeCount;
		SparseArray<View>[] scrapViews = scrapViewsByType;

		for (int i = 0; i < typeCount; i++) {
			SparseArray<View> arrayView = scrapViews[i];
			int scrapCount = arrayView.size();
			// Removes from the end, highest positions first; example: 5 scrapped and 2 active
			// slots give 3 extras, removing indices 4, 3 and 2.
			int extras = scrapCount - activeLength;
			scrapCount--;
			for (int j = 0; j < extras; j++) {
				int key = arrayView.keyAt(scrapCount);
				arrayView.remove(key);
				scrapCount--;
			}
		}
	}

	/**
	 * 将已经废弃的视图移动到scrap中，这样它们就可以被复用。
	 */
	@SuppressLint("NewApi")
	public void moveActiveViewsToScrap() {
		final View[] activeViews = this.activeViews;
		final int[] activeViewTypes = this.activeViewTypes;
		final int count = activeViews.length;
		final boolean multipleScraps = viewTypeCount > 1;
		SparseArray<View> scrapViews = scrapViewsSingle;

		for (int i = count - 1; i >= 0; i--) {
			final View victim = activeViews[i];
			if (victim != null) {
				final int whichScrap = activeViewTypes[i];
				activeViews[i] = null;
				// -1 marks the slot as free; a view with a negative type is dropped instead of
				// scrapped.
				activeViewTypes[i] = -1;
				if (!isValidViewType(whichScrap)) {
					continue;
				}
				if (multipleScraps) {
					// With a single type, scrapViewsSingle receives every view whatever its
					// recorded type.
					scrapViews = scrapViewsByType[whichScrap];
				}
				// Keyed by the slot index in activeViews, which serves as the position.
				scrapViews.put(i, victim);
				if (Build.VERSION.SDK_INT >= 14) {
					// setAccessibilityDelegate exists from API 14, hence the version check; the
					// view is stored without a delegate.
					victim.setAccessibilityDelegate(null);
				}
			}
		}
		trimScrapHeap();
	}

	@SuppressLint("NewApi")
	public void addScrapView(View scrap, int position, int viewTypeId) {
		SparseArray<View> scrapView = (viewTypeCount == 1 ? scrapViewsSingle : scrapViewsByType[viewTypeId]);
		scrapView.put(position, scrap);
		if (Build.VERSION.SDK_INT >= 14) {
			scrap.setAccessibilityDelegate(null);
		}
	}

	public View getScrapView(int position, int viewType) {
		SparseArray<View> scrapViews;
		if (viewTypeCount == 1) {
			scrapViews = scrapViewsSingle;

		} else {
			// An out-of-range type gives null, just as an empty scrap array does.
			if (viewType < 0 || viewType >= scrapViewsByType.length) {
				return null;
			}
			scrapViews = scrapViewsByType[viewType];
		}
		return retrieveFromScrap(scrapViews, position);
	}
}
