/*
 * Runnable for the UI thread that makes the shared native ad view invisible.
 */
package com.velromex.ad;

import android.view.View;

final class HideNativeAdRunnable implements Runnable {
    @Override
    public void run() {
        MainActivity.mNativeAdView.setVisibility(View.INVISIBLE);
    }
}
