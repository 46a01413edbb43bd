/*
 * Web page fragment for the product's detail content. A loading animation shows from page start
 * until page finish. The pull-to-refresh header is relabelled as a way back to the item details. A
 * refresh posts a RefreshBannerEvent after the base refresh. Links load inside the same WebView,
 * and setUrl loads its address at once.
 */
package com.alsavo.fragments.koreadetail;

import android.view.View;
import android.webkit.WebView;

import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.internal.LoadingLayout;
import com.alsavo.R;
import com.alsavo.fragments.UrlFragment;

import de.greenrobot.event.EventBus;
import com.alsavo.events.RefreshBannerEvent;

public class DetailUrlFragment extends UrlFragment {
    private LoadingAnimation loadingAnimation;

    @Override
    public void onPageStarted(WebView view, String url) {
        super.onPageStarted(view, url);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_url;
    }

    @Override
    public void doInitViews(View contentView) {
        // Assigned before the base setup runs, so that setup already sees this delegate.
        page = WebDelegateFactory.createWebDelegate(this);
        super.doInitViews(contentView);
        loadingAnimation = (LoadingAnimation) contentView.findViewById(R.id.WebViewProgress);
        loadingAnimation.setVisibility(View.VISIBLE);
        // refreshView is read only after the base setup, so its header is changed after
        // super.doInitViews has run.
        LoadingLayout pullHeaderLayout = refreshView.getHeaderLayout();
        pullHeaderLayout.setmPullLabel("下拉，返回宝贝详情");
        pullHeaderLayout.setmReleaseLabel("松开，返回宝贝详情");
        pullHeaderLayout.setmRefreshingLabel("返回宝贝详情中");
    }

    @Override
    public void refreshPage() {
        super.refreshPage();
        // Posted after the base refresh, with index 0 in the event.
        EventBus.getDefault().post(new RefreshBannerEvent(0));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The animation is cancelled before it is hidden, so it does not keep running while out of
        // sight.
        loadingAnimation.cancel();
        loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void setUrl(String url) {
        loadUrl(url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading in the same view keeps every navigation inside this
        // WebView.
        view.loadUrl(url);
        return true;
    }


}
