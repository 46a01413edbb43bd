package com.alsavo.scan.scancode;

import com.alsavo.activity.ScannerActivity;

/**
 * 扫码: the scanner under the name its callers use.
 */
public class CaptureActivity extends ScannerActivity {
}
