package in.srain.cube.views.ptr.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods-list sort bar (com.alsavo.views.SortLineView) under the name the search screens use.
 */
public class SortLineView extends com.alsavo.views.SortLineView {

    public SortLineView(Context context) {
        this(context, null);
    }

    public SortLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
