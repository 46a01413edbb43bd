/*
 * Tapping the goods count leaves this results screen for GoodsSearchListActivity, passing the
 * search keyword under "title".
 */
package com.alsavo.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsavo.activity.GoodsSearchListActivity;

class OpenGoodsListListener implements View.OnClickListener {

    final AllResultActivity activity;

    OpenGoodsListListener(AllResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        b.putString("title", activity.keyword);
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(activity, GoodsSearchListActivity.class);
        i.putExtras(b);
        activity.startActivity(i);
        // This results screen is finished, so going back from the list does not return to it.
        activity.finish();
    }
}
