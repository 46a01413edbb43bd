/*
 * Click handler for one slide in SlideShowView: it reads the ad at its stored position from the
 * owning view's ad list and opens ActionActivity with that ad's URL under the key "url".
 */
package com.alsavo.views.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.ActionActivity;

/**
* 图片点击事件 广告点击
*/
class AdItemClickListener implements View.OnClickListener {

    final SlideShowView.SlideAdapter slideAdapter;

    /**
     * Index into adList; it is the page index the adapter passed when it made this listener.
     */
    private final int position;

    AdItemClickListener(SlideShowView.SlideAdapter slideAdapter, int position) {
        this.slideAdapter = slideAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.d("[SlideShowView]", "instantiateItem() : url = " + slideAdapter.slideShowView.adList.get(position).adUrl);

        Bundle bundle = new Bundle();
        bundle.putString("url", slideAdapter.slideShowView.adList.get(position).adUrl);
        // 跳转到actionActivity
        ActivityLauncher.startActivity((Context) slideAdapter.slideShowView.getContext(), ActionActivity.class, bundle);
    }
}
