/*
 * Holds the two callback types. AdBase calls them on the main thread, and a MaterialCallback
 * failure also carries the milliseconds since loading began.
 */
package com.vivo.mobilead.loader;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;

/** Callbacks of the material and logo downloads that AdBase runs. */
public class MaterialLoader {
    public interface MaterialCallback {
        void onLoaded(AdItem ad);

        void onFailed(AdError error, long costTime);
    }

    public interface LogoCallback {
        void onSuccess();

        void onFailed(AdError error);
    }
}
