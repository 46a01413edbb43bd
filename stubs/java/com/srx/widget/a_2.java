/*
 * Stand-in for the PullToLoadView library (com.srx.widget), which no package registry serves.
 * Written from the app's callers only: the same callback under an obfuscated name.
 */
package com.srx.widget;

public interface a_2 extends PullCallback {
}
