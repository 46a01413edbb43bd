/*
 * Handles the update dialog's confirm click. It names the package file after the remote version
 * string, installs it at once if that file already sits in the download directory, and otherwise
 * starts a download when the version has a url.
 */
package com.alsavo.property;

import android.text.TextUtils;
import android.view.View;

import com.b5m.core.commons.StorageUtils;

import java.io.File;

class InstallClickListener implements View.OnClickListener {

    final APKVersion version;
    final ApkUpdater owner;

    InstallClickListener(ApkUpdater owner, APKVersion version) {

        this.owner = owner;
        this.version = version;

    }

    @Override
    public void onClick(View v) {

        String name = "b5m" + version.ver + ".apk";

        // Rejects a version string that contains a path separator, since getName keeps only the
        // last segment: ver "1/2" gives "b5m1/2.apk", whose name is "2.apk".
        if (!name.equals(new File(name).getName())) {
            return;
        }

        String urlpath = version.url;

        /* 本地文件路径 */

        File apkFile = new File(StorageUtils.getDir("b5mApK"), name);

        if (apkFile.exists()) {
            /* 下载完毕，安装 */
            UpdateManager2.getInstance().installApk(apkFile.getPath());
        } else {

                /* 尚未下载，开始下载 */
            if (!TextUtils.isEmpty(urlpath)) {
                owner.startDownload(urlpath, apkFile.getPath());
            }

        }

    }
}
