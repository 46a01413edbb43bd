package com.alsavo.events;

/**
 * Asks the detail page to reload its banner.
 */
public class RefreshBannerEvent {
    public int code = 0;

    public RefreshBannerEvent(int code) {
        this.code = code;
    }
}
