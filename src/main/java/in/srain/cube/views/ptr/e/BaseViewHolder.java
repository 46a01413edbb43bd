package in.srain.cube.views.ptr.e;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder of the rows bound by the list delegates.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
