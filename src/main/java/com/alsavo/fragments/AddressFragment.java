/*
 * Shows a screen with one ListView backed by an address list adapter built from the host activity.
 * The base fragment inflates the layout id returned here and then hands the view to doInitViews.
 */
package com.alsavo.fragments;

import android.view.View;
import android.widget.ListView;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.AddressListAdapter;

public class AddressFragment extends BaseFragment {
    private AddressListAdapter adapter;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_address;
    }

    @Override
    public void doInitViews(View paramView) {
        super.doInitViews(paramView);

        this.listView = ((ListView) paramView.findViewById(R.id.listView));
        this.adapter = new AddressListAdapter(getActivity());
        this.listView.setAdapter(this.adapter);

    }

    @Override
    public void initArguments() {
        super.initArguments();
    }

}
