// Stand-in for a loaded rewarded video (the ad network is not rebuilt): show plays nothing; it
// reports start, completion and close after completion, in that order.
package com.vivo.ad.video;

import android.app.Activity;
import android.util.Log;

public class VideoAdResponse {
    private final String title;

    public VideoAdResponse(String title) {
        this.title = title;
    }

    public void show(Activity activity, VideoAdListener listener, ActivityBridge bridge) {
        Log.i("VideoAdResponse", "playing " + title + " on " + bridge.getActivity());
        listener.onVideoStart();
        listener.onVideoCompletion();
        listener.onVideoCloseAfterComplete();
    }
}
