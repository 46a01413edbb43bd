/*
 * Gives each thread its own ScrollerView.ScrollState, which is built on that thread's first get
 * through initialValue.
 */
package com.b5m.core.views;

final class ScrollStateThreadLocal extends ThreadLocal<ScrollerView.ScrollState> {

    protected ScrollerView.ScrollState createScrollState() {
        return new ScrollerView.ScrollState();
    }

    @Override
    protected ScrollerView.ScrollState initialValue() {
        return createScrollState();
    }
}
