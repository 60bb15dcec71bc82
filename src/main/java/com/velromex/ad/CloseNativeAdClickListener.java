/*
 * Click listener that hides the shared static native ad view by setting it INVISIBLE, which keeps
 * its layout space.
 */
package com.velromex.ad;

import android.view.View;

class CloseNativeAdClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    CloseNativeAdClickListener(MainActivity mA) { mainActivity = mA; }
    @Override
    public void onClick(View v) {
        MainActivity.mNativeAdView.setVisibility(View.INVISIBLE);
    }
}
