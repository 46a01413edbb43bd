/*
 * A loading dialog: initViews starts the layout's animation and sizes the window from
 * getDialogWidth and getDialogHeight, both wrap-content here and open to override in subclasses.
 */
package com.alsavo.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;

public class ProgressDialog extends BaseDialogFragment {

    LoadingAnimation loadingAnimation;

    @Override
    protected void initViews(View view) {
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.loadingAnimation);
        loadingAnimation.start();
        getDialog().getWindow().setLayout(getDialogWidth(), getDialogHeight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
