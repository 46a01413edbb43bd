/*
 * Reads the active network from the ConnectivityManager on every broadcast and hands the resulting
 * NONE, WIFI or MOBILE value to the single listener given to setListener. Broadcasts that arrive
 * while no listener is set are dropped. A separate static helper walks every network interface to
 * find a local IPv4 address.
 */
package com.b5m.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Tells its listener the network type on each connectivity broadcast it receives.
 */
public class NetReceiver extends BroadcastReceiver {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public interface NetStateListener {
        void onNetStateChanged(NetType type);
    }

    /**
     * Holds one listener only: setListener replaces any earlier one, and setting null stops
     * delivery.
     */
    private NetStateListener listener;

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are never read, so each broadcast triggers a fresh query of the
        // current state.
        if (listener != null) {
            listener.onNetStateChanged(getNetType(context));
        }
    }

    private static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected, for example while it is still
        // connecting, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    /**
     * The first IPv4 address of this device that is not a loopback address, or "" when there is
     * none.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces at all, which
            // leads to "".
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv4 addresses are exactly 4 bytes long, so 16-byte IPv6 addresses are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
