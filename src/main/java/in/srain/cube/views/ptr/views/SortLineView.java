package in.srain.cube.views.ptr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The goods-list sort bar (com.alsavo.views.SortLineView) under the names the search screens use:
 * ae is the indicator, bQ, bR and bT the sales, price and filter labels.
 */
public class SortLineView extends com.alsavo.views.SortLineView {

    public View ae;
    public TextView bQ;
    public TextView bR;
    public TextView bT;

    public SortLineView(Context context) {
        this(context, null);
    }

    public SortLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ae = indicator;
        bQ = salesView;
        bR = priceView;
        bT = filterView;
    }

    public interface a_2 extends OnSortClickListener {
    }
}
