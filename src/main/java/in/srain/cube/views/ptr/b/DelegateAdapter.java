package in.srain.cube.views.ptr.b;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are made by delegates registered per view type. Data rows have the type
 * given by getDataViewType(position) (1 unless overridden); while load-more is shown, one more row of type 2
 * follows the data.
 */
public class DelegateAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final SparseArray<in.srain.cube.views.ptr.a.RowDelegate> delegates = new SparseArray<in.srain.cube.views.ptr.a.RowDelegate>();
    private List<T> items = new ArrayList<T>();
    private boolean loadMoreShown;

    public void addDelegate(int viewType, in.srain.cube.views.ptr.a.RowDelegate delegate) {
        delegates.put(viewType, delegate);
    }

    /**
     * The list is kept, not copied: later changes to it show after a notify.
     */
    public void setItems(List<T> items) {
        this.items = (items != null) ? items : new ArrayList<T>();
    }

    public List<T> getItems() {
        return items;
    }

    public int getDataCount() {
        return items.size();
    }

    public void insert(T item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The view type of the data row at the position.
     */
    protected int getDataViewType(int position) {
        return 1;
    }

    public boolean isLoadMoreShown() {
        return loadMoreShown;
    }

    /**
     * Shows or hides the load-more row after the data.
     */
    public void setLoadMoreShown(boolean shown) {
        if (loadMoreShown == shown) {
            return;
        }
        loadMoreShown = shown;
        if (shown) {
            notifyItemInserted(items.size());
        } else {
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (loadMoreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return 2;
        }
        return getDataViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        in.srain.cube.views.ptr.a.RowDelegate delegate = delegates.get(viewType);
        if (delegate == null) {
            // A type nobody registered gets an empty row.
            return (VH) new in.srain.cube.views.ptr.e.BaseViewHolder(new View(parent.getContext()));
        }
        return (VH) delegate.createRow(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        in.srain.cube.views.ptr.a.RowDelegate delegate = delegates.get(getItemViewType(position));
        if (delegate != null) {
            delegate.bindRow(holder, position);
        }
    }
}
