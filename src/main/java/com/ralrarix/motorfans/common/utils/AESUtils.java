package com.ralrarix.motorfans.common.utils;

import android.util.Base64;

import com.zenderen.secret.Secret;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts account numbers (phones, e-mails) before they are sent: AES/ECB/PKCS5Padding, Base64
 * without line breaks, so one number always gives the same text. The key is Secret's.
 */
public class AESUtils {

    private static final byte[] KEY = Base64.decode(Secret.getSecretKey(), Base64.DEFAULT);

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] out = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
