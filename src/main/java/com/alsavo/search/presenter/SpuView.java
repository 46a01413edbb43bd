/*
 * Callbacks the SPU subscriber uses to report completion, a short page, an empty result or a
 * failed load.
 */
package com.alsavo.search.presenter;

public interface SpuView {

    void onLoadComplete();

    void onPartialPage();

    void onEmpty();

    void onLoadError();

}
