/*
 * Produces request-signing pieces: a random alphanumeric string from SecureRandom, and a lowercase
 * hex SHA-1 digest built with MD5Util.toHex.
 */
package com.talvetra.basemodel.apublic.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 接口签名用：随机串与 SHA1。
 */
public class EncryptUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int RANDOM_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    /**
     * 16 位字母数字随机串。
     */
    public static String getRondom() {
        StringBuilder sb = new StringBuilder(RANDOM_LENGTH);
        for (int i = 0; i < RANDOM_LENGTH; i++) {
            // Each of the 16 characters is drawn uniformly from the 62 letters and digits.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * SHA1，小写十六进制。
     */
    public static String sha1(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return MD5Util.toHex(digest.digest(s.getBytes(Charset.forName("UTF-8"))), false);
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is required on every Java platform, so this checked exception is rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
