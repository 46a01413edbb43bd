/*
 * Callback contract for payment outcomes: a success carrying a PayResult, or a failure without
 * details.
 */
package com.alsavo.thirdparty;

public interface PayListener {

    void onPaySuccess(PayResult result);

    void onPayFailure();

}
