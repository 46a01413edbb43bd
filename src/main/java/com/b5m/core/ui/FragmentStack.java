/*
 * Keeps the app's own list of pushed fragments next to the FragmentManager. Each push adds to the
 * list and commits, through FragmentSwitcher, a replace transaction that goes on the manager's
 * back stack. popFragment always keeps the bottom fragment. It drops the top one from the list,
 * calls onPause and onResume on the two fragments directly, and pops the manager's back stack so
 * the shown view follows.
 */
package com.b5m.core.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.Log;

import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.ui.FragmentSwitcher.AnimationType;

import java.util.Stack;

public class FragmentStack {
    private FragmentManager fragmentManager;
    /**
     * The top is the current fragment; when empty, peekFragment throws EmptyStackException and
     * topFragment throws NoSuchElementException.
     */
    private volatile Stack<BaseFragment> fragmentStackList = new Stack<BaseFragment>();

    FragmentSwitcher switcher;

    public FragmentStack(int containerId, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        switcher = new FragmentSwitcher(containerId);
    }

    public void pushFragment(BaseFragment fragment, AnimationType animationType) {
        // The fragment's class name becomes the transaction tag.
        pushFragmentNamed(fragment, fragment.getClass().getName(), animationType);
    }

    public void pushFragmentNamed(BaseFragment fragment, String name, AnimationType animationType) {

        BaseFragment prevFragment = null;
        if (fragmentStackList.size() > 0) {
            prevFragment = fragmentStackList.lastElement();
        }
        fragmentStackList.push(fragment);
        Log.i("addToStack", fragment + "=====1====" + prevFragment);
        // The switcher holds only the latest fragment, so it must be set before replaceFragment.
        switcher.setFragment(fragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switcher.replaceFragment(transaction, name, animationType);
    }

    public BaseFragment peekFragment() {
        return fragmentStackList.peek();
    }

    /**
     * Returns false and changes nothing when one or no fragment is left. Example: with [A, B], B
     * is paused and removed from the list, A is resumed, the manager's back stack is popped when
     * it has entries, and true is returned.
     */
    public boolean popFragment() {
        if (fragmentStackList.size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            B5MFragment fragment = fragmentStackList.lastElement();
            if (fragment != null) {
                fragment.onPause();
            }
            transaction.remove(fragmentStackList.pop());
            B5MFragment b5mFragment = fragmentStackList.lastElement();
            if (b5mFragment != null) {
                b5mFragment.onResume();
            }
            Log.i("addToStack", fragment + "=====2====" + b5mFragment);
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                b5mFragment.onBackStackPopped();
            }
            return true;
        }
        return false;
    }

    public BaseFragment topFragment() {
        return fragmentStackList.lastElement();
    }
}
