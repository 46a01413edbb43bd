/*
 * Detail screen opened by AmoyFragment.onItemClick: a WebFragment as root, plus share, like and
 * collection buttons. afterInitViews copies the item id, like state and title from the launch
 * extras into fields, and onClick routes each button. Share builds ShareContent from the extras
 * and shows at most one ShareDialogFragment. Like and collection first pass checkLogin2, which
 * opens LoginActivity for a logged-out user, and only then send a request answered by LikeCallback
 * or CollectionCallback. onDestroy posts an empty BundleHolder on the default EventBus.
 */
package com.alsavo.fragments.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.volley.a.RequestBuilder;
import com.b5m.common.device.AppInfo;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.dialog.ShareDialogFragment;
import com.alsavo.events.BundleHolder;
import com.alsavo.fragments.WebFragment;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.thirdparty.ShareContent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CollectionDetailsActivity extends ActionActivity {
    private RequestBuilder request;
    private WebFragment webFragment;
    /**
     * Filled in afterInitViews. likeItem and collectItem send these values, so they rely on
     * afterInitViews having run.
     */
    protected String itemId;
    protected String likeState;
    protected String title;

    private void likeItem(){
        request = new RequestBuilder("api/dayShow?action=like&authCode=YOUR_AUTH_CODE", new LikeCallback(this));
        try{
            JSONObject jo = new JSONObject();
            jo.put("", itemId);
            // likeState is sent as read from the extras; nothing in this class changes it after a
            // like.
            jo.put("isLike", likeState);

            request.setRequestBody(jo).setCacheTime(600000L).setRefreshCacheNeeded(false).start();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void collectItem(){
        request = new RequestBuilder("api/dayShow?action=collection&authCode=YOUR_AUTH_CODE", new CollectionCallback(this));
        try{
            JSONObject jo = new JSONObject();
            jo.put("", itemId);
            // The collection request always sends isCollection as 0.
            jo.put("isCollection", 0);

            request.setRequestBody(jo).setCacheTime(600000L).setRefreshCacheNeeded(false).start();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected BaseFragment createRootFragment() {
        // Goes through createWebFragment so that the webFragment field holds the root fragment.
        return createWebFragment();
    }

    /**
     * Returns the login state. When logged out, it also starts LoginActivity, passing the bundle
     * as extras when one is given, and callers skip their request on false; both callers here pass
     * null.
     */
    public boolean checkLogin2(Bundle bundle){
        boolean isLogined = AppInfo.getInstance().isLoggedIn();
        Log.d("[CollectionDetails]", "checkLogin() : isLogined = " + isLogined);

        if(!isLogined){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            if(bundle!=null)
                intent.putExtras(bundle);
            startActivity(intent);
        }
        return isLogined;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_collection_details;
    }

    @Override
    protected BaseWebFragment createWebFragment() {
        webFragment = new WebFragment();
        return webFragment;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        Bundle bundle = getIntent().getExtras();

        // Assumes the activity was launched with extras, as AmoyFragment.onItemClick does; a
        // missing key yields null.
        itemId = bundle.getString("");
        likeState = bundle.getString("isLike");
        title = bundle.getString("newTitle");

        Log.d("[CollectionDetails]", "doInitData() : title = " + title);
        // The title read above is used only for logging and the event label; the action bar gets
        // an empty title.
        navigator.getActionBar().setTitle("");
    }

    public void showShareDialog(){
        Bundle params = getIntent().getExtras();
        // Highlights the share icon when the dialog is opened.
        findViewById(R.id.iv_share).setBackgroundResource(R.drawable.share_highlight);
        ShareContent shareData = new ShareContent(params.getString("shareUrl"), params.getString("imgPath"), params.getString("newTitle"), params.getString("newDesc"));

        String TAG = "sharedialog";
        // A dialog found under the tag is reused with the share data it was first given; only a
        // newly created dialog gets this call's ShareContent.
        ShareDialogFragment shareDialog = (ShareDialogFragment)getFragmentManager().findFragmentByTag(TAG);
        if (shareDialog == null) {
            shareDialog = new ShareDialogFragment();
            shareDialog.setShareData(shareData);
        }

        // Keeps an already added dialog from being shown a second time.
        if (!shareDialog.isAdded()) {
            shareDialog.show(getFragmentManager(), TAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View paramView)
    {
        switch(paramView.getId())
        {
            case R.id. rv_share:
                showShareDialog();
                break;
            case R.id.rv_praise:
                boolean flag = checkLogin2(null);
                if(flag)
                    likeItem();
                break;
            case R.id.rv_collection:
                Log.d("[CollectionDetails]", "onClick(rv_collection) : title = " + title);
                // The click event is sent before the login check, so it is logged even when the
                // user still has to log in.
                EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", title);

                flag = checkLogin2(null);
                if(flag)
                    collectItem();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every close posts a BundleHolder with an empty Bundle to any EventBus subscribers.
        EventBus.getDefault().post(new BundleHolder(new Bundle()));
    }
}
