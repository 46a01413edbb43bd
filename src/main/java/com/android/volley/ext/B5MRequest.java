/*
 * Builds a Volley JSON request through chained setters for URL, body, method, timeout, retries,
 * cache deadline and tag. start() wraps these settings in a B5MJsonRequest and queues it. Results
 * come back through onResponseEntry or onResponseError to the single IB5MResponseListener. start()
 * first checks connectivity: when offline it reports a NetworkError and stops, unless a cache
 * deadline was set. Each timeout or retry setter rebuilds the retry policy, so the order of those
 * setters matters.
 */
package com.android.volley.ext;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.b5m.core.commons.B5MLog;
import com.alsavo.activity.B5MApplication;
import com.alsavo.common.NetworkStateCheck;

import org.json.JSONObject;

public class B5MRequest {

	/**
	 * The queue tag of a request that sets no reqTag of its own.
	 */
	public static String TAG = "Volley";
	private JSONObject mRequestBody;
	private RetryPolicy mRetryPolicy;
	private boolean mCacheEnable = false;
	private long mCacheExpiredTime = 0;// 毫秒
	private String reqTag;
	private int mRetryTimeOut = 10000;
	private String mRequestUrl;
	private View mView;
	private boolean mShowProcessEnable = true;
	private int mMethod = Method.POST;
	private boolean mRefreshCacheNeeded=false;
    protected IB5MResponseListener listerner;
	public enum ETResult {
		TJSONOBJECT, TJSONARRAY, TEMPTY
	};

	public B5MRequest(IB5MResponseListener listener) {
		listerner = listener;
		init();
	}

	public B5MRequest(String method, IB5MResponseListener listener) {
		listerner = listener;
		// The method name is appended to the fixed API base, so a method "list" gives the base
		// followed by "list".
		mRequestUrl = "http://m.mall.example/api/" + method;
		init();
	}

	public B5MRequest(String method, View view, IB5MResponseListener listener) {
		this(method,listener);
		mView = view;
	}

	private void init() {
		// Volley's DefaultRetryPolicy takes the timeout in ms, the maximum number of retries and
		// the backoff multiplier, so the defaults are 10000 ms with no retries.
		mRetryPolicy = new DefaultRetryPolicy(mRetryTimeOut, 0, 2f);
		mRequestBody = new JSONObject();
	}

	/**
	 * 
	 * @Title: setRequestTimeOut
	 * @Description: 默认10000
	 * @param @param time
	 * @param @return
	 * @return B5MRequest
	 * @throws
	 */
	public B5MRequest setRequestTimeOut(int time) {
		mRetryTimeOut = time;
		// Rebuilding the policy here resets the retry count to 0, so call setRetryTimes after this
		// setter, not before it.
		mRetryPolicy = new DefaultRetryPolicy(mRetryTimeOut, 0, 2f);
		return this;
	}

	/**
	 * 
	 * @Title: setShowProcessBar
	 * @Description: 设置显示进度条
	 * @param @param view 附着的View
	 * @param @return 
	 * @return B5MRequest
	 * @throws
	 */
	public B5MRequest setShowProcessBar(View view,boolean show) {
		mView = view;
		mShowProcessEnable = show;
		return this;
	}

	/**
	 * 
	 * @Title: setRetryTimes
	 * @Description: 默认0次
	 * @param @param count
	 * @param @return
	 * @return B5MRequest
	 * @throws
	 */
	public B5MRequest setRetryTimes(int count) {
		// Uses the timeout in force at the time of the call; for example, setRequestTimeOut(5000)
		// followed by setRetryTimes(2) gives 5000 ms with two retries.
		mRetryPolicy = new DefaultRetryPolicy(mRetryTimeOut, count, 2f);
		return this;
	}

	public B5MRequest setRequestUrl(String urlString) {
		// A null or empty string keeps the current URL.
		if (!TextUtils.isEmpty(urlString))
			mRequestUrl = urlString;
		return this;
	};

	public String getUrl() {
		return mRequestUrl;
	}

	public B5MRequest setReqTag(String tag) {
		reqTag = tag;
		return this;
	}

	public JSONObject getRequestBody() {
		return mRequestBody;
	}

	public B5MRequest setRequestBody(JSONObject requestBody) {
		this.mRequestBody = requestBody;
		return this;
	}

	/**
	 * 设置缓存的过期时间
	 * 
	 * @param @param time 距离当前时间
	 * @return B5MRequest
	 * @Description:请求链接后生效
	 */
	public B5MRequest setCacheExpiredTime(long time) {
		// Stores an absolute deadline rather than the duration: called at time T with 60000, it
		// stores T+60000, and start() then turns caching on.
		this.mCacheExpiredTime = System.currentTimeMillis() + time;
		return this;
	}

	/**
	 * 设置请求方法 {@link com.android.volley.Request.Method}
	 * 
	 * @param @param method
	 * @return B5MRequest
	 * @Description: POST/GET/PUT/DELETE
	 */
	public B5MRequest setRequestMethod(int method) {
		this.mMethod = method;
		return this;
	}

	/**
	 * 设置在网络访问成功时需要刷缓存标识
	 * @return
	 */
	public B5MRequest setRefreshCacheNeeded(boolean needed) {
		mRefreshCacheNeeded = needed;
		return this;
	}
	
	public void setmShowProcessEnable(boolean mShowProcessEnable) {
		this.mShowProcessEnable = mShowProcessEnable;
	}

	public B5MRequest start() {
		//网络预判断
		boolean result = NetworkStateCheck.isNetworkAvailabel(B5MApplication.getInstance());
		// When offline, the listener gets a NetworkError at once. If a cache deadline is set, the
		// request is still queued afterwards, so the listener can be called a second time.
		if (!result) {
			onResponseError(new NetworkError());
			//有缓存直接读取缓存,没缓存直接返回
			if(mCacheExpiredTime == 0){
				return this;
			}
        }
		B5MLog.i(TAG, "url="+mRequestUrl+"\nbody="+mRequestBody.toString());
		B5MJsonRequest mRequest = new B5MJsonRequest(mMethod, mRequestUrl,
				new Response.Listener<ResponseResult>() {

					@Override
					public void onResponse(ResponseResult response) {
						B5MLog.i(TAG, "ok_response="+(response==null?"null":response.responseResult));
						// Only a non-null result with HTTP 200 is parsed into an entry; any other
						// status is turned into a ServerError.
						if(response!=null && response.statusCode==200){
							ResponseEntry re = new ResponseEntry(response.responseResult);
							onResponseEntry(re);
						}else{
							onResponseError(new ServerError());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						B5MLog.i(TAG, "fail_response="+(error==null?"null":error.getMessage()));
						onResponseError(error);
					}
				});
		mRequest.setRetryPolicy(mRetryPolicy);
		// Only POST requests are given the JSON body here; other methods send none from this
		// class.
		if(mMethod == Method.POST){
			mRequest.setRequestBody(setRequestBody(mRequestBody).mRequestBody);
		}
		mRequest.setRefreshCacheNeeded(mRefreshCacheNeeded);
		// A positive deadline turns Volley's shouldCache on, and 0 leaves caching off.
		if(mCacheExpiredTime>0){
			mCacheEnable = true;
			mRequest.setCacheExpiredTime(mCacheExpiredTime);
		}else{
			mCacheEnable = false;
		}
		mRequest.setShouldCache(mCacheEnable);
		String tag = TAG;
		// A null or empty reqTag falls back to TAG, so all untagged requests share one queue tag.
		if(!TextUtils.isEmpty(reqTag)){
			tag=reqTag;
		}
		B5MVolley.addToRequestQueue(mRequest, tag);
		return this;
	}


	protected void onResponseEntry(ResponseEntry re){
		// 错误码检测
		if(re.errorcode !=Integer.MAX_VALUE){
			listerner.onResponseError(new VolleyError(re.msg));
		}
		else if (listerner!= null) {
			listerner.onResponse(re);
		}
	}
	
	protected void onResponseError(VolleyError error){
		// Every error reaches the listener, including the offline error from start(), whether or
		// not the progress display is on.
		if(listerner != null){
			listerner.onResponseError(error);
		}
	}

}
