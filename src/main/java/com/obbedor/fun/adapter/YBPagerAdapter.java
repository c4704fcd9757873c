/*
 * Supplies ViewPager pages as Fragments, each added once under a tag built from the container id
 * and item id and found again by that tag. Pages leaving the pager are only hidden, so their
 * fragments stay added and are shown again on return. Changes during an update go into one
 * FragmentTransaction that is opened on first need and committed in finishUpdate. The primary page
 * gets menu visibility and either a RESUMED lifecycle cap or a true user-visible hint, depending
 * on the behavior value. Other pages get STARTED or a false hint.
 */
package com.obbedor.fun.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

public abstract class YBPagerAdapter extends PagerAdapter {
    public static final String TAG = "YBPagerAdapter";
    public static final boolean DEBUG = true;

    @Deprecated
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;

    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    public final FragmentManager mFragmentManager;
    public final int mBehavior;
    /**
     * The transaction is null between updates. Three methods create it on demand, and finishUpdate
     * commits it and resets it to null.
     */
    public FragmentTransaction mCurTransaction = null;

    /**
     * Holds the fragment from the last setPrimaryItem, so instantiateItem leaves that one alone
     * and the next swap knows which fragment to demote.
     */
    public Fragment mCurrentPrimaryItem = null;

    /**
     * 构造函数
     * fragmentManager 用于对 fragment 做一系列操作的对象
     */
    @Deprecated
    public YBPagerAdapter(@NonNull FragmentManager fragmentManager) {
        this(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * @param behavior 该值用于控制 Fragment 上 UserVisibleHint 的变化行为
     *                 此参数可能值为 {@link #BEHAVIOR_SET_USER_VISIBLE_HINT} 或
     *                {@link #BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT}
     */
    public YBPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    /**
     * 此方法获取 ViewPager 中的 Fragment
     *
     * @param position 请求的 item position
     * @return position 所对应的 Fragment
     */
    @NonNull
    public abstract Fragment getItem(int position);

    /**
     * 返回对应 positipn 和Item 的 ID, 默认返回 position
     *
     * @param position 请求的 item position
     * @return ID Id to identify this item.
     */
    public long getItemId(int position) {
        // Item ids are built into the fragment tags, so an override must give a page the same id
        // on every call, or the page is added again instead of reused.
        return position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The container id is part of every tag and is the target of add, so the container needs
        // one.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                                                    + " requires a view id");
        }
    }

    @SuppressWarnings("ReferenceEquality")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Example: container id 7 and item id 3 give the tag "android:switcher:7:3".
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            String message = "Attaching item #" + itemId + ": f=" + fragment;
            mCurTransaction.show(fragment);
        } else {
            fragment = getItem(position);
            String message = "Adding item #" + itemId + ": f=" + fragment;
            mCurTransaction.add(container.getId(), fragment,
                                makeFragmentName(container.getId(), itemId));
        }
        // Until setPrimaryItem promotes it, a non-primary page is capped at STARTED or given a
        // false hint.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }

        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Hiding instead of removing keeps the fragment in the manager, so the tag lookup in
        // instantiateItem finds it again.
        mCurTransaction.hide((Fragment)object);
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment)object;
        // Passing the current primary again changes nothing. On a change, the old primary is
        // demoted before the new one is promoted and recorded.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    if (mCurTransaction == null) {
                        mCurTransaction = mFragmentManager.beginTransaction();
                    }
                    mCurTransaction.setMaxLifecycle(mCurrentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    mCurrentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                if (mCurTransaction == null) {
                    mCurTransaction = mFragmentManager.beginTransaction();
                }
                mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // If the immediate commit throws IllegalStateException, the same transaction is committed
        // asynchronously instead. Both paths allow state loss.
        if (mCurTransaction != null) {
            try {
                mCurTransaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                mCurTransaction.commitAllowingStateLoss();
            }
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // No adapter state is saved, which matches the empty restoreState.
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        // Fragment state is not restored
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
