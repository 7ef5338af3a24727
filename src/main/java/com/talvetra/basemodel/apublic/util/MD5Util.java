/*
 * Computes MD5 digests of UTF-8 text and holds the hex encoder that EncryptUtil also uses.
 */
package com.talvetra.basemodel.apublic.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5。
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * 32 位大写 MD5。
     */
    public static String md5Encrypt32Upper(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(s.getBytes(Charset.forName("UTF-8"))), true);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each byte becomes two digits, high nibble first, so a 16-byte MD5 gives 32 characters. The &
     * 0xf masks undo sign extension: byte -1 shifts to -1 and masks to 15, giving F.
     */
    static String toHex(byte[] bytes, boolean upper) {
        String digits = upper ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return sb.toString();
    }
}
