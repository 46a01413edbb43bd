/*
 * Loads a single summary model of the current user's message center and shows it through one
 * adapter. initRequestParam sends only the encryCode and identifier pair and observes the response
 * on the main thread. Each emission stores the model and hands it to the adapter. Completion hides
 * the error and empty views, and failure shows the error view along with a toast. Unlike the list
 * screens, this class keeps no paged records and does not override onPause.
 */
package com.b5m.messagecenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.b5m.common.device.AppInfo;
import com.b5m.messagecenter.adapter.MessageCenterAdapter;
import com.b5m.messagecenter.base.BaseActivity;
import com.b5m.messagecenter.common.InitParam;
import com.b5m.messagecenter.common.PWCode;
import com.b5m.messagecenter.rest.model.MessageCenterModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MessageCenterActivity extends BaseActivity {

    private static final String TAG = "[MessageCenterActivity]";

    MessageCenterAdapter adapter;

    /**
     * Null until the first onNext, so initAdapter hands the adapter whatever this holds at that
     * moment, and onNext later passes it the loaded model.
     */
    MessageCenterModel mMessageCenterModel;

    @Override
    protected void initAdapter() {
        adapter = new MessageCenterAdapter(this, mMessageCenterModel);
    }

    @Override
    public void initRequestParam() {
        Map<String, String> requestParam = new HashMap<>();
        // The code comes from PWCode applied to a fixed prefix joined with the user id; the user
        // id itself is sent as identifier.
        requestParam.put("encryCode", PWCode.getPassWordCode("YOUR_ENCRY_PREFIX" +
                AppInfo.getInstance().getUserId()));
        requestParam.put("identifier", AppInfo.getInstance().getUserId());

        Subscriber<MessageCenterModel> orderNumSubscriber = new Subscriber<MessageCenterModel>() {
            @Override
            public void onCompleted() {
                // The error and empty views are hidden only once the stream completes, so they
                // keep their earlier state while the request is pending.
                mPullToLoadView.lj();
                erreorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                mPullToLoadView.lj();
                mData.add(e.getMessage() + "");
                Log.d(TAG, "initRequestParam() : e.getMessage() = " + e.getMessage());
                // A failure both shows the message in a long toast and reveals the error view; a
                // null message is shown as the text "null".
                Toast.makeText(MessageCenterActivity.this, e.getMessage() + "", Toast.LENGTH_LONG).show();

                erreorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(MessageCenterModel messageCenterModel) {
                mMessageCenterModel = messageCenterModel;
                adapter.setDatas(mMessageCenterModel);
                // Set on every emission, whatever the model contains, since this screen has no
                // paging to end.
                hasMoreData = true;
            }

        };

        // Only built here; the request takes effect below, where observeOn moves the callbacks
        // onto the main thread before subscribe.
        Observable<MessageCenterModel> myMessgeCenterObservableNoReadNum = InitParam.getInstance().getRestClient()
                .getMessageService().getMessageCenter(requestParam);

        InitParam.getInstance().getRestClient().getMessageService().updateMessageStatus(requestParam);

        myMessgeCenterObservableNoReadNum
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderNumSubscriber);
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
        setmTvTitle("消息中心");
    }
}
