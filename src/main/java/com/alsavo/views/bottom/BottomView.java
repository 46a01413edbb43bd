/*
 * Base for bar views built by createView; the stored view is filled only through setView, which
 * createView does not call.
 */
package com.alsavo.views.bottom;

import android.content.Context;
import android.view.View;

public abstract class BottomView {

    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public abstract View createView(Context context);


}
