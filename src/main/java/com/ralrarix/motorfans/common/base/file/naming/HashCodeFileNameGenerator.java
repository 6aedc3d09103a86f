/*
 * Names a file by the URI's String.hashCode in decimal, which may carry a leading minus sign.
 */
package com.ralrarix.motorfans.common.base.file.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
