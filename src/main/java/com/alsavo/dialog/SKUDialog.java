package com.alsavo.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.UnitCacheManager;
import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.modem.FileInfo;
import com.b5m.core.ui.JsRouter;
import com.b5m.core.webcore.CustomWebView;
import com.alsavo.R;
import com.alsavo.events.TextHolder;
import com.alsavo.utils.CommonUtils;
import com.alsavo.views.DetailBottomView;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class SKUDialog extends BaseDialogFragment {
    private JsRouter router;
    private CustomWebView webView;
    DetailBottomView bottomView;
    /**
     * Written by SKUWebViewClient: false from page start until that page finishes.
     */
    boolean pageFinished;

    /**
     * Type 1 shows bzCount as the rebate, and type 3 reads bzCount as seconds and gives the timer
     * milliseconds, e.g. "90" becomes 90000. A null or non-numeric bzCount for type 3 is caught
     * and only logged, and any other type only sets the type.
     */
    private void setType(int type, String bzCount) {
        bottomView.setType(type);
        switch (type) {
            case 1:
                bottomView.setRebate(bzCount);
                break;
            case 3:
                try {
                    long timer = Long.parseLong(bzCount) * 1000;
                    bottomView.setTimer(timer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    protected void handleB5mUrl(String mUrl) {
        Uri u = Uri.parse(mUrl);
        String name = "unit-b5m-" + u.getAuthority();
        JSONObject queryParams = new JSONObject();
        // Each query parameter becomes one string entry; for a repeated key, getQueryParameter
        // returns only the first value.
        for (String key : u.getQueryParameterNames()) {
            try {
                queryParams.put(key, u.getQueryParameter(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Written before the unit lookup, so the query is cached even when no unit is found and
        // nothing loads.
        CacheUtils.writeCache("actionGetQuery", queryParams.toString());

        String version = UnitCacheManager.getInstance().getLatestVersion(name);
        FileInfo info = (FileInfo) UnitCacheManager.getInstance().getFileInfo(version, name);
        // A load happens once and only if the unit is cached.
        if (info != null) {
            List<String> paths = u.getPathSegments();
            // The first path segment picks the page inside the unit.
            String localUrl = UnitCacheManager.getInstance().getUnitPath(info.name, info.package_version, info.unit_version, paths.isEmpty() ? "" : paths.get(0));
            webView.loadUrl(localUrl);
        }
    }

    public void handleUri(String mUrl) {
        try {
            Uri mUri = Uri.parse(mUrl);
            // The router is created on first use and then reused; any exception from parsing or
            // dispatch is caught and logged.
            if (router == null) {
                router = new JsRouter();
            }
            router.dispatch(mUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initViews(View view) {
        view.setOnClickListener(new SKUDismissListener(this));

        webView = (CustomWebView) view.findViewById(R.id.sku_webView);
        bottomView = (DetailBottomView) view.findViewById(R.id.detailBottomView);
        Bundle params = getArguments();
        // Arguments must be non-null and contain page, because loadUrl calls startsWith on it.
        loadUrl(params.getString("page"));
        // type falls back to 0 when absent or not an integer; setType below sets it again and
        // applies the rebate or timer.
        bottomView.setType(CommonUtils.parseIntOrDefault(params.getString("type", "0"), 0));
        String bzCount = params.getString("bzCount");
        setType(CommonUtils.parseIntOrDefault(params.getString("type"), 0), bzCount);
        webView.setWebViewClient(new SKUWebViewClient(this));
    }

    @Override
    protected int getDialogStyle() {
        return R.style.fromBottomDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sku;
    }

    public void loadUrl(String page) {
        if (page.startsWith("b5m://")) {
            handleB5mUrl(page);
        } else {
            webView.loadUrl(page);
        }
    }

    /**
     * Delivered by EventBus only while registered, from onResume until onPause.
     */
    public void onEvent(TextHolder textHolder) {
        loadUrl(textHolder.text);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check keeps a repeated resume from registering twice, and onPause
        // unregisters so a paused dialog loads no pages from events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Done in onStart, when getDialog is available, so the window fills the screen with a
            // transparent background.
            window.setLayout(-1, -1);//WindowManager.LayoutParams.FILL_PARENT
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
