/*
 * Resolves the two folders under the app cache directory and maps each URL to a cache file by its
 * MD5 name. Every path comes from the context PrefsManager holds, so PrefsManager.init must run
 * first.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.PrefsManager;

import java.io.File;

/**
 * Folders of the ad cache. Downloads are written to the stale data folder first and moved into the
 * cache when complete, so what stays there is left over from broken downloads.
 */
public class CacheFileUtil {
    /** Fixed at first use, so DiskCache and the downloads always agree on it. */
    private static String cacheDir;

    /**
     * synchronized, so two threads resolving the folder at the same moment store one value.
     */
    public static synchronized String getCacheDir() {
        if (cacheDir == null) {
            cacheDir = new File(PrefsManager.getInstance().getContext().getCacheDir(), "vivo_ad_cache").getPath();
        }
        return cacheDir;
    }

    public static String getStaleDataDir() {
        // Unlike the cache folder, this path is rebuilt on every call.
        return new File(PrefsManager.getInstance().getContext().getCacheDir(), "vivo_ad_tmp").getPath();
    }

    public static void initCacheDir() {
        // mkdirs returns false when a folder already exists; that result is ignored.
        new File(getCacheDir()).mkdirs();
        new File(getStaleDataDir()).mkdirs();
    }

    public static String getCachedFilePath(String url) {
        return new File(getCacheDir(), FileNameUtil.generate(url)).getPath();
    }

    /**
     * Deletes depth first because File.delete removes only empty folders. listFiles gives null for
     * a plain file, which ends the recursion.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
