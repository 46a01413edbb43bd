/*
 * Routes clicks on the comment form by view id. Submit is delegated to the fragment. The goods row
 * chooses an activity for goodsUrl based on UrlResolver.isContains. Any other id does nothing.
 */
package com.alsavo.fragments.comment;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.alsavo.R;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.fragments.B5TFragment;

/**
 * Submit sends the comment; the goods row opens the goods page.
 */
class CommentClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    CommentClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_comment:
                fragment.submitComment();
                break;
            case R.id.goods_ly:
                String url = fragment.goodsUrl;
                // With no goods url the tap is ignored.
                if (url == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // A url that isContains accepts goes to DetailActivity under the key "url"; any
                // other url goes to B5TBrowserActivity under PAGE_KEY.
                if (UrlResolver.isContains(url)) {
                    bundle.putString("url", url);
                    ActivityLauncher.launch(fragment.getActivity(), DetailActivity.class, bundle);
                } else {
                    bundle.putString(B5TFragment.PAGE_KEY, url);
                    ActivityLauncher.launch(fragment.getActivity(), B5TBrowserActivity.class, bundle);
                }
                break;
        }
    }
}
