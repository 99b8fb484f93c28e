/*
 * Builds a request signature that depends only on the map's contents, never on its iteration
 * order.
 */
package com.jalravik.book.ui.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtil {

    public static final String SIGN_KEY = "naikan-pes-sign";

    /** MD5 (lower hex) of the entries sorted by key as k=v joined by &, then SIGN_KEY. */
    public static String skinEncrypt(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1} becomes a=1&b=2 before the key
        // is appended. A null key throws here.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            // The & goes only between entries; an empty map signs the key alone.
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(SIGN_KEY);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive and %032x pads leading zeros, so the result is
            // always 32 hex characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
