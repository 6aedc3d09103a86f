/*
 * Builds a request signature from a parameter map, a user id and a token, with hex helpers for MD5
 * and SHA-512 digests. getSign hashes the user id plus part of the token with MD5, then joins the
 * parameters and the token after it. It Base64-encodes that text, runs SHA-512 over it and keeps
 * the first 25 hex characters. Parameters are joined in the map's own iteration order, without any
 * sorting.
 */
package com.zenderen.android.http;

import android.text.TextUtils;

import com.umeng.socialize.net.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpSignUtil {

    private HttpSignUtil() {

    }

    /**
     * Lowercase hex digits indexed by nibble value, used by appendHexPair.
     */
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f' };

    public static String getSign(Map<String, String> params, String uId, String token) {
        String result = "";
        try {
            List<String> keys = new ArrayList<String>();
            // The key list follows params.keySet() iteration order, so a HashMap and a TreeMap
            // with equal entries can give different signs.
            Set<String> it = params.keySet();
            for (Object key: it) {
                keys.add(String.valueOf(key));
            }
            // Takes token characters 5 to 14; a token shorter than 15 characters throws
            // StringIndexOutOfBoundsException, which this method does not catch.
            CharSequence subSequence = token.subSequence(5, 15);
            String allStr = TextUtils.concat(uId, subSequence.toString()).toString();
            String md5 = getMD5(allStr);
            // The text starts with the 32-character MD5 hex and "?", e.g.
            // "<md5>?a=1&b=2&token=<token>".
            StringBuilder orderAndJoinParams = new StringBuilder(md5 + "?");
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // An existing sign entry is skipped so the signature never covers itself.
                if (key.equals("sign")) {
                    continue;
                }
                String value = params.get(key);
                // Backslashes are removed from values before joining, so a value with escaped
                // characters signs the same as the plain text.
                String value2 = value.replace("\\", "");
                orderAndJoinParams.append(buildKeyValue(key, value2, false));
                orderAndJoinParams.append("&");
            }
            orderAndJoinParams.append("token=" + token);
            String sign = sha512(orderAndJoinParams.toString());
            // SHA-512 gives 128 hex characters; only the first 25 are returned, and "" is returned
            // if SHA-512 is unavailable.
            result = sign.substring(0, 25);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMD5(String s) {
        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            messagedigest.update(s.getBytes());
            byte[] digest = messagedigest.digest();
            String hex = bufferToHex(digest);
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get null rather than an exception.
        return null;
    }

    /**
     * 将buffer转换为16进制字符串的形式
     */
    public static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * 将buffer转换为16进制字符串的形式
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        // Two characters per byte, so n bytes give a string of length 2n.
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    /**
     * 拼装字符串成16进制的对
     */
    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // The high nibble selects the first digit: byte 0x3C gives '3' then 'c', and byte -1 gives
        // "ff" because the mask discards the sign bits.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    /**
     * 先进行BASE64处理，再进行SHA-512处理，结果转为16进制字符串
     */
    private static String sha512(String inputs) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-512");
        // The digest covers the Base64 text of the input, not the raw bytes.
        byte[] b = Base64.encodeBase64String(inputs.getBytes()).getBytes();
        byte[] digest = md.digest(b);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int val = ((int) digest[i]) & 0xff;
            // Pads values under 16 with a leading zero so that each byte gives exactly two hex
            // digits.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toString(val, 16));
        }
        return hexValue.toString();
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        // With isEncode the value is URL-encoded as UTF-8, falling back to the raw value; getSign
        // always passes false.
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

}
