/*
 * Decrypts DES ciphertext held as a string. StringDecoder turns the text into bytes, the seed's
 * bytes form the key, and the plaintext bytes become a String; all exceptions propagate to the
 * caller.
 */
package com.alsavo.callbacks;

import com.b5m.security.codec.StringDecoder;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {
    /**
     * DESKeySpec uses the first 8 bytes of password as the key and rejects anything shorter.
     */
    private static byte[] decrypt(byte[] src, byte[] password) throws Exception {
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // 真正开始解密操作
        return cipher.doFinal(src);
    }

    public static String decryptString(String crypted, String seed) throws Exception {
        if (crypted == null)
            return null;

        // getBytes() and new String use the platform default charset, so both the key and the
        // result depend on it.
        byte[] ret = decrypt(new StringDecoder().decode(crypted), seed.getBytes());
        return new String(ret);
    }
}
