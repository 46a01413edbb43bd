/*
 * Barcode scanner screen: ZXingScannerView reports each decoded text to handleResult. That text is
 * either opened as a URL in BrowserActivity or, when it contains "dest", has that query parameter
 * decrypted and the result opened. Each opened URL is tracked and saved to the scan history. The
 * camera runs between onResume and onPause and is restarted whenever a scan yields nothing usable.
 */
package com.alsavo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.views.NavigatorBar;
import com.b5m.message.PushConfig;
import com.alsavo.R;
import com.alsavo.callbacks.DateUtils;
import com.alsavo.callbacks.DesDecryptor;
import com.alsavo.callbacks.ScanCodeHistory;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;
import com.alsavo.utils.CommonUtils;
import com.alsavo.utils.ToastUtils;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends CoreFragmentActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private NavigatorBar navigatorBar;
    /**
     * Text containing "dest" anywhere goes to decryption; other non-empty text is opened as is,
     * and text that is empty after encoding repair is ignored without restarting the camera.
     */
    private void handleScanText(String scanText) {
        String text = CommonUtils.repairEncoding(scanText);
        if (text.contains("dest"))
            decryptAndOpen(text);
        else if (!TextUtils.isEmpty(text)){
            openUrl(text);
        }
    }

    private void openUrl(String s) {
        Bundle arguments = new Bundle();
        arguments.putString("url", s);
        ActivityLauncher.launch(ScannerActivity.this, BrowserActivity.class, arguments);
        // Tracking and history both record the same URL string that was passed to BrowserActivity.
        trackEvent("event_barcode", s);
        saveRecord(s);
    }

    // 扫码记录: read by the scan history page (ScanCodeRecordFragment)
    private void saveRecord(String s) {
        StoreModule module = new StoreModule();
        module.Url = s;
        module.label = s;
        module.time = DateUtils.formatNow("yyyy-MM-dd");
        module.goodsdetail = new ArrayList<>();
        ScanCodeHistory.getInstance().saveModule(module);
    }

    /**
     * Returns the "dest" query value with spaces turned back into '+', because query decoding
     * turns '+' into a space; a missing parameter makes replace throw, which decryptAndOpen
     * catches.
     */
    private String getParameter(String encoded) {
        return Uri.parse(encoded).getQueryParameter("dest").replace(" ", "+");
    }

    /**
     * An empty decryption result restarts the camera silently; any exception, including a missing
     * dest parameter, restarts it and shows an error toast.
     */
    public void decryptAndOpen(String enryptedParamString) {
        try {
            String s = DesDecryptor.decryptString(
                    getParameter(enryptedParamString),
                    "YOUR_DEST_DECRYPTION_KEY");

            if (!TextUtils.isEmpty(s)) {
                openUrl(s);
            } else {
                scannerView.startCamera();
            }

        } catch (Exception e) {
            scannerView.startCamera();
            ToastUtils.showToast("扫描异常,请重新扫描或者联系客服.");
        }
    }

    @Override
    public void handleResult(final Result result) {
        // Empty text restarts the camera so scanning continues.
        if (!result.getText().equals("")) {
            handleScanText(result.getText());
        } else {
            scannerView.startCamera();
        }
    }

    /*-------- override methods ---------*/
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_scanner;
    }

    /**
     * Read from the intent extra keyed by PushConfig.defaultValue, default false; onNewIntent
     * refreshes it so it follows the latest intent.
     */
    boolean returnResult = false;

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        if (getIntent() != null) {
            returnResult = getIntent().getBooleanExtra(PushConfig.defaultValue, false);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        scannerView = (ZXingScannerView) findViewById(R.id.zXingScannerView);
        // The camera stays off until onResume starts it.
        scannerView.stopCamera();

        navigatorBar = (NavigatorBar) findViewById(R.id.navigatorBar);
        navigatorBar.setTitle("扫码");
        navigatorBar.backButton.setVisibility(View.VISIBLE);
        navigatorBar.backButton.setOnClickListener(new ScannerCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent != null) {
            returnResult = newIntent.getBooleanExtra(PushConfig.defaultValue, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped on pause and again on destroy, so the camera is released whenever the screen
        // leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before each start, so results reach this activity after every resume.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
}
