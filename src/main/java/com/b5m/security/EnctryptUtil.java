package com.b5m.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EnctryptUtil {

    /**
     * The MD5 digest of the data as 32 lowercase hex digits.
     */
    public static String d(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A request code and its identifier: {digest of the identifier, identifier}, the identifier
     * being the current time in milliseconds.
     */
    public static String[] getStructArray() {
        String identifier = String.valueOf(System.currentTimeMillis());
        return new String[]{d(identifier.getBytes()), identifier};
    }
}
