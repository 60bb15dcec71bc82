/*
 * Holds values filled through setters and read directly by InterstitialDialog through
 * package-private fields, so there are no getters.
 */
package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/** What InterstitialDialog shows. */
public class InterstitialParams {
    String title;
    String description;
    /**
     * With rpkAd, decides whether the dialog adds the download button.
     */
    boolean appAd;
    boolean rpkAd;
    String appInfo;
    String adText;
    String adLogo;
    String adMarkText;
    /**
     * When false, the dialog gives the image no click listener.
     */
    boolean landingClickable;
    /**
     * When false, the dialog gives the ad mark no click listener.
     */
    boolean logoClickable;
    int materialStyle;
    Bitmap image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdMarkText(String adMarkText) {
        this.adMarkText = adMarkText;
    }

    public void setLandingClickable(boolean landingClickable) {
        this.landingClickable = landingClickable;
    }

    public void setLogoClickable(boolean logoClickable) {
        this.logoClickable = logoClickable;
    }

    public void setMaterialStyle(int materialStyle) {
        this.materialStyle = materialStyle;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Writes the same field as setImage, so whichever of the two setters runs last decides the
     * picture.
     */
    public void setAppStyleImage(Bitmap image) {
        this.image = image;
    }
}
