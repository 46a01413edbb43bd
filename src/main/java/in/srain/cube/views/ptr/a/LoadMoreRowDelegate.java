/*
 * Builds the footer row in code: a centred horizontal line holding a small progress wheel and a
 * label. It binds nothing, since the row shows no item data.
 */
package in.srain.cube.views.ptr.a;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more row at the end of the list (view type 2): a small progress wheel and a label.
 */
public class LoadMoreRowDelegate extends in.srain.cube.views.ptr.a.RowDelegate<in.srain.cube.views.ptr.e.BaseViewHolder> {

    public LoadMoreRowDelegate(in.srain.cube.views.ptr.b.DelegateAdapter dataSource) {
        // No host is passed, so clicks bound with bindClick reach nobody.
        super(dataSource, null);
    }

    @Override
    public in.srain.cube.views.ptr.e.BaseViewHolder createRow(ViewGroup parent) {
        LinearLayout footer = new LinearLayout(parent.getContext());
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        // Twelve dp in pixels; at density 2.0 this is 24 px, used on all four sides and as the gap
        // before the label.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        footer.addView(progress);
        TextView label = new TextView(parent.getContext());
        label.setText("加载中...");
        label.setPadding(padding, 0, 0, 0);
        footer.addView(label);
        return new in.srain.cube.views.ptr.e.BaseViewHolder(footer);
    }

    /**
     * Nothing to bind, because the footer's content never changes with position.
     */
    @Override
    public void bindRow(in.srain.cube.views.ptr.e.BaseViewHolder holder, int position) {
    }
}
