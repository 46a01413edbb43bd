/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
 * Written from the app's callers only.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
