/*
 * Names a file by the MD5 digest of the URI, written in base 36 using digits and lowercase
 * letters.
 */
package com.ralrarix.motorfans.common.base.file.naming;

import com.ralrarix.motorfans.common.utils.Debug;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {

	private static final String ALGORITHM = "MD5";
	private static final int RADIX = 10 + 26; // 10 digits + 26 letters

	@Override
	public String generate(String imageUri) {
		byte[] md5 = digest(imageUri.getBytes());
		// BigInteger reads the digest bytes as a signed two's-complement number, and abs() removes
		// any minus sign, so the name holds only base-36 characters.
		return new BigInteger(md5).abs().toString(RADIX);
	}

	private byte[] digest(byte[] data) {
		byte[] digest = null;
		try {
			MessageDigest digester = MessageDigest.getInstance(ALGORITHM);
			digester.update(data);
			digest = digester.digest();
		} catch (NoSuchAlgorithmException e) {
			Debug.e(e.getMessage());
		}
		// If MD5 is unavailable, the error is logged and null is returned.
		return digest;
	}
}
