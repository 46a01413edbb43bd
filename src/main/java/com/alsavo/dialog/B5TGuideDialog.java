/*
 * Shows a guide dialog from the diolag_b5t_guide layout; a click anywhere on its root view
 * dismisses it through GuideDismissListener.
 */
package com.alsavo.dialog;

import android.view.View;

import com.b5m.core.fragments.BaseDialogFragment;
import com.alsavo.R;

public class B5TGuideDialog extends BaseDialogFragment {

    @Override
    protected void initViews(View rootView) {
        rootView.setOnClickListener(new GuideDismissListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diolag_b5t_guide;
    }
}
