/*
 * Gives subclasses a shared pipeline. requestAd fetches a JSON array for the configured position
 * on a pooled background thread, wraps each entry in an AdItem stamped with one request id, and
 * hands the list to onFetchSuccess on the main thread. loadMaterial and loadAdLogo then fill the
 * disk cache through download, which writes into the stale data folder and renames the result into
 * the cache folder, again answering on the main thread. The constructor must run before any
 * download, because it initializes the PrefsManager context that both cache folders are resolved
 * from.
 */
package com.vivo.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.cache.DiskCache;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.AdServer;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.loader.MaterialLoader;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.model.event.AdEvent;
import com.vivo.mobilead.util.CacheFileUtil;
import com.vivo.mobilead.util.CallbackDispatcher;
import com.vivo.mobilead.util.FileNameUtil;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of an ad: requests its ads and downloads their material off the main thread, and answers
 * on the main thread. Reports to the ad network are log lines.
 */
public abstract class AdBase {
    private static final String TAG = "AdBase";
    protected Context context;
    protected InterstitialAdParams adParams;

    /**
     * Keeps the caller's context for starting click intents and the params for the position id of
     * every request.
     */
    public AdBase(Context context, InterstitialAdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        PrefsManager.init(context);
    }

    protected abstract void onFetchSuccess(List<AdItem> adList);

    protected abstract void onFetchFailed(AdError error);

    protected abstract int getAdStyle();

    protected abstract String getAdType();

    /**
     * This method answers only through onFetchSuccess, and an empty array from AdServer.fetch
     * gives an empty list. adStyle is only logged here.
     */
    protected void requestAd(final int adStyle) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String positionId = adParams.getPositionId();
                VADLog.d(TAG, "request type " + getAdType() + " style " + adStyle + " position " + positionId);
                // One id per request, shared by every AdItem in this response, so errors and
                // reports of sibling ads carry the same id.
                String requestId = UUID.randomUUID().toString();
                JSONArray ads = AdServer.fetch(positionId);
                final List<AdItem> adList = new ArrayList<>();
                for (int i = 0; i < ads.length(); i++) {
                    adList.add(new AdItem(ads.optJSONObject(i), requestId));
                }
                // The list is built completely on the worker thread before posting, so the main
                // thread receives a finished list and onFetchSuccess may touch views.
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        onFetchSuccess(adList);
                    }
                });
            }
        });
    }

    /** Downloads the images that are not cached yet, then answers on the main thread. */
    protected void loadMaterial(final AdItem item, final MaterialLoader.MaterialCallback callback) {
        // The start time is taken on the calling thread, so the costTime passed to onFailed
        // includes waiting in the pool as well as the downloads.
        final long start = System.currentTimeMillis();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdError error = null;
                // The image URLs are walked only when DiskCache says the material needs fetching.
                // Otherwise error stays null and onLoaded fires without any network work.
                if (DiskCache.getInstance().needsFetch(item.getMaterial())) {
                    for (String url : item.getMaterial().getImageUrls()) {
                        // After the first failure the loop keeps iterating but skips every
                        // remaining URL, so only the first error is reported. For example, with
                        // three uncached URLs where the second fails, the third is never
                        // downloaded.
                        if (error == null && !DiskCache.getInstance().isCached(url)) {
                            error = download(url);
                        }
                    }
                }
                // Copied into a final local because the posted Runnable cannot capture error,
                // which is reassigned in the loop.
                final AdError result = error;
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onLoaded(item);
                        } else {
                            // A failure passes the milliseconds elapsed since loadMaterial was
                            // called.
                            callback.onFailed(result, System.currentTimeMillis() - start);
                        }
                    }
                });
            }
        });
    }

    protected void loadAdLogo(final AdItem item, final MaterialLoader.LogoCallback callback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Downloads the logo only when DiskCache says it is needed. Otherwise error is
                // null and onSuccess fires.
                final AdError error = DiskCache.getInstance().needsDownload(item.getAdLogo())
                        ? download(item.getAdLogo()) : null;
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailed(error);
                        }
                    }
                });
            }
        });
    }

    /** Returns null when the file is in the cache, else the error. */
    private AdError download(String url) {
        // Creates both folders on every call: the write below needs the stale folder and the
        // rename needs the cache folder.
        CacheFileUtil.initCacheDir();
        // The partial file takes the same MD5 name as its final cache file, so a retry of the same
        // URL overwrites any leftover part.
        File part = new File(CacheFileUtil.getStaleDataDir(), FileNameUtil.generate(url));
        // try-with-resources closes both streams before the rename, and also when reading throws.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the n
            // bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed transfer removes its partial file and reports code 106 with the exception
            // message.
            part.delete();
            return new AdError(106, "material download failed: " + e.getMessage());
        }
        // Moves the finished file into the cache folder. When the rename fails, the part file
        // stays in the stale folder and code 106 names the URL.
        if (!part.renameTo(new File(CacheFileUtil.getCachedFilePath(url)))) {
            return new AdError(106, "material could not be cached: " + url);
        }
        // Only a fully cached file is marked as accessed in DiskCache.
        DiskCache.getInstance().markAccessed(url);
        return null;
    }

    /**
     * Keeps the code and message but attaches the item's request id, which the two-argument
     * AdError constructor leaves null.
     */
    protected AdError buildError(AdItem item, AdError error) {
        return new AdError(error.getErrorCode(), error.getErrorMsg(), item.getRequestId());
    }

    /**
     * Keeps the first maxLength characters; null or shorter text comes back unchanged. For
     * example, "abcdef" with 4 gives "abcd".
     */
    protected String trimText(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /**
     * isDownload is only logged: every click, download or not, opens the ad's link with
     * ACTION_VIEW.
     */
    protected void performClickAction(AdItem item, boolean isDownload) {
        VADLog.d(TAG, "click action, download " + isDownload);
        // An ad without a link does nothing when clicked.
        if (TextUtils.isEmpty(item.getLinkUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl()));
        // Needed because context may be a non-Activity context, and starting an activity from one
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app handles the link, the click is logged as an error and otherwise
        // ignored.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            VADLog.e(TAG, "no app opens " + item.getLinkUrl());
        }
    }

    /**
     * This and the report methods below send nothing: each writes one info line under the
     * VivoAd.AdBase tag.
     */
    protected void reportEvent(AdItem item, AdEvent event) {
        VADLog.i(TAG, "report " + event + " of " + item.getRequestId());
    }

    protected void reportEventAt(AdItem item, AdEvent event, int clickArea, int clickType) {
        VADLog.i(TAG, "report " + event + " of " + item.getRequestId() + " area " + clickArea + " type " + clickType);
    }

    protected void reportMaterialResult(AdItem item, int result) {
        VADLog.i(TAG, "report material result " + result + " of " + item.getRequestId());
    }

    protected void reportFetchFailure(AdError error) {
        VADLog.i(TAG, "report fetch failure " + error);
    }

    protected void reportExposure(AdItem item) {
        VADLog.i(TAG, "report exposure of " + item.getRequestId());
    }

    protected void reportClick(AdItem item, boolean isDownload) {
        VADLog.i(TAG, "report click of " + item.getRequestId() + ", download " + isDownload);
    }

    protected void reportDismiss(AdItem item, int reason) {
        VADLog.i(TAG, "report dismiss of " + item.getRequestId() + " reason " + reason);
    }
}
