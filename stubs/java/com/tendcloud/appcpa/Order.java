/*
 * Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa), which no package registry
 * serves. Written from the app's callers only: an order to report.
 */
package com.tendcloud.appcpa;

public class Order {

    final String orderId;
    final int amount;
    final String currency;

    private Order(String orderId, int amount, String currency) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
    }

    public static Order createOrder(String orderId, int amount, String currency) {
        return new Order(orderId, amount, currency);
    }
}
