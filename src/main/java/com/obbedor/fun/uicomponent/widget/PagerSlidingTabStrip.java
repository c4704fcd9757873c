/*
 * Draws a row of equal-width tab titles above a ViewPager, with thin dividers between tabs and a
 * bar under the current title that slides and resizes as the pager scrolls. setupWithViewPager
 * attaches a page-change listener, then builds one TabItemViewHolder per adapter page through
 * populateFromPagerAdapter, then places the indicator. Scroll events reach notifyPageScrolled,
 * which computes the indicator's centre and width into mIndicatorX and mIndicatorWidth.
 * updateIndicator turns those into mIndicatorBounds, which draw paints after the children. Tapping
 * a tab calls back into the strip to move the pager, and adapter data changes rebuild all tabs.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obbedor.fun.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStrip extends FrameLayout {

    public LayoutInflater mLayoutInflater;
    public LinearLayout mItemContainer;

    public ViewPager mViewPager;
    public PagerAdapter mPagerAdapter;
    /**
     * Kept in page order, so index i is the holder for adapter page i; the indicator reads title
     * widths from here by page index.
     */
    public List<TabItemViewHolder> mTabItems = new ArrayList<>();

    // Divider related attributes.
    public final Paint mDividerPaint;
    public int mDividerWidth;
    public int mDividerPadding;

    // Indicator related attributes.
    public final Paint mIndicatorPaint;
    public int mIndicatorHeight;

    public final Rect mIndicatorBounds = new Rect();

    // Distance of the indicator from the bottom edge
    public int mIndicatorOffset;

    /**
     * Horizontal centre of the indicator in pixels, measured from the strip's left edge.
     */
    public float mIndicatorX;

    /**
     * Indicator width in pixels, taken from title text widths and blended between two titles while
     * the pager scrolls.
     */
    public float mIndicatorWidth;

    /**
     * Page count from the last adapter read; it drives tab width and the number of dividers.
     */
    public int mItemCount;

    /**
     * Page the strip treats as selected; it is set from the pager and used to skip clicks on the
     * tab already shown.
     */
    public int mCurPosition = 0;

    public TabStripOnPageChangeListener mPageChangeListener;

    public DataSetObserver mPagerAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        // FrameLayout skips drawing by default, so this is needed for draw to run and paint the
        // dividers and indicator.
        setWillNotDraw(false);
        setBackgroundColor(resources.getColor(R.color.white_text));

        mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.tab_strip_layout, this, true);

        mItemContainer = findViewById(R.id.tab_layout);

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setColor(resources.getColor(R.color.white_text));
        mDividerPaint = new Paint();
        mDividerPaint.setColor(resources.getColor(R.color.white_text));
    }

    /**
     * Weight 1 with a zero width gives every tab an equal share of the container, which
     * getItemWidth assumes when it places the indicator.
     */
    private void addTabItem(int position, CharSequence text) {
        TabItemViewHolder viewHolder = new TabItemViewHolder(mLayoutInflater, position);
        viewHolder.setTitle(text);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mItemContainer.addView(viewHolder.itemView, layoutParams);
        mTabItems.add(viewHolder);
    }

    private int getItemWidth() {
        // Integer division: 1000 px across 3 tabs gives 333, so positions can drift up to a few
        // pixels from the real tab edges.
        return mItemCount > 0 ? getWidth() / mItemCount : getWidth();
    }

    /**
     * Rebuilds every tab from the pager's current adapter. The observer is unregistered from the
     * previous adapter before it is registered on the new one, so it is never registered twice; a
     * pager with no adapter throws.
     */
    private void populateFromPagerAdapter() {
        removeAllTabItems();

        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }

        mPagerAdapter = mViewPager.getAdapter();
        if (mPagerAdapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }

        mPagerAdapter.registerDataSetObserver(mPagerAdapterObserver);
        mItemCount = mPagerAdapter.getCount();
        for (int i = 0; i < mItemCount; i++) {
            addTabItem(i, mPagerAdapter.getPageTitle(i));
        }
    }

    private void removeAllTabItems() {
        mTabItems.clear();
        mItemContainer.removeAllViews();
    }

    private void updateIndicator() {
        // Centres a rect of mIndicatorWidth on mIndicatorX, sitting mIndicatorOffset above the
        // bottom edge and mIndicatorHeight tall.
        int indicatorLeft = (int) (mIndicatorX - mIndicatorWidth / 2);
        int indicatorTop = getHeight() - mIndicatorOffset - mIndicatorHeight;
        int indicatorRight = (int) (mIndicatorX + mIndicatorWidth / 2);
        int indicatorBottom = getHeight() - mIndicatorOffset;
        mIndicatorBounds.set(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Draws one divider at each inner tab boundary: 3 tabs across 1080 px give dividers at x =
        // 360 and 720. The indicator is drawn last so it paints over the child views.
        for (int i = 1; i < mItemCount; i++) {
            int startX = getItemWidth() * i;
            int startY = mDividerPadding;
            int endX = startX + mDividerWidth;
            int endY = getHeight() - mDividerPadding;

            canvas.drawRect(startX, startY, endX, endY, mDividerPaint);
        }

        canvas.drawRect(mIndicatorBounds, mIndicatorPaint);
    }

    public void notifyItemClickListener(View view, int position) {
        // Smooth-scrolls only when a different tab is tapped and a pager is attached. mCurPosition
        // then changes through onPageSelected.
        if (mCurPosition != position && mViewPager != null) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    public void notifyPageScrollStateChanged(int state) {
    }

    public void notifyPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At rest the offset is 0, so the tab is simply position. For example, position 1 with 360
        // px tabs gives X = 360 + 180 = 540.
        if (positionOffset == 0 || positionOffset == 1) {
            int index = (int) (position + positionOffset);
            mIndicatorWidth = mTabItems.get(index).getTitleWidth();
            mIndicatorX = getItemWidth() * index + getItemWidth() / 2;
        } else {
            // Mid-scroll, position 1 with offset 0.25 gives beginX 1.25, blending 25% of the way
            // from title 1's width to title 2's. With 360 px tabs, X = 360 × 1.25 + 180 = 630.
            float offset = positionOffset;
            float beginX = position + offset;

            int leftIdx = (int) Math.floor(beginX);
            int rightIdx = (int) Math.ceil(beginX);

            if (leftIdx != rightIdx) {
                float beginWidth = mTabItems.get(leftIdx).getTitleWidth();
                float endWidth = mTabItems.get(rightIdx).getTitleWidth();
                mIndicatorWidth = beginWidth + (endWidth - beginWidth) * offset;
            }

            mIndicatorX = getItemWidth() * beginX + getItemWidth() / 2;
        }

        updateIndicator();
        // Repaints only the new indicator rect.
        invalidate(mIndicatorBounds);
    }

    public void notifyPageSelected(int position) {
        mCurPosition = position;
    }

    /**
     * Jumps the indicator straight to a tab without animation. Tabs must already be built, because
     * the title width is read from mTabItems.
     */
    public void setCurrentIndex(int index) {
        mCurPosition = index;
        mIndicatorX = getItemWidth() * index + getItemWidth() / 2;
        mIndicatorWidth = mTabItems.get(index).getTitleWidth();
        updateIndicator();
        postInvalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previously bound pager first, so one strip never listens to two
        // pagers.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }

        if (viewPager != null) {
            mViewPager = viewPager;
            if (mPageChangeListener == null) {
                mPageChangeListener = new TabStripOnPageChangeListener(this);
            }
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            // Order matters here: the current page is read, the tabs are built, and then
            // setCurrentIndex can look up that tab's title width.
            mCurPosition = mViewPager.getCurrentItem();
            populateFromPagerAdapter();
            setCurrentIndex(mCurPosition);
        } else {
            mViewPager = null;
            if (mPagerAdapter != null) {
                mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
                mPagerAdapter = null;
            }
        }
    }

    public static class TabStripOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Held weakly so that the pager's listener list does not keep the strip reachable. Once
         * the strip is collected, events are dropped.
         */
        public WeakReference<PagerSlidingTabStrip> mOuter;

        public TabStripOnPageChangeListener(PagerSlidingTabStrip outer) {
            mOuter = new WeakReference<>(outer);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            PagerSlidingTabStrip outer = mOuter.get();
            if (outer != null) {
                outer.notifyPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerSlidingTabStrip outer = mOuter.get();
            if (outer != null) {
                outer.notifyPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            PagerSlidingTabStrip outer = mOuter.get();
            if (outer != null) {
                outer.notifyPageSelected(position);
            }
        }
    }

    /**
     * Inner class so a click can reach the enclosing strip's notifyItemClickListener with this
     * tab's fixed position.
     */
    public class TabItemViewHolder implements View.OnClickListener {
        public final int position;
        public View itemView;
        public TextView mTextView;
        public ImageView mBadge;
        public int titleWidth;

        public TabItemViewHolder(LayoutInflater layoutInflater, int position) {
            this.position = position;
            // Inflated without a parent, so the layout's root params are not applied; addTabItem
            // supplies the weighted params instead.
            itemView = layoutInflater.inflate(R.layout.tab_strip_item, null);
            mTextView = itemView.findViewById(R.id.text);
            mBadge = itemView.findViewById(R.id.badge);
            itemView.setOnClickListener(this);
        }

        public int getPosition() {
            return position;
        }

        public int getTitleWidth() {
            return titleWidth;
        }

        public void showBadge() {
            mBadge.setVisibility(VISIBLE);
        }

        public void hideBadge() {
            mBadge.setVisibility(GONE);
        }

        public void setTitle(CharSequence text) {
            mTextView.setText(text);
            // Pixel width of the text in the TextView's current paint, used as the indicator
            // width. The text must be non-null because its length is read.
            titleWidth = (int) mTextView.getPaint().measureText(text, 0, text.length());
        }

        @Override
        public void onClick(View v) {
            PagerSlidingTabStrip.this.notifyItemClickListener(v, position);
        }
    }
}
