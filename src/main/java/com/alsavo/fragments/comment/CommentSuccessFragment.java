/*
 * Shows the screen after a comment is sent and moves the user on from it. The back key and the
 * view-order button both open the order list page in an ActionActivity. The continue-shopping
 * button opens WapTabActivity instead. In every path the hosting activity is finished right after
 * the launch, so this screen does not stay on the back stack.
 */
package com.alsavo.fragments.comment;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.network.UrlBuilder;

public class CommentSuccessFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_success;
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returning true marks the back press as intercepted, so it leads to the order list
        // instead of simply closing this screen.
        goToOrderList();
        return true;
    }

    @Override
    public void doInitViews(View contentView) {
        super.doInitViews(contentView);
        setTitle(getString(R.string.comment_success));
        contentView.findViewById(R.id.btn_continue_shopping).setOnClickListener(this);
        contentView.findViewById(R.id.btn_view_order).setOnClickListener(this);
    }

    private void goToOrderList() {
        Bundle bundle = new Bundle();
        // The order list address goes in the "url" extra, the only extra ActionActivity gets here.
        bundle.putString("url", UrlBuilder.build("user/orderList"));
        ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue_shopping:
                ActivityLauncher.launch(getActivity(), WapTabActivity.class);
                getActivity().finish();
            break;

            case R.id.btn_view_order:
                goToOrderList();
            break;
        }
    }
}
