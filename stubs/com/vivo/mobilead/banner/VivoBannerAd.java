// Stand-in for the vivo ad SDK's banner (the ad network is not rebuilt): takes the position's first
// ad from the AdServer stand-in and shows its title as a plain view, or reports onAdFailed.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.AdServer;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.json.JSONArray;

public class VivoBannerAd {
    private TextView adView;

    public VivoBannerAd(Activity activity, String positionId, final IAdListener listener) {
        JSONArray ads = AdServer.fetch(positionId);
        if (ads.length() == 0) {
            listener.onAdFailed(new VivoAdError(40218, "no banner ad for " + positionId));
            return;
        }
        adView = new TextView(activity);
        adView.setText(ads.optJSONObject(0).optString("title"));
        adView.setBackgroundColor(Color.rgb(255, 224, 130));
        adView.setTextColor(Color.BLACK);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        listener.onAdReady();
        listener.onAdShow();
    }

    /** The banner's view, or null when no ad came. */
    public View getAdView() {
        return adView;
    }
}
