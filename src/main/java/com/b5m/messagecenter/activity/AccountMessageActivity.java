/*
 * Shows the current user's account messages as a paged list and marks them on leaving the screen.
 * Each request builds a parameter map from the inherited page counter and the user id, then
 * fetches a ResponseMessage through the shared rest client. It reduces that response to its record
 * list on the main thread and appends the records to the inherited listRecords, which the adapter
 * also holds. The subscriber then decides which of the inherited empty and error views to show.
 * onPause sends a status update for message type "1".
 */
package com.b5m.messagecenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.messagecenter.adapter.AccountMessageAdapter;
import com.b5m.messagecenter.base.BaseActivity;
import com.b5m.messagecenter.common.InitParam;
import com.b5m.messagecenter.common.PWCode;
import com.b5m.messagecenter.common.UpdateMessageStatus;
import com.b5m.messagecenter.rest.model.Records;
import com.b5m.messagecenter.rest.model.ResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AccountMessageActivity extends BaseActivity {

    /**
     * Built by initAdapter over listRecords; onNext passes it the grown list again after every
     * page.
     */
    AccountMessageAdapter adapter;

    @Override
    protected void initAdapter() {
        adapter = new AccountMessageAdapter(this, listRecords);
    }

    @Override
    public void initRequestParam() {
        Map<String, String> requestParam = new HashMap<>();
        // page comes from the base class; each request asks for that page with at most 10 records,
        // the same 10 that onNext compares a page's size against.
        requestParam.put("currentPage", page + "");
        requestParam.put("pageSize", 10 + "");
        requestParam.put("status", "1");
        requestParam.put("type", "1");
        // PWCode derives the code from a fixed prefix joined with the user id, and the same user
        // id goes out as identifier.
        requestParam.put("encryCode", PWCode.getPassWordCode("YOUR_ENCRY_PREFIX" + AppInfo.getInstance().getUserId()));
        requestParam.put("identifier", AppInfo.getInstance().getUserId());
        requestParam.put("channelType", "2");
        Subscriber subscriber = new Subscriber<List<Records>>() {
            @Override
            public void onCompleted() {
                mPullToLoadView.lj();
            }

            @Override
            public void onError(Throwable e) {
                mData.add(e.getMessage() + "");
                mPullToLoadView.lj();
                erreorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(List<Records> responseMessage) {
                // Pages accumulate instead of replacing each other: after pages of 10 and 4
                // records, listRecords holds 14.
                listRecords.addAll(responseMessage);
                adapter.setDatas(listRecords);
                // The test is on the running total, not on this page, so the empty view appears
                // only while no page has returned any record.
                if (listRecords.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else if (responseMessage.size() < 10) {
                    erreorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    hasMoreData = true;
                } else {
                    erreorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        };
        // observeOn comes before map, so both the mapping and the subscriber callbacks run on the
        // main thread.
        Observable<List<Records>> observable = InitParam.getInstance().getRestClient()
                .getMessageService().getMessage(requestParam).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResponseMessage, List<Records>>() {
                    @Override
                    public List<Records> call(ResponseMessage responseMessage) {
                        return responseMessage.data.records;
                    }
                });
        observable.subscribe(subscriber);
    }

    @Override
    public void initViewData() {
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces listRecords with a new empty list once the base onCreate has returned.
        listRecords = new ArrayList<>();
        setmTvTitle("账户消息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs whenever the screen leaves the foreground, not only when it finishes, so type 1
        // messages are marked on every pause.
        UpdateMessageStatus updateMessageStatus = new UpdateMessageStatus(this);
        updateMessageStatus.getParamMap().put("type", "1");
        updateMessageStatus.updteStatus();
    }
}
