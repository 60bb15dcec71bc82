/*
 * A plain Button subclass. InterstitialDialog uses it for the download control, the only click
 * area that reports isDownload true.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.Button;

/** The ad's action button, told apart from the other click areas. */
public class AdClickableView extends Button {
    public AdClickableView(Context context) {
        super(context);
    }
}
