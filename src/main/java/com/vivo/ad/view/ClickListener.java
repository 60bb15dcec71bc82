/*
 * Receives a tapped view with its area number, its click type and whether the tap means a
 * download.
 */
package com.vivo.ad.view;

import android.view.View;

public interface ClickListener {
    void onClick(View v, int clickArea, int clickType, boolean isDownload);
}
