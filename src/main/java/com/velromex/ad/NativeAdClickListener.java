/*
 * Click listener that reports a click on the activity's current native ad response to the ad SDK.
 */
package com.velromex.ad;

import android.view.View;

class NativeAdClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    NativeAdClickListener(MainActivity mA) { mainActivity = mA; }
    @Override
    public void onClick(View v) {
        mainActivity.mINativeAdData.onClicked(v);
    }
}
