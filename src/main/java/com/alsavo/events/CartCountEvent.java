package com.alsavo.events;

/**
 * The number of goods in the cart.
 */
public class CartCountEvent {
    private int count;

    public CartCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
