// Replacement for Umeng's Base64 helper: standard Base64 (RFC 4648), one line, no line breaks.
package com.umeng.socialize.net.utils;

public final class Base64 {
    private Base64() {
    }

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
