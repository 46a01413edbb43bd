/*
 * Wraps a single Bundle in a public, mutable field so it travels as one object.
 */
package com.alsavo.events;

import android.os.Bundle;

public class BundleHolder {
    public Bundle bundle;
    public BundleHolder(Bundle bundle) {
        this.bundle  = bundle;
    }
}
