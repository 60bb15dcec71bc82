// Stand-in for the vivo ad SDK's native ad (the ad network is not rebuilt): the ad's fields from
// the AdServer stand-in; exposure and click reports are log lines.
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

public class NativeResponse {
    private final JSONObject ad;

    public NativeResponse(JSONObject ad) {
        this.ad = ad;
    }

    /** 1 a website ad, 2 an app ad. */
    public int getAdType() {
        return ad.optInt("adType", 1);
    }

    public String getIconUrl() {
        return ad.optString("icon");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDesc() {
        return ad.optString("desc");
    }

    public String getImgUrl() {
        return ad.optString("image");
    }

    /** 0 the app is not installed, 1 it is. */
    public int getAPPStatus() {
        return ad.optInt("appStatus");
    }

    public void onExposured(View view) {
        Log.i("NativeResponse", "exposure of " + getTitle());
    }

    public void onClicked(View view) {
        Log.i("NativeResponse", "click on " + getTitle());
    }
}
