package com.alsavo.views.support;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the refresh views.
 */
public class ViewUtils {

    /**
     * Measures a view that is not laid out yet, so that getMeasuredWidth/Height can be read: the
     * width from its layout params, the height as much as it wants (or its fixed height).
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int childHeightSpec;
        if (params.height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }
}
