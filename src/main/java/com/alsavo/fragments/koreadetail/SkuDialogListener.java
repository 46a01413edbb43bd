package com.alsavo.fragments.koreadetail;

import com.b5m.core.fragments.BaseDialogFragment;

/**
 * When the SKU dialog closes, the page's SKU row shows the values chosen in it.
 */
class SkuDialogListener implements BaseDialogFragment.DismissListener {

    final KoreaDetailFragment fragment;

    SkuDialogListener(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        fragment.detailInfoFragment.showSkuAttr(fragment.skuDialog.getSelectedSkuText());
    }
}
