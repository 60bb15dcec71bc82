/*
 * Wraps one ad's JSON object from the server response together with the request id shared by its
 * batch. The material is parsed once in the constructor, while the other getters read the JSON on
 * every call using opt methods, so absent keys give defaults instead of exceptions. Each item owns
 * one ReportState for recording its once-only reports.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One ad of an ad server response. */
public class AdItem {
    private final JSONObject json;
    private final String requestId;
    private final AdMaterial material;
    private final ReportState reportState = new ReportState();

    public AdItem(JSONObject json, String requestId) {
        this.json = json;
        this.requestId = requestId;
        this.material = new AdMaterial(json);
    }

    public String getRequestId() {
        return requestId;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    /** Ad type 2 is an app download ad. */
    public boolean isAppAd() {
        return json.optInt("adType") == 2;
    }

    public boolean isRpkAd() {
        // optBoolean gives false when the key is absent.
        return json.optBoolean("rpk");
    }

    public String getAppInfo() {
        return json.optString("appPackage");
    }

    public String getAdText() {
        return json.optString("adText");
    }

    public String getAdLogo() {
        return json.optString("logo");
    }

    public String getAdMarkText() {
        // When the key is absent, the default mark text is shown.
        return json.optString("adMarkText", "广告");
    }

    public String getLinkUrl() {
        return json.optString("link");
    }

    public AdSwitch getLandingClickSwitch() {
        // A missing key gives 1, so the image is clickable by default; each call returns a new
        // AdSwitch.
        return new AdSwitch(json.optInt("landingClick", 1));
    }

    public AdSwitch getLogoClickSwitch() {
        // A missing key gives 0, so the ad mark is not clickable by default.
        return new AdSwitch(json.optInt("logoClick"));
    }

    public int getMaterialStyle() {
        return json.optInt("materialStyle");
    }

    public AdInteraction getInteraction() {
        // Returns null, not an empty AdInteraction, when the ad has no interaction object, so
        // callers must check for null.
        JSONObject interaction = json.optJSONObject("interaction");
        return interaction == null ? null : new AdInteraction(interaction);
    }

    public ReportState getReportState() {
        return reportState;
    }

    /** Which once-only events have been reported for this ad. */
    public static class ReportState {
        /**
         * volatile, so a flag set on one thread is seen by reads on other threads.
         */
        private volatile boolean showReported;
        private volatile boolean clickReported;

        public boolean isShowReported() {
            return showReported;
        }

        public void setShowReported(boolean showReported) {
            this.showReported = showReported;
        }

        public boolean isClickReported() {
            return clickReported;
        }

        public void setClickReported(boolean clickReported) {
            this.clickReported = clickReported;
        }
    }
}
