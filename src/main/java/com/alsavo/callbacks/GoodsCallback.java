/*
 * Receives the results of the three goods requests in RequestDispatcher. onError is shared by all
 * three subscribers, so it does not say which request failed.
 */
package com.alsavo.callbacks;

import com.alsavo.commonmodule.respones_module.ADandStoreResponseMoudle;
import com.alsavo.commonmodule.respones_module.GoodsListResponse;
import com.alsavo.modem.overseabuy.responsemoudle.Reponse;

public interface GoodsCallback {
    void onAdAndStore(ADandStoreResponseMoudle moudle);

    void onOverseas(Reponse moudle);

    void onGlobalGoods(GoodsListResponse moudle);

    void onError(Throwable e);
}
