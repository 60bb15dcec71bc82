/*
 * Shared base for interstitial ads that turns lifecycle steps into reports through AdBase's
 * reporting methods and into calls on an optional InterstitialListener. Per-item report state
 * stops show and click events from being sent twice. An error flag lets only one failure reach the
 * listener until the next load or dismissal.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;

import com.vivo.ad.AdBase;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.model.event.AdEvent;

public abstract class BaseInterstitialAd extends AdBase {
    protected AdItem ad;
    private boolean loaded = false;
    private boolean errorReported = false;
    protected InterstitialListener listener;

    public abstract void loadAd();

    public abstract void showAd();

    public BaseInterstitialAd(Activity context, InterstitialAdParams adParams, InterstitialListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    protected void notifyAdReady() {
        if (this.listener != null) {
            this.listener.onAdReady();
        }
    }

    /**
     * With no listener nothing is reported. Otherwise the show-reported flag is set before
     * reporting, so a second show of the same item does nothing.
     */
    protected void reportShow(AdItem item) {
        if (this.listener != null && !item.getReportState().isShowReported()) {
            item.getReportState().setShowReported(true);
            reportExposure(item);
            reportEvent(item, AdEvent.SHOW);
            this.listener.onAdExposure();
        }
    }

    /**
     * reportClick runs on every click, but the CLICK event goes out only once per item.
     * performClickAction runs even when no listener is set.
     */
    protected void handleClick(AdItem item, int clickArea, int clickType, boolean isDownload) {
        if (this.listener != null) {
            reportClick(item, isDownload);
            if (!item.getReportState().isClickReported()) {
                reportEventAt(item, AdEvent.CLICK, clickArea, clickType);
                item.getReportState().setClickReported(true);
            }
            this.listener.onAdClick();
        }
        performClickAction(item, isDownload);
    }

    protected void reportError(AdError error) {
        // Only the first failure reaches onAdFailed until resetErrorFlag runs (at loadAd and dismiss).
        if (this.listener != null && !this.errorReported) {
            this.errorReported = true;
            this.listener.onAdFailed(error);
        }
    }

    protected void notifyDialogShown() {
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    /**
     * The error flag is cleared before onAdClose, so a failure after closing reaches the listener
     * again.
     */
    protected void notifyDismissed() {
        resetErrorFlag();
        if (this.listener != null) {
            this.listener.onAdClose();
        }
    }

    protected void resetErrorFlag() {
        this.errorReported = false;
    }

    @Override
    protected String getAdType() {
        return "1";
    }
}
