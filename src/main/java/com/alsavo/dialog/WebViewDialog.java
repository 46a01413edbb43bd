/*
 * Shows a dialog pinned to the bottom of the screen: onCreateDialog builds the dialog through the
 * base class, then sizes its window to the full screen width and 350 dp high, using the bottom
 * dialog style and the webview layout.
 */
package com.alsavo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.b5m.core.commons.ScreenUtils;
import com.alsavo.R;

public class WebViewDialog extends BaseDialog {

    @Override
    protected void initData() {

        if(getArguments() != null){
        }

    }


    @Override
    protected int getThemeRes() {
        return R.style.MyDialogStyleBottom;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is reached through the dialog the base class creates, so the settings are
        // applied only after this call.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        applyWindowSettings(dialog);
        return dialog;
    }

    /**
     * 窗口的属性设置
     */
    protected void applyWindowSettings(Dialog dialog){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();// 设置宽度
        lp.height = ScreenUtils.dpToPx(350F);
        lp.alpha = 1.0f; // 设置本身透明度
        window.setGravity(Gravity.BOTTOM);
        // The edited params take effect only once they are written back here.
        window.setAttributes(lp);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.webview_main_layout;
    }
}
