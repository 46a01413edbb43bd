/*
 * Applies one of the preset animation sets to a transaction, then replaces the container's content
 * with the fragment set last through setFragment. The change is added to the back stack and
 * committed even after the activity has saved its state. Each set has four parts: enter and exit
 * for the push, then the pair used when the back stack is popped.
 */
package com.b5m.core.ui;

import android.app.FragmentTransaction;

import com.b5m.core.R;
import com.b5m.core.fragments.BaseFragment;

public class FragmentSwitcher {
    private int containerId;

    private BaseFragment fragment;

    public FragmentSwitcher(int containerId) {
        this.containerId = containerId;
    }

    private void applyVerticalAnim(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.zoom_slide_vertical_right_in, R.anim.zoom_slide_vertical_left_out,
                R.anim.zoom_slide_vertical_left_in, R.anim.zoom_slide_vertical_right_out);
    }

    private void applyDownAnim(FragmentTransaction transaction) {
        // The same down_in and down_out pair serves both push and pop.
        transaction.setCustomAnimations(R.anim.down_in, R.anim.down_out,
                R.anim.down_in, R.anim.down_out);
    }

    public void applyHorizontalAnim(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in, R.anim.slide_fragment_horizontal_left_out,
                R.anim.slide_fragment_horizontal_left_in, R.anim.slide_fragment_horizontal_right_out);
    }

    /**
     * ANIMATION_DEFAULT reaches the default branch and adds no custom animation. addToBackStack
     * lets a later popBackStack undo the replace. commitAllowingStateLoss avoids the exception a
     * plain commit throws after state is saved, but the change can be lost if that state is
     * restored.
     */
    public void replaceFragment(FragmentTransaction newTransaction,final String name, AnimationType animationType) {
        switch (animationType) {
            case ANIMATION_HORIZONTAL:
                applyHorizontalAnim(newTransaction);
                break;
            case ANIMATION_VERTICAL:
                applyVerticalAnim(newTransaction);
                break;
            case ANIMATION_DOWN:
                applyDownAnim(newTransaction);
                break;
            default:
                break;
        }
        newTransaction.replace(containerId, fragment, name)
                .addToBackStack(null).commitAllowingStateLoss();

    }

    public void setFragment(BaseFragment fragment2) {
        fragment = fragment2;
    }

    /**
     * ANIMATION_DEFAULT means no custom animation.
     */
    public static enum AnimationType {
        ANIMATION_DEFAULT, ANIMATION_HORIZONTAL, ANIMATION_VERTICAL, ANIMATION_DOWN
    }
}
