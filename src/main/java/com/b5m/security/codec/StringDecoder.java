package com.b5m.security.codec;

import android.util.Base64;

/**
 * Reads Base64 text back into bytes, the reverse of Base64Encoder.
 */
public class StringDecoder {

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
