/*
 * Shows the current user's official messages as a paged list and marks them on leaving the screen.
 * Each request sends the inherited page number, a page size of 10 and message type "3" along with
 * the user's encryCode and identifier. The response passes through the shared rest client, is
 * reduced to its records on the main thread, and is added to the inherited listRecords, which the
 * adapter shares. Which of the empty and error views is shown depends on the total so far and on
 * the size of the latest page. onPause sends a status update for type "3".
 */
package com.b5m.messagecenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.messagecenter.adapter.SystemMessageAdapter;
import com.b5m.messagecenter.base.BaseActivity;
import com.b5m.messagecenter.common.InitParam;
import com.b5m.messagecenter.common.PWCode;
import com.b5m.messagecenter.common.UpdateMessageStatus;
import com.b5m.messagecenter.rest.model.Records;
import com.b5m.messagecenter.rest.model.ResponseMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SystemMessageActivity extends BaseActivity {
    /**
     * Built by initAdapter over listRecords and given the full accumulated list again after each
     * page.
     */
    SystemMessageAdapter adapter;

    @Override
    protected void initAdapter() {
        adapter = new SystemMessageAdapter(this, listRecords);
    }

    @Override
    public void initRequestParam() {
        Map<String, String> requestParam = new HashMap<>();
        // The page number is inherited state; the page size of 10 sent here is the threshold
        // onNext uses for a short page.
        requestParam.put("currentPage", page + "");
        requestParam.put("pageSize", 10 + "");
        requestParam.put("status", "1");
        requestParam.put("type", "3");
        // The code is produced by PWCode from a fixed prefix plus the user id, and that user id is
        // also sent as identifier.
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
                mPullToLoadView.lj();
                // Keeps the error message, or the text "null" when there is none, then reveals the
                // error view.
                mData.add(e.getMessage() + "");
                erreorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(List<Records> responseMessage) {
                // Each page is added to the earlier ones: pages of 10 and 7 records leave 17 in
                // listRecords.
                listRecords.addAll(responseMessage);
                adapter.setDatas(listRecords);
                // Checks the total rather than the page, so an empty later page still leaves the
                // empty view hidden.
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
        // With observeOn placed before map, the record extraction and every callback run on the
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
        setmTvTitle("官方消息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on each pause, so type 3 messages are marked every time the screen leaves the
        // foreground.
        UpdateMessageStatus updateMessageStatus = new UpdateMessageStatus(this);
        updateMessageStatus.getParamMap().put("type", "3");
        updateMessageStatus.updteStatus();
    }
}
