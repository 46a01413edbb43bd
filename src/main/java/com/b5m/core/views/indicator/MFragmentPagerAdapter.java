/*
 * Feeds a ViewPager with pages that are platform fragments. Adds, attaches and detaches made
 * between startUpdate and finishUpdate are gathered into one transaction, opened lazily by the
 * first instantiateItem or destroyItem, then committed and executed at once in finishUpdate. A
 * fragment is looked up by a tag built from the container id and getItemId, so getItem runs only
 * when the manager does not already hold that tag. setPrimaryItem turns menu visibility and the
 * user-visible hint on for the current page and off for the page it replaces.
 */
package com.b5m.core.views.indicator;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of platform fragments. Each page's fragment is made once by getItem and kept in
 * the FragmentManager (tagged by container id and item id); pages that leave the pager are
 * detached, not destroyed.
 */
public abstract class MFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;
    private Fragment currentPrimaryItem = null;

    public MFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The fragment of the page at the position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // The tag contains the container id, so a pager without an id would give every pager the
        // same tags.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // A page detached earlier is attached again, keeping the same fragment instance.
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // New pages start with their menu and visible hint off until setPrimaryItem picks them.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            // Executing at once makes the fragments' views exist before the pager matches views to
            // pages through isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * The id that names the page's fragment; the position unless overridden.
     */
    public long getItemId(int position) {
        // This should be overridden when the item at a position can change; otherwise the old
        // fragment is found under the same position tag.
        return position;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Container id 5 and item 2 give "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }
}
