/*
 * Works like KeywordClickListener: on click it opens GoodsSearchListActivity for the taobao
 * keyword copied when the listener is built. It also passes "Currentpage" as 1 in the same Bundle.
 */
package com.alsavo.goodsresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsavo.activity.GoodsSearchListActivity;

class PagedKeywordClickListener implements View.OnClickListener{
	final GoodsResultAdapter adapter;
    String key;
	PagedKeywordClickListener(GoodsResultAdapter adapter) {
		this.adapter = adapter;
		key=adapter.dataSource.data.taobao.keyword;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title",key);
		bundle.putInt("Currentpage",1);
		Intent intent = new Intent();
		// NEW_TASK is needed when mContext is not an Activity; CLEAR_TOP closes the activities
		// above an existing GoodsSearchListActivity in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(adapter.mContext, GoodsSearchListActivity.class);
		intent.putExtras(bundle);
		adapter.mContext.startActivity(intent);
	}


}
