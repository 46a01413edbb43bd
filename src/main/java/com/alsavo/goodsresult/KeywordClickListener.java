/*
 * Opens GoodsSearchListActivity with the taobao keyword under "title" on click. The keyword is
 * copied from the adapter's data source when the listener is built, so later data changes do not
 * reach it.
 */
package com.alsavo.goodsresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsavo.activity.GoodsSearchListActivity;

class KeywordClickListener implements View.OnClickListener{
	final GoodsResultAdapter adapter;
    String key;
	KeywordClickListener(GoodsResultAdapter adapter) {
		this.adapter = adapter;
		key=adapter.dataSource.data.taobao.keyword;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title",key);

		Intent intent = new Intent();
		// NEW_TASK lets mContext start the activity even when it is not an Activity; CLEAR_TOP
		// closes the activities above an existing GoodsSearchListActivity in that task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(adapter.mContext, GoodsSearchListActivity.class);
		intent.putExtras(bundle);
		adapter.mContext.startActivity(intent);
	}


}
