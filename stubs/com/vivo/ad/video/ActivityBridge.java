// Stand-in for the vivo ad SDK's video activity bridge (the ad network is not rebuilt).
package com.vivo.ad.video;

import android.app.Activity;

public interface ActivityBridge {
    Activity getActivity();
}
