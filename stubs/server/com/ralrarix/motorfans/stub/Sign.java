// Part of the server stand-in: checks the sign that com.zenderen.android.http.CommonHeaderInterceptor adds.
package com.ralrarix.motorfans.stub;

import com.zenderen.secret.Secret;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rule: MD5(secret + each key and value, sorted by key + secret), upper-case hex, where
 * secret is the stand-in's plain Secret.SIGN_SECRET, and the pairs are the "timestamp" header
 * plus: for a GET or an empty POST the query (sign in the query); for a form the fields (sign a
 * field); both without "action", empty values and values of 50 characters or more; for a
 * multipart body every part that is not a file (sign a part). Other bodies (JSON) and multipart
 * bodies without a sign part are not signed by the app.
 */
final class Sign {
    private Sign() {
    }

    static boolean check(Req req) {
        TreeMap<String, String> pairs = new TreeMap<>();
        String ts = req.header("timestamp");
        if (ts != null) pairs.put("timestamp", ts);
        String sign;
        if ("GET".equals(req.method) || ("POST".equals(req.method) && req.body.length == 0)) {
            sign = req.query.get("sign");
            addPlain(req.query, pairs);
        } else if (!"POST".equals(req.method)) {
            return true;
        } else if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
            sign = req.form.get("sign");
            addPlain(req.form, pairs);
        } else if (req.contentType.startsWith("multipart/")) {
            sign = null;
            for (String[] p : req.parts) {
                if (p[0].equals("sign")) sign = p[1];
                else if (!p[0].contains("file")) pairs.put(p[0], p[1]);
            }
            if (sign == null) return true;
        } else {
            return true;
        }
        return sign != null && sign.equals(of(pairs));
    }

    private static void addPlain(Map<String, String> from, TreeMap<String, String> into) {
        for (Map.Entry<String, String> e : from.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (k.isEmpty() || k.equals("action") || k.equals("sign") || v.isEmpty() || v.length() >= 50) continue;
            into.put(k, v);
        }
    }

    static String of(TreeMap<String, String> pairs) {
        StringBuilder sb = new StringBuilder(Secret.SIGN_SECRET);
        for (Map.Entry<String, String> e : pairs.entrySet()) sb.append(e.getKey()).append(e.getValue());
        sb.append(Secret.SIGN_SECRET);
        try {
            // the platform charset, as the app's Md5 (same JVM)
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes());
            return String.format("%032x", new BigInteger(1, md5)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
