package in.srain.cube.views.ptr.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between list rows: a gap below each row and, in a grid, half a gap on each side of a
 * cell that does not span the whole row.
 */
public class RowSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public RowSpacingDecoration(Context context) {
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            if (params.getSpanSize() < spanCount) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}
