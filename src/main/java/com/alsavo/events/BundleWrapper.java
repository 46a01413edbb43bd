/*
 * Holds one Bundle in a public field set by the constructor.
 */
package com.alsavo.events;

import android.os.Bundle;

public class BundleWrapper {
    public Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }
}
