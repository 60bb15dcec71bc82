// Stand-in for the vivo ad SDK's rewarded video loader (the ad network is not rebuilt): loads the
// position's first video from the AdServer stand-in, or reports onAdFailed.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.AdServer;

import org.json.JSONArray;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        JSONArray ads = AdServer.fetch(params.positionId);
        if (ads.length() == 0) {
            listener.onAdFailed("no video for " + params.positionId);
            return;
        }
        listener.onAdLoad(new VideoAdResponse(ads.optJSONObject(0).optString("title")));
    }
}
