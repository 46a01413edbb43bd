/*
 * Shows the about screen: the app's version, the outcome of an update check, and entries that open
 * a guide screen and a terms page. initData starts the check through ApkUpdater.
 * VersionCheckListener calls back into showVersionInfo, which stores any newer APKVersion as the
 * update item's tag, and onClick later reads that tag to open the update dialog. The views bound
 * in doInitViews are shared by all three steps.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.activity.GuideActivity;
import com.alsavo.property.APKVersion;
import com.alsavo.property.ApkUpdater;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    private TextView versionText;
    private ApkUpdater versionManager;

    private ItemView checkUpdateItem, protocolItem, newsItem;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_aboutus;
    }


    @Override
    public void initData() {
        super.initData();
        versionManager = new ApkUpdater(getActivity());
        // The check starts once the views are bound. Its result comes back through
        // showVersionInfo, which writes to views bound in doInitViews.
        versionManager.checkUpdate(new VersionCheckListener(this));
    }

    @Override
    public void doInitViews(View view) {
        checkUpdateItem = (ItemView) view.findViewById(R.id.check4update_itemview);
        checkUpdateItem.setOnClickListener(this);
        protocolItem = (ItemView) view.findViewById(R.id.settings_item_protocol);
        protocolItem.setOnClickListener(this);
        newsItem = (ItemView) view.findViewById(R.id.settings_item_news);
        newsItem.setOnClickListener(this);
        versionText = (TextView) view.findViewById(R.id.apk_version);

        setTitle("关于购物助手");
    }

    /**
     * Shows the installed version and the result of the update check.
     * The newer version is kept as the item's tag so that a click can start the update.
     */
    final void showVersionInfo(boolean hasNewVersion, APKVersion version){
        // The version label comes from ApkUpdater itself; the version argument is used only when a
        // newer one exists.
        versionText.setText("v" + versionManager.getLatestVersion().verName);
        if (hasNewVersion) {
            checkUpdateItem.setRightTVText("最新版本v" + version.ver);
            checkUpdateItem.setTag(version);
        } else {
            checkUpdateItem.setRightTVText("已是最新版本");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check4update_itemview:
                // A null tag means no newer version has been reported, either because none exists
                // or because the check has not answered yet, so the click does nothing until one
                // is found.
                if (v.getTag() != null) versionManager.showUpdateDialog((APKVersion) v.getTag());
                break;
            case R.id.settings_item_news:
                Bundle introductionBundle = new Bundle();
                // The guide screen is told which activity opened it through the host's simple
                // class name; for example, a host class AboutActivity gives parent =
                // AboutActivity.
                introductionBundle.putString("parent", getActivity().getClass().getSimpleName());
                ActivityLauncher.start(getActivity(), GuideActivity.class, introductionBundle);
                break;
            case R.id.settings_item_protocol:
                Bundle bundle = new Bundle();
                // The terms page is a UrlFragment that receives a url and a title through its
                // arguments.
                bundle.putString("url", "http://m.shopping.example/user/protocol");
                bundle.putString("title", "用户隐私以及服务条款");
                navigator.showFragmentWithArgs(bundle, new UrlFragment());
                break;
            default:
                break;
        }
    }
}
