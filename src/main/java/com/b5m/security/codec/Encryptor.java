package com.b5m.security.codec;

/**
 * Encodes passwords for sending, as the other password requests do with Base64Encoder.
 */
public class Encryptor {

    public String encrypt(byte[] data) {
        return Base64Encoder.encode(data);
    }
}
