/*
 * Base screen for a pull-to-refresh list of message strings. onCreate finds the views, attaches
 * the adapter, installs the pull callbacks and wires the back button. Each start, refresh,
 * load-more or tap on the error view calls initRequestParam. That method sends an update-status
 * request through the shared RestClient and appends either the reply's msg or the error text to
 * mData on the main thread. The page and hasMoreData fields are shared by these callbacks, and
 * start and refresh reset them together.
 */
package com.b5m.messagecenter.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.b5m.messagecenter.R;
import com.b5m.messagecenter.adapter.RecyclerAdapter;
import com.b5m.messagecenter.common.InitParam;
import com.b5m.messagecenter.rest.model.Records;
import com.b5m.messagecenter.rest.model.UpdateMessageStatusModel;
import com.b5m.security.EnctryptUtil;
import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BaseActivity extends Activity {

	
	/**
	 * Rows shown by the adapter. Both request callbacks append to it, and start and refresh clear
	 * it, so it only grows between resets.
	 */
	public List<String> mData = new ArrayList<String>();
	public RecyclerView.Adapter adapter;
	public RecyclerView mRecyclerView;
	public PullToLoadView mPullToLoadView;
	public View erreorView,emptyView;
	
	public Handler handler = new Handler();
	
	public int page=1;
	public boolean hasMoreData = false;
	public List<Records> listRecords;
	TextView mTvTitle;
	View mBackView;
	
	
	
	
	
	private void initListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void initView() {
		erreorView = findViewById(R.id.error_view);
		emptyView = findViewById(R.id.empty_view);
		mTvTitle = (TextView) findViewById(R.id.bar_title);
		mBackView = findViewById(R.id.back_view);
		
		mPullToLoadView = (PullToLoadView) findViewById(R.id.pullToLoadView);
		mPullToLoadView.ay(true);
		mRecyclerView = mPullToLoadView.getRecyclerView();
		erreorView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the empty view and sends the same request again; page and the current rows
				// are left as they are.
				emptyView.setVisibility(View.GONE);
				initRequestParam();
			}
		});
	}

	/**
	 * Protected so a subclass can supply its own adapter. initViewData attaches whatever this
	 * leaves in adapter, so an override must assign it.
	 */
	protected void initAdapter() {
		adapter = new RecyclerAdapter(this, mData);
	}

	public void initPtr() {
		mPullToLoadView.setPullCallback(new PullCallback() {
			
			@Override
			public void onRefresh() {
				// Refresh clears the records and the shown list and starts again from page 1.
				listRecords.clear();
				mData.clear();
				adapter.notifyDataSetChanged();
				page=1;
				hasMoreData=false;
				initRequestParam();
			}
			
			
			@Override
			public boolean isLoading() {
				return false;
			}
			
			@Override
			public boolean hasLoadedAllItems() {
				// Returns the flag that onNext sets to true and that start and refresh put back to
				// false.
				return hasMoreData;
			}
			
			@Override
			public void onLoadMore() {
				// Moves page forward before requesting, so after the first load page goes from 1
				// to 2.
				page=page+1;
				initRequestParam();
			}
		});
	}

	public void initRequestParam() {
		Map<String, String> paramMap = new HashMap<String, String>();
		// Element 0 is sent as encryCode and element 1 as identifier, so the array must hold at
		// least two entries or the indexing throws.
		String[] codeArray = EnctryptUtil.getStructArray();
		paramMap.put("encryCode", codeArray[0]);
		paramMap.put("identifier", codeArray[1]);
		Subscriber<UpdateMessageStatusModel> subscriber = new Subscriber<UpdateMessageStatusModel>() {
			
			@Override
			public void onNext(UpdateMessageStatusModel model) {
				mData.add(model.msg);
				adapter.notifyDataSetChanged();
				// The update-status answer is the whole list: there is no page after it.
				hasMoreData = true;
			}
			
			@Override
			public void onError(Throwable e) {
				// Concatenating "" turns a null message into the text "null", so a failure still
				// adds a visible row.
				mData.add(e.getMessage()+"");
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onCompleted() {
			}
		};
		
		// observeOn the main thread makes onNext and onError change mData and notify the adapter
		// on the UI thread.
		InitParam.getInstance().getRestClient().getMessageService().updateMessageStatus(paramMap).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	
	public void initViewData() {
		initAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listRecords = new ArrayList<Records>();
		// initView must run first: initViewData, initPtr and initListener all use the views it
		// looks up, and listRecords is created before any callback can clear it.
		initView();
		initViewData();
		initPtr();
		initListener();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to the screen loads the list again from page 1.
		listRecords.clear();
		mData.clear();
		// Reads the adapter through the RecyclerView, which initViewData attached during onCreate;
		// Android runs onCreate before onStart.
		mRecyclerView.getAdapter().notifyDataSetChanged();
		page=1;
		hasMoreData=false;
		initRequestParam();
	}
	
	public void setmTvTitle(String title){
		// mTvTitle is set in initView, so this works only after onCreate.
		mTvTitle.setText(title);
	}

}
