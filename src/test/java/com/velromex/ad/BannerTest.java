/*
 * Robolectric tests of the banner path through MainActivity's static showBannerAd. With a native
 * ad, the ad's texts show, a tap on bg logs one click and close hides it. Without one, the native
 * view stays hidden, the banner container shows its own text and comes back by itself, and hiding
 * it keeps both views hidden.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class BannerTest extends GameTestBase {
    @Test
    public void showBannerAdShowsTheNativeAdUntilItIsClosed() {
        MainActivity game = startGame();
        MainActivity.showBannerAd(true);
        assertEquals(View.VISIBLE, MainActivity.mNativeAdView.getVisibility());
        assertEquals("原生：消除大师", text(game, "app_title_view"));
        assertEquals("三分钟一局，轻松解压", text(game, "app_desc_view"));
        view(game, "bg").performClick();
        // Counts NativeResponse log lines that start with click, so exactly one click report is
        // expected per tap.
        assertEquals(1, logs("NativeResponse").stream().filter(m -> m.startsWith("click")).count());
        view(game, "close").performClick();
        assertEquals(View.INVISIBLE, MainActivity.mNativeAdView.getVisibility());
    }

    @Test
    public void withoutANativeAdTheBannerShowsAndStaysUntilHidden() throws Exception {
        startGame();
        // Set after startGame, so the game's own setup cannot overwrite it.
        Constants.NATIVE_ID = "no-such-position";
        MainActivity.showBannerAd(false);
        MainActivity.showBannerAd(true);
        assertEquals(View.INVISIBLE, MainActivity.mNativeAdView.getVisibility());
        assertEquals("横幅：今日特价", ((TextView) MainActivity.mBannerContainer.getChildAt(0)).getText().toString());
        // the refresh timer shows the container again
        idleUntil(() -> MainActivity.mBannerContainer.getVisibility() == View.VISIBLE);

        MainActivity.showBannerAd(false);
        // Waits in real time, then drains the main looper once, so anything posted by background
        // threads in the meantime runs before the checks.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, MainActivity.mBannerContainer.getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.mNativeAdView.getVisibility());
    }
}
