/*
 * Recursively deletes everything inside the app's internal and external cache directories, leaving
 * the two directories themselves in place.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's internal and external cache folders.
 */
public class CleanCacheUtil {

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // A directory is emptied first because File.delete fails on a directory that still has
            // children.
            if (f.isDirectory()) deleteChildren(f);
            f.delete();
        }
    }
}
