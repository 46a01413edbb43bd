/*
 * Builds the About screen: a version label plus rows for checking updates, the user agreement and
 * an introduction. initData creates the ApkUpdater that loadData then uses to check for updates,
 * so initData must run first. The check's result goes to showVersion, which fills the label. When
 * a newer build exists, showVersion also stores that APKVersion as the update row's tag. onClick
 * reads that tag, so tapping the row opens the update dialog only after a newer version was found.
 */
package com.alsavo.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.activity.IntroduceActivity;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.property.APKVersion;
import com.alsavo.property.ApkUpdater;
import com.alsavo.property.UpdateManager2;

/**
 * 关于我们界面
 */
public class AboutUsFragment extends BaseFragment
        implements View.OnClickListener {
    private ItemView checkUpdateItem, protocolItem, newsItem;
    private ApkUpdater versionManager;
    private TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aboutus;
    }

    @Override
    public void doInitViews(View v) {
        checkUpdateItem = (ItemView) v.findViewById(R.id.check4update_itemview);
        checkUpdateItem.setOnClickListener(this);
        protocolItem = (ItemView) v.findViewById(R.id.settings_item_protocol);
        protocolItem.setOnClickListener(this);
        newsItem = (ItemView) v.findViewById(R.id.settings_item_news);
        newsItem.setOnClickListener(this);
        versionText = (TextView) v.findViewById(R.id.apk_version);
        setTitle("关于乐购宝");
    }

    @Override
    public void initData() {
        super.initData();
        versionManager = new ApkUpdater(getActivity());
    }

    @Override
    protected void loadData() {
        // The result is handed straight to showVersion, which writes to views bound in
        // doInitViews.
        versionManager.checkUpdate(new UpdateManager2.UpdateCheckListener() {

            @Override
            public void onResult(boolean hasNewVersion, APKVersion newVersion) {
                showVersion(hasNewVersion, newVersion);
            }
        });
    }

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check4update_itemview:
                // The tag stays null until showVersion finds a newer version, so before that, or
                // when already up to date, a tap does nothing.
                if (v.getTag() != null) {
                    versionManager.showUpdateDialog((APKVersion) v.getTag());
                }
                break;
            case R.id.settings_item_news:
                ActivityLauncher.start(getActivity(),
                        IntroduceActivity.class);
                break;
            case R.id.settings_item_protocol:
                Bundle bundle = new Bundle();
                // The agreement page opens in a UrlFragment, with its address and title passed
                // under the bundle keys "url" and "title".
                bundle.putString("url",
                        UrlUtils.addApiBaseUrl("user/protocol"));
                bundle.putString("title", "乐购宝用户注册协议");
                page.openWithArgs(bundle, new UrlFragment());
                break;
        }
    }

    final void showVersion(boolean hasNewVersion, APKVersion newVersion) {
        // The label takes verName from versionManager.getLatestVersion() rather than from
        // newVersion, so it is filled on both branches.
        versionText.setText("v" + versionManager.getLatestVersion().verName);
        if (hasNewVersion) {
            checkUpdateItem.setRightTVText("最新版本v" + newVersion.ver);
            // Nothing in this class clears the tag, so once an update is found, later taps keep
            // offering it.
            checkUpdateItem.setTag(newVersion);
        } else {
            checkUpdateItem.setRightTVText("已是最新版本");
        }
    }
}
