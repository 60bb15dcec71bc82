/*
 * Click listener for the hide control that makes the shared static native ad view INVISIBLE, so it
 * keeps its layout space.
 */
package com.velromex.ad;

import android.view.View;

class HideNativeAdClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    HideNativeAdClickListener(MainActivity mA) { mainActivity = mA; }
    @Override
    public void onClick(View v) {
        MainActivity.mNativeAdView.setVisibility(View.INVISIBLE);
    }
}
