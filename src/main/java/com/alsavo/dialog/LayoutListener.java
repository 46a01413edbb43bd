package com.alsavo.dialog;

import android.view.ViewTreeObserver;

/**
 * Once the SKU tags are laid out, enables only those that have stock (KoreaSKUDialog.start), then
 * stops listening.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KoreaSKUDialog dialog;

    LayoutListener(KoreaSKUDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.tagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try {
            dialog.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
