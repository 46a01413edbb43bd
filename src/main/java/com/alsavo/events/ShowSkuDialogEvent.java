package com.alsavo.events;

/**
 * Asks the detail page to open its SKU dialog.
 */
public class ShowSkuDialogEvent {
    public int code = 0;

    public ShowSkuDialogEvent(int code) {
        this.code = code;
    }
}
