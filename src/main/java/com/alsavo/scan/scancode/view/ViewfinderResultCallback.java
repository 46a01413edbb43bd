/*
 * Forwards each candidate point the ZXing decoder reports during a scan to the given
 * ViewfinderView, which collects it for its next redraw.
 */
package com.alsavo.scan.scancode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderResultCallback(ViewfinderView viewfinder) {
        this.viewfinderView = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint foundPossibleResultPoint) {
        viewfinderView.addPossibleResultPoint(foundPossibleResultPoint);
    }
}
