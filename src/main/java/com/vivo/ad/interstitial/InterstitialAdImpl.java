/*
 * Loads interstitial ads and shows them one at a time in a dialog. onFetchSuccess takes the first
 * returned item and loads its material; on success it appends the item to pendingAds and signals
 * ready. showAd removes the oldest pending item, builds InterstitialParams from it, decodes the
 * cached image and wires the dialog's click, show and dismiss callbacks to the base class's
 * reporting methods. Load failures reach the listener only when no pending ad is left.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInteraction;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdSwitch;
import com.vivo.ad.view.AdClickableView;
import com.vivo.ad.view.ClickListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.loader.MaterialLoader;
import com.vivo.mobilead.model.event.AdEvent;
import com.vivo.mobilead.util.CacheFileUtil;
import com.vivo.mobilead.util.CallbackDispatcher;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAdImpl extends BaseInterstitialAd {
    private Activity activity;
    private InterstitialDialog dialog;
    /**
     * Ads whose material finished loading, appended by the loader callback and taken from the
     * front by showAd; the list is wrapped for synchronized access.
     */
    private List<AdItem> pendingAds = Collections.synchronizedList(new ArrayList<AdItem>());

    @Override
    public void loadAd() {
        resetErrorFlag();
        requestAd(4);
    }

    public InterstitialAdImpl(Activity context, InterstitialAdParams adParams, InterstitialListener listener) {
        super(context, adParams, listener);
        this.activity = context;
    }

    @Override
    protected void onFetchSuccess(final List<AdItem> adList) {
        VADLog.i("InterstitialAdImp", "===fetchADSuccess===");
        if (adList == null || adList.size() == 0) {
            onFetchFailed(new AdError(108, "result ad list is null"));
            return;
        }
        // Only the first item is used; any further items in the list are ignored.
        final AdItem item = adList.get(0);
        loadMaterial(item, new MaterialLoader.MaterialCallback() {
            @Override
            public void onLoaded(AdItem loadedAd) {
                InterstitialAdImpl.this.pendingAds.add(loadedAd);
                InterstitialAdImpl.this.reportEvent(loadedAd, AdEvent.LOADED);
                InterstitialAdImpl.this.reportMaterialResult(loadedAd, 1);
                InterstitialAdImpl.this.notifyAdReady();
            }

            @Override
            public void onFailed(AdError errorCode, long costTime) {
                // A material failure goes through onFetchFailed, so it is turned into a ready
                // signal if an earlier ad is still queued.
                InterstitialAdImpl.this.onFetchFailed(InterstitialAdImpl.this.buildError(item, errorCode));
            }
        });
        VADLog.i("InterstitialAdImp", "is need fetch ad mark logo " + !TextUtils.isEmpty(item.getAdLogo()));
        // The logo loads independently of the material; its result is only logged and does not
        // affect readiness.
        if (item != null && !TextUtils.isEmpty(item.getAdLogo())) {
            loadAdLogo(item, new MaterialLoader.LogoCallback() {
                @Override
                public void onSuccess() {
                    VADLog.i("InterstitialAdImp", "interstitial ad download ad mark logo success");
                }

                @Override
                public void onFailed(AdError error) {
                    VADLog.i("InterstitialAdImp", "interstitial ad download ad mark logo failed error code : " + error.getErrorCode());
                    VADLog.i("InterstitialAdImp", "interstitial ad download ad mark logo failed error msg : " + error.getErrorMsg());
                }
            });
        }
    }

    @Override
    protected void onFetchFailed(final AdError error) {
        // With an ad still queued, a failure is answered with another onAdReady, so a second load
        // that fails while one ad waits still lets the caller show that ad. Otherwise the failure
        // is reported and then delivered to the listener through CallbackDispatcher.
        if (this.pendingAds == null || this.pendingAds.size() <= 0) {
            reportFetchFailure(error);
            CallbackDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdImpl.this.reportError(error);
                }
            });
            return;
        }
        notifyAdReady();
    }

    @Override
    protected int getAdStyle() {
        return 4;
    }

    @Override
    public void showAd() {
        // A new dialog is built only when none is showing; calling this while one is visible just
        // logs.
        if (this.dialog == null || !this.dialog.isShowing()) {
            if (this.pendingAds.size() == 0) {
                VADLog.e("InterstitialAdImp", "showAd must be in onADReceive");
                return;
            }
            this.ad = this.pendingAds.remove(0);
            AdMaterial adMaterial = this.ad.getMaterial();
            InterstitialParams interstitialParams = new InterstitialParams();
            interstitialParams.setTitle(trimText(adMaterial.getTitle(), 8));
            interstitialParams.setDescription(trimText(adMaterial.getDescription(), 15));
            interstitialParams.setAppAd(this.ad.isAppAd());
            interstitialParams.setRpkAd(this.ad.isRpkAd());
            interstitialParams.setAppInfo(this.ad.getAppInfo());
            interstitialParams.setAdText(this.ad.getAdText());
            interstitialParams.setAdLogo(this.ad.getAdLogo());
            interstitialParams.setAdMarkText(this.ad.getAdMarkText());
            // A click switch enables its area only when it is present with value 1; a null switch
            // means not clickable.
            AdSwitch landingClickSwitch = this.ad.getLandingClickSwitch();
            AdSwitch logoClickSwitch = this.ad.getLogoClickSwitch();
            interstitialParams.setLandingClickable(landingClickSwitch != null && 1 == landingClickSwitch.getValue());
            interstitialParams.setLogoClickable(logoClickSwitch != null && 1 == logoClickSwitch.getValue());
            interstitialParams.setMaterialStyle(this.ad.getMaterialStyle());
            // The image comes from the local cache file for the first image URL. The ad has
            // already left the queue, so a decode failure goes through onFetchFailed with code
            // 105, which signals ready instead if other ads are still queued.
            String localPath = CacheFileUtil.getCachedFilePath(adMaterial.getImageUrls().get(0));
            Bitmap img = BitmapFactory.decodeFile(localPath);
            if (img == null) {
                onFetchFailed(new AdError(105, "the ad material is null", this.ad.getRequestId()));
                return;
            }
            // App or rpk ads with material style 20 use the app-style image slot; all others use
            // the plain image.
            if ((this.ad.isAppAd() || this.ad.isRpkAd()) && this.ad.getMaterialStyle() == 20) {
                interstitialParams.setAppStyleImage(img);
            } else {
                interstitialParams.setImage(img);
            }
            final AdInteraction adInteraction = this.ad.getInteraction();
            this.dialog = new InterstitialDialog(this.context, adInteraction, interstitialParams, new ClickListener() {
                @Override
                public void onClick(View v, int clickArea, int clickType, boolean isDownload) {
                    VADLog.e("InterstitialAdImp", "getClickAreaDldType())" + v.toString());
                    // When the ad has an interaction, it replaces the dialog's isDownload value.
                    // Clicks on an AdClickableView use the clickable-view type, other clicks use
                    // the click-area type, and only the value 1 means download.
                    if (adInteraction != null) {
                        isDownload = v instanceof AdClickableView
                                ? adInteraction.getClickableViewDldType() == 1
                                : adInteraction.getClickAreaDldType() == 1;
                    }
                    VADLog.e("InterstitialAdImp", "getClickAreaDldType())" + isDownload);
                    handleClick(ad, clickArea, clickType, isDownload);
                }
            });
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    VADLog.d("InterstitialAdImp", "AD Dialog Dismiss");
                    // Dismissal is reported with 0, and then notifyDismissed clears the error flag
                    // and calls onAdClose.
                    reportDismiss(ad, 0);
                    InterstitialAdImpl.this.notifyDismissed();
                }
            });
            this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // reportShow sends exposure and SHOW only on the item's first display, while
                    // onAdShow fires on every show.
                    reportShow(ad);
                    InterstitialAdImpl.this.notifyDialogShown();
                }
            });
            // The dialog is shown only for a non-null activity that is not finishing; otherwise it
            // is built but not shown, and the dequeued ad is not put back.
            if (this.activity != null && !this.activity.isFinishing()) {
                this.dialog.show();
            }
        } else {
            VADLog.e("InterstitialAdImp", "InterstitialAd is showing");
        }
    }
}
