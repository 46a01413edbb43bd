package in.srain.cube.views.ptr.a;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the rows of one view type of a list adapter (in.srain.cube.views.ptr.b.DelegateAdapter).
 * Row clicks go to the host with the bundle given at bind time.
 */
public abstract class RowDelegate<VH> {

    /**
     * The adapter holding the data; rows read their item with adapter.getItems().get(position).
     */
    public final in.srain.cube.views.ptr.b.DelegateAdapter adapter;

    private final OnRowClickListener host;

    public RowDelegate(in.srain.cube.views.ptr.b.DelegateAdapter dataSource, OnRowClickListener host) {
        this.adapter = dataSource;
        this.host = host;
    }

    /**
     * Creates the view holder of a row.
     */
    public abstract VH createRow(ViewGroup parent);

    /**
     * Binds the item at the given position.
     */
    public abstract void bindRow(VH holder, int position);

    /**
     * A click on the view calls the host with the view and the bundle.
     */
    public void bindClick(final Bundle bundle, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    host.onRowClick(v, bundle);
                }
            }
        });
    }

    /**
     * Receives row clicks.
     */
    public interface OnRowClickListener {
        void onRowClick(View view, Bundle bundle);
    }
}
