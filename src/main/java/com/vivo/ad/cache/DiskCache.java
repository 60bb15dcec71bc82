/*
 * Keeps ad image files in one cache directory, named by FileNameUtil from their URL, and caps them
 * at a count by deleting the least recently modified file. A single lazily built instance tracks
 * the file count in an AtomicInteger. Background tasks seed that count from a directory listing,
 * raise it on each markAccessed and lower it on each eviction, all while holding the instance's
 * lock. Lookups such as needsFetch and needsDownload test whether a file exists and, on a hit,
 * reset its modification time so eviction picks it later. Construction also starts a periodic wipe
 * of a separate stale-data directory.
 */
package com.vivo.ad.cache;

import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.util.CacheFileUtil;
import com.vivo.mobilead.util.FileNameUtil;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class DiskCache {
    /**
     * Directory holding the cached files; each file sits directly under it with the name
     * getFileName gives.
     */
    private String cacheDir;
    /**
     * Count of cached files, set once from a listing and then adjusted by one per access or
     * eviction rather than re-counted.
     */
    private final AtomicInteger fileCount;
    /**
     * Upper bound on fileCount; 100 for the shared instance.
     */
    private final int maxCount;
    private static DiskCache instance;

    /**
     * The stale-data wipe is started first and the cache directory is set up next; fileCount must
     * exist before initFileCount's task reads it.
     */
    private DiskCache(String dir, int max) {
        this.cacheDir = dir;
        this.maxCount = max;
        clearStaleDataAsync();
        CacheFileUtil.initCacheDir();
        this.fileCount = new AtomicInteger();
        initFileCount();
    }

    /**
     * Locks on the class so concurrent first calls build one instance, using the directory from
     * CacheFileUtil and a limit of 100.
     */
    public static DiskCache getInstance() {
        synchronized (DiskCache.class) {
            if (instance == null) {
                instance = new DiskCache(CacheFileUtil.getCacheDir(), 100);
            }
            return instance;
        }
    }

    private void initFileCount() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (DiskCache.this) {
                    try {
                        // Seeds the count from the real listing; a null listing (missing directory
                        // or I/O error) leaves the count unchanged.
                        File[] cachedFiles = new File(cacheDir).listFiles();
                        if (cachedFiles != null) {
                            fileCount.set(cachedFiles.length);
                        }
                        // Each evictOldest lowers the count by one, so with 103 files and a limit
                        // of 100 this loop deletes three files. The lock is reentrant, so the
                        // nested synchronized in evictOldest does not block.
                        while (fileCount.get() > maxCount) {
                            VADLog.d("BaseDiskCache", "before delete, current file num: " + fileCount.get());
                            evictOldest();
                        }
                        VADLog.i("BaseDiskCache", "cachedFiles" + fileCount.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        VADLog.d("BaseDiskCache", "calculateCacheNumAndFillUsageMap failed, e: " + e);
                    }
                }
            }
        });
    }

    private void evictAsync() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                evictOldest();
            }
        });
    }

    /**
     * Scans the whole directory for the smallest lastModified and deletes that one file; on ties
     * the first file in listing order is chosen.
     */
    private void evictOldest() {
        synchronized (this) {
            try {
                File[] files = new File(this.cacheDir).listFiles();
                if (files != null) {
                    File leastRecentlyFile = null;
                    long leastRecentlyTime = 0L;
                    for (File file : files) {
                        if (leastRecentlyFile == null) {
                            leastRecentlyFile = file;
                            leastRecentlyTime = leastRecentlyFile.lastModified();
                        } else {
                            long lastModifiedTime = file.lastModified();
                            if (lastModifiedTime < leastRecentlyTime) {
                                leastRecentlyTime = lastModifiedTime;
                                leastRecentlyFile = file;
                            }
                        }
                    }
                    if (leastRecentlyFile != null) {
                        leastRecentlyFile.delete();
                        VADLog.e("BaseDiskCache", "try to delete file : " + leastRecentlyFile.getName() + " is deleted....");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Lowered on every call, including when the directory is empty, delete() returns
                // false or an Error is thrown.
                this.fileCount.addAndGet(-1);
            }
        }
    }

    /**
     * Runs on a background thread and keeps the last wipe time in PrefsManager, which defaults to
     * 0, so the first run always wipes.
     */
    private void clearStaleDataAsync() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long lastClearDataTime = PrefsManager.getInstance().getLong("KEY_LAST_CLEAR_DATA_TIME", 0L);
                // A stored time in the future (the clock moved back) is reset to now; the
                // difference below is then negative, so no wipe happens on this run.
                if (lastClearDataTime > now) {
                    PrefsManager.getInstance().putLong("KEY_LAST_CLEAR_DATA_TIME", now);
                }
                // clear at most once every five days
                if (now - lastClearDataTime >= 432000000) {
                    // Only the stale-data directory from CacheFileUtil is removed, not cacheDir;
                    // the timestamp is saved even when that path is empty.
                    String delPath = CacheFileUtil.getStaleDataDir();
                    if (!TextUtils.isEmpty(delPath)) {
                        CacheFileUtil.deleteFile(new File(delPath));
                    }
                    PrefsManager.getInstance().putLong("KEY_LAST_CLEAR_DATA_TIME", now);
                }
            }
        });
    }

    /**
     * Setting the modification time to now makes this file the last candidate for evictOldest;
     * directories and absent files are left untouched.
     */
    private void touchFile(String url) {
        long lastModifiedTime = System.currentTimeMillis();
        VADLog.d("BaseDiskCache", "url: " + url + " ---update File Last Modified time: " + lastModifiedTime);
        File cachedFile = new File(this.cacheDir, getFileName(url));
        if (cachedFile.isFile() && cachedFile.exists()) {
            cachedFile.setLastModified(lastModifiedTime);
        }
    }

    public void markAccessed(final String url) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (DiskCache.this) {
                    // At or over the limit, eviction is queued as a separate task that needs this
                    // same lock, so it runs after the increment below. For example, at 100 files
                    // the count goes to 101 and then back to 100.
                    if (fileCount.get() >= maxCount) {
                        evictAsync();
                    }
                    fileCount.addAndGet(1);
                    touchFile(url);
                }
            }
        });
    }

    /**
     * Returns true when at least one image URL has no cached file, and touches every cached one
     * along the way. With three URLs and one missing, it touches two files and returns true.
     */
    public boolean needsFetch(AdMaterial adMaterial) {
        if (adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().size() == 0) {
            return false;
        }
        boolean needsFetch = false;
        for (String url : adMaterial.getImageUrls()) {
            if (isCached(url)) {
                touchIfCached(url);
            } else {
                needsFetch = true;
            }
        }
        return needsFetch;
    }

    /**
     * Checks existence only; any exception while building the name or path counts as not cached.
     */
    public boolean isCached(String url) {
        try {
            return new File(this.cacheDir, getFileName(url)).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs touchFile on the calling thread, unlike markAccessed, and leaves fileCount unchanged.
     */
    public void touchIfCached(String url) {
        try {
            if (new File(this.cacheDir, getFileName(url)).exists()) {
                touchFile(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty URL returns false because there is nothing to fetch; a cache hit refreshes the
     * file's time and also returns false.
     */
    public boolean needsDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isCached(url)) {
            touchIfCached(url);
            return false;
        }
        return true;
    }

    public String getFileName(String url) {
        return FileNameUtil.generate(url);
    }
}
