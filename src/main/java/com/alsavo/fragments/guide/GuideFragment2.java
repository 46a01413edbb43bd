/*
 * Shows the second guide page; it only supplies a layout and adds no views or listeners.
 */
package com.alsavo.fragments.guide;

import com.b5m.core.fragments.BaseSupportFragment;
import com.alsavo.R;

public class GuideFragment2 extends BaseSupportFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide2;
    }
}
