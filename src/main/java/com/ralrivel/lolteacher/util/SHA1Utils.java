/*
 * Builds request signatures and shared hex digests. makeSignature sorts, joins and salts the
 * parameters, then hashes them through hex, which MD5Util also uses.
 */
package com.ralrivel.lolteacher.util;

import org.xutils.common.util.KeyValue;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 请求签名
 */
public class SHA1Utils {

    /**
     * SHA1 (lower-case hex) of the parameters sorted by name, written as name=value joined by '&',
     * followed by the secret. An empty list gives "".
     */
    public static String makeSignature(List<KeyValue> params, String secret) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // Sorting a copy leaves the caller's list in its own order. The sort is stable, so
        // duplicate names keep their input order.
        List<KeyValue> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<KeyValue>() {
            @Override
            public int compare(KeyValue a, KeyValue b) {
                return a.key.compareTo(b.key);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (KeyValue kv : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(kv.key).append('=').append(kv.getValueStr());
        }
        // Example: b=2 and a=1 with secret s hash the text "a=1&b=2s".
        sb.append(secret);
        return hex("SHA-1", sb.toString());
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and gives two lower-case digits, so SHA-1 yields
                // 40 characters and MD5 yields 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
