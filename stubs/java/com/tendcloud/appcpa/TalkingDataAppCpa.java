/*
 * Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa), which no package registry
 * serves. Written from the app's callers only. It reports nothing to anyone: every call does
 * nothing.
 */
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {

    public static void onPlaceOrder(String userId, Order order) {
    }

    public static void onOrderPaySucc(String userId, String orderId, int amount, String currency, String payType) {
    }

    public static void onLogin(String userId) {
    }

    public static void onRegister(String userId) {
    }
}
