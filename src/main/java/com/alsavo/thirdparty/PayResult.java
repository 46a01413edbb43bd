package com.alsavo.thirdparty;

/**
 * Outcome of a payment started through PayManager: Alipay's raw result text, or nothing for a
 * Baidu wallet success. returnUrl is the page to open after a successful payment.
 */
public class PayResult {

    public String returnUrl;

    private String resultStatus;

    public PayResult() {
    }

    /**
     * Strips braces, then takes the text between "resultStatus=" and ";memo". For example,
     * "resultStatus={9000};memo={}" gives "9000".
     */
    public PayResult(String result) {
        String src = result != null ? result.replace("{", "").replace("}", "") : "";
        int start = src.indexOf("resultStatus=");
        int end = src.indexOf(";memo");
        if (start >= 0 && end > start) {
            resultStatus = src.substring(start + "resultStatus=".length(), end);
        }
    }

    /**
     * Only Alipay's status "9000" counts as success.
     */
    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }
}
