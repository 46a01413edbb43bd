package in.srain.cube.views.ptr.animation;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the goods and news lists: the default add, remove and move animations.
 */
public class DefaultListItemAnimator extends DefaultItemAnimator {
}
