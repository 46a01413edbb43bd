package in.srain.cube.views.ptr.a;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the rows of one view type of a list adapter (in.srain.cube.views.ptr.b.a_2).
 * Row clicks go to the host with the bundle given at bind time.
 */
public abstract class a_2<VH> {

    /**
     * The adapter holding the data; rows read their item with b.B().get(position).
     */
    public final in.srain.cube.views.ptr.b.a_2 b;

    private final a_3 host;

    public a_2(in.srain.cube.views.ptr.b.a_2 dataSource, a_3 host) {
        this.b = dataSource;
        this.host = host;
    }

    /**
     * Creates the view holder of a row.
     */
    public abstract VH a(ViewGroup parent);

    /**
     * Binds the item at the given position.
     */
    public abstract void a(VH holder, int position);

    /**
     * A click on the view calls the host with the view and the bundle.
     */
    public void a(final Bundle bundle, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    host.a(v, bundle);
                }
            }
        });
    }

    /**
     * Receives row clicks.
     */
    public interface a_3 {
        void a(View view, Bundle bundle);
    }
}
