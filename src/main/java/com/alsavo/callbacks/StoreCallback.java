/*
 * Receives online-store and advertisement results. onError has no argument, so failures arrive
 * without their cause.
 */
package com.alsavo.callbacks;

import com.alsavo.modem.AdvertisementMoudel;
import com.alsavo.modem.OnlineStoreMoudel;

public interface StoreCallback {
    void onOnlineStore(OnlineStoreMoudel onlineStoreMoudel);

    void onAdvertisement(AdvertisementMoudel advertisementMoudel);

    void onError();
}
