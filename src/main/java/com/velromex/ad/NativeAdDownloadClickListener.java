/*
 * Click listener for the install button that reports a click on the activity's current native ad
 * response.
 */
package com.velromex.ad;

import android.view.View;

class NativeAdDownloadClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    NativeAdDownloadClickListener(MainActivity mA) { mainActivity = mA; }
    @Override
    public void onClick(View v) {
        mainActivity.mINativeAdData.onClicked(v);
    }
}
