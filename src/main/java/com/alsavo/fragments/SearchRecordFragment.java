/*
 * Lists saved search keywords in a vertical RecyclerView with dividers; doInitViews builds the
 * list and adapter and then calls loadRecords, which reads every keyword from a fresh
 * SearchHistory store and hands them to the adapter.
 */
package com.alsavo.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.SearchHistoryAdapter;
import com.alsavo.callbacks.HistoryStore;
import com.alsavo.callbacks.SearchHistory;
import com.alsavo.modem.SearchKeywords;
import com.alsavo.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordFragment extends BaseFragment {


    private SearchHistoryAdapter adapter;

    private RecyclerView recyclerView;

    List<SearchKeywords> list;
    private HistoryStore<SearchKeywords> recordStore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_record;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        // Starting from an empty list means a failed first load still hands the adapter an empty
        // list.
        list = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchHistoryAdapter(getActivity());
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
     * Needs the adapter from doInitViews. Each call creates a new SearchHistory; a failure is
     * printed and swallowed, keeping the previous list, and a null result from loadAll is replaced
     * by an empty list.
     */
    public void loadRecords() {
        try {
            recordStore = new SearchHistory();
            list = recordStore.loadAll(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter.setKeywords(list);
    }
}
