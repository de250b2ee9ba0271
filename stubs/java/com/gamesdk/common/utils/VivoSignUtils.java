package com.gamesdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the SDK's order signing: MD5, lower-case hex, over "k=v" of every non-empty field in key
 * order (signature and signMethod left out), joined by "&", then "&" and the key.
 */
public class VivoSignUtils {
    public static String getVivoSign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || e.getKey().equals("signature")
                    || e.getKey().equals("signMethod")) continue;
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
