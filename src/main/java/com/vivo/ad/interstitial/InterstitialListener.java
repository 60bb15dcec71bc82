/*
 * Callbacks that InterstitialAdImpl sends to its owner, VivoInterstitialAd, covering the load
 * result, show, click and close.
 */
package com.vivo.ad.interstitial;

import com.vivo.ad.model.AdError;

public interface InterstitialListener {
    void onAdReady();

    void onAdFailed(AdError error);

    /** The first show of an ad, reported once. */
    void onAdExposure();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
