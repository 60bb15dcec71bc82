/*
 * Public entry point for an interstitial: it builds an InterstitialAdImpl and adapts that object's
 * InterstitialListener events to the caller's IAdListener. Errors become VivoAdError with only the
 * code and message. Exposure goes no further than a log line, because IAdListener has no matching
 * method, and close maps to onAdClosed. load and showAd simply forward to the impl.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.ad.interstitial.InterstitialAdImpl;
import com.vivo.ad.interstitial.InterstitialListener;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VADLog;

/** The interstitial's public face: runs InterstitialAdImpl and passes its events on. */
public class VivoInterstitialAd {
    private final InterstitialAdImpl impl;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, final IAdListener listener) {
        impl = new InterstitialAdImpl(activity, params, new InterstitialListener() {
            @Override
            public void onAdReady() {
                listener.onAdReady();
            }

            @Override
            public void onAdFailed(AdError error) {
                // The request id is dropped because VivoAdError has no field for it.
                listener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onAdExposure() {
                // Exposure ends here as a debug log line.
                VADLog.d("VivoInterstitialAd", "exposure");
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClosed();
            }
        });
    }

    public void load() {
        impl.loadAd();
    }

    public void showAd() {
        impl.showAd();
    }
}
