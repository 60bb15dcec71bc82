// Stand-in for the vivo ad SDK's rewarded video listener (the ad network is not rebuilt).
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad(VideoAdResponse response);

    void onAdFailed(String msg);

    void onRequestLimit();

    void onNetError(String msg);

    void onFrequency();

    void onVideoStart();

    void onVideoError(String msg);

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();
}
