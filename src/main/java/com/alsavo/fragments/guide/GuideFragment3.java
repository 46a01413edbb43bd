/*
 * Shows the last guide page and wires its button to a GuideButtonListener. The listener is built
 * with this fragment, so it can act on the fragment when the button is tapped.
 */
package com.alsavo.fragments.guide;

import android.view.View;
import android.widget.Button;

import com.b5m.core.fragments.BaseSupportFragment;
import com.alsavo.R;

public class GuideFragment3 extends BaseSupportFragment {
    private Button guideButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide3;
    }

    @Override
    public void doInitViews(View contentView) {
        super.doInitViews(contentView);
        guideButton = (Button) contentView.findViewById(R.id.fragment_guide3_btn);
        guideButton.setOnClickListener(new GuideButtonListener(this));

    }


}
