package com.zenderen.android.util;

public final class Md5 {

    private Md5() {
    }

    /**
     * Lower-case hex MD5 of the string's bytes.
     */
    public static String calculateMD5(String s) {
        return EncryptHelper.Md5.md5(s);
    }
}
