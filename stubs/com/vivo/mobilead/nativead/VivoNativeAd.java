// Stand-in for the vivo ad SDK's native ad loader (the ad network is not rebuilt): loads the
// position's ads from the AdServer stand-in, or reports onNoAD.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdServer;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        JSONArray ads = AdServer.fetch(params.positionId);
        if (ads.length() == 0) {
            listener.onNoAD(new AdError(40218, "no native ad for " + params.positionId));
            return;
        }
        List<NativeResponse> responses = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            responses.add(new NativeResponse(ads.optJSONObject(i)));
        }
        listener.onADLoaded(responses);
    }
}
