/*
 * Lists saved scan records in a vertical RecyclerView with dividers. doInitViews builds the list
 * and adapter and then calls loadRecords, which reads all records from the ScanCodeHistory
 * instance and hands them to the adapter.
 */
package com.alsavo.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.ScanRecordAdapter;
import com.alsavo.callbacks.HistoryStore;
import com.alsavo.callbacks.ScanCodeHistory;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;
import com.alsavo.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeRecordFragment extends BaseFragment {


    private ScanRecordAdapter adapter;

    private RecyclerView recyclerView;
    List<StoreModule> list;
    private HistoryStore<StoreModule> recordStore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_code_record;
    }
    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_scan_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScanRecordAdapter(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
    }

    /**
     * Needs the adapter from doInitViews. A failure while loading is printed and swallowed,
     * leaving list at its previous value, or null on the first call; a null list becomes an empty
     * one, so the adapter always receives a non-null list and simply shows nothing.
     */
    public void loadRecords() {
        try {
            recordStore = ScanCodeHistory.getInstance();
            list = recordStore.loadAll(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter.setModules(list);
    }
}
