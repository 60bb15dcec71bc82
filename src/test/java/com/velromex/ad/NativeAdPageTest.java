/*
 * Tests the native ad page that MainActivity.showNativeAd launches. openPage starts the game, asks
 * for the native ad, runs the main looper so the start request is recorded, then builds
 * NativeAdActivity from the recorded intent. The tests read views by resource name through
 * base-class helpers. They swap the inventory to steer the install button, or point
 * Constants.NATIVE_ID at an unknown position to check the fallback to the interstitial.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NativeAdPageTest extends GameTestBase {
    /**
     * One app ad (adType 2) under the native position id; %d fills appStatus, so
     * String.format(APP_AD, 1) gives "appStatus": 1.
     */
    private static final String APP_AD = "{\"5e0a9c3d7b2f4e18a6c4d1b9f2e7a035\": [{\"adType\": 2, \"appStatus\": %d}]}";

    private static NativeAdActivity openPage() {
        MainActivity game = startGame();
        MainActivity.showNativeAd(1);
        // The start request only shows up among the started activities after the main looper has
        // been idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(NativeAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NativeAdActivity.class, intent).setup().get();
    }

    private static String installButtonBackground() {
        NativeAdActivity page = openPage();
        // Gives the name of the drawable the button's background was created from, such as
        // bg_install_btn, using the resource id Robolectric stored for it.
        return page.getResources().getResourceEntryName(shadowOf(view(page, "install_btn").getBackground()).getCreatedFromResId());
    }

    @Test
    public void showNativeAdOpensThePageWithTheAd() {
        NativeAdActivity page = openPage();
        assertEquals("原生：消除大师", text(page, "app_title_view"));
        view(page, "bg").performClick();
        assertEquals(1, logs("NativeResponse").stream().filter(m -> m.startsWith("click")).count());
        view(page, "close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theInstallButtonFollowsTheAppStatus() throws Exception {
        useInventory(String.format(APP_AD, 0));
        // Each call starts a fresh game and page, so the second inventory is read anew: appStatus
        // 0 expects bg_install_btn and appStatus 1 expects bg_detail_btn.
        assertEquals("bg_install_btn", installButtonBackground());
        useInventory(String.format(APP_AD, 1));
        assertEquals("bg_detail_btn", installButtonBackground());
    }

    @Test
    public void withoutAnAdThePageAsksForTheInterstitialAndFinishes() throws Exception {
        // With no entry for this id, AdServer serves an empty list. The page is then expected to
        // finish at once and show the interstitial instead.
        Constants.NATIVE_ID = "no-such-position";
        assertTrue(openPage().isFinishing());
        idleUntil(() -> logs(Constants.TAG).contains("onAdShow"));
    }
}
