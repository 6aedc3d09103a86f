package com.ralrarix.motorfans.common.base.file.naming;

/**
 * Names the cache file of an image by its address.
 */
public interface FileNameGenerator {
    String generate(String imageUri);
}
