/*
 * Shows a grid of ScopeItem entries with a close area. The caller supplies the items and both
 * listeners through the setters before the views are built, since doInitViews reads each of them
 * once; a listener still null there is not set, and later setter calls don't reach views already
 * built.
 */
package com.alsavo.fragments;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.ScopeAdapter;
import com.alsavo.modem.ScopeItem;

import java.lang.reflect.Field;
import java.util.List;

public class ScopeSelectFragment extends BaseFragment {
    private GridView gridView;
    private RelativeLayout closeLayout;
    private List<ScopeItem> list;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener clickListener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_scope_select;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        gridView = (GridView) view.findViewById(R.id.gridView);
        closeLayout = (RelativeLayout) view.findViewById(R.id.rl_scope_select_close);
        // The list is null here if setItems was never called; it goes to the adapter as is.
        ScopeAdapter adapter = new ScopeAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
        }
        if (clickListener != null) {
            closeLayout.setOnClickListener(clickListener);
        }

    }

    public void setItems(List<ScopeItem> list) {
        this.list = list;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, clears the platform Fragment's private mChildFragmentManager field through
        // reflection; an exception from the lookup or the write is printed and detach still
        // completes.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
