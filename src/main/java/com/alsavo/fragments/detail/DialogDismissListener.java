/*
 * When the SKU dialog closes, tells the index page through a JS call, pairing the show call made
 * before the dialog opens.
 */
package com.alsavo.fragments.detail;

import com.b5m.core.fragments.BaseDialogFragment;

class DialogDismissListener implements BaseDialogFragment.DismissListener {

    final DetailFragment fragment;

    DialogDismissListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }

    @Override
    public void dismiss() {
        fragment.indexFragment.loadUrl(String.format("javascript:window.B5MApp.onHideAbovePage()"));
    }
}
