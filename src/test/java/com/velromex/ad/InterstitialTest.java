/*
 * Drives the interstitial ad from start to finish through MainActivity's static calls under
 * Robolectric. It reads what happened from log lines tagged Constants.TAG and from the dialog that
 * Robolectric records. The first test expects one full cycle: the ad becomes ready, its image is
 * on disk, its texts fill the dialog, a click opens the ad's link and a press on the first child
 * closes it. The second test uses an empty inventory and expects exactly one failure line.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.util.CacheFileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

public class InterstitialTest extends GameTestBase {
    @Test
    public void showInterAdShowsTheCachedAdAndReportsItsEvents() throws Exception {
        MainActivity game = startGame();
        MainActivity.showInterAd();
        // Showing happens later on the looper, so the test waits for the onAdShow line before
        // touching the dialog. By then the onAdReady line must already be logged.
        idleUntil(() -> logs(Constants.TAG).contains("onAdShow"));
        assertTrue(logs(Constants.TAG).contains("onAdReady"));
        // The image URL is built the same way AdServer resolves an image name beside the default
        // inventory. CacheFileUtil must map that URL to a file that already exists when the ad
        // shows.
        String image = new File("stubs/ad.png").getAbsoluteFile().toURI().toString();
        assertTrue(new File(CacheFileUtil.getCachedFilePath(image)).isFile());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The dialog's content holds one root, and the test reads its children by position: 0
        // closes, 1 is the clickable ad area, and 2 and 3 hold the ad's two texts.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals("星际农场：种出你", ((TextView) root.getChildAt(2)).getText().toString());
        assertEquals("免费下载，开局即送十连抽与限定", ((TextView) root.getChildAt(3)).getText().toString());

        root.getChildAt(1).performClick();
        assertTrue(logs(Constants.TAG).contains("onAdClick"));
        // Robolectric records the activity start on the game activity instead of launching it, so
        // the link can be read back as the intent's data.
        Intent link = shadowOf(game).getNextStartedActivity();
        assertEquals("https://example.com/farm", link.getDataString());

        root.getChildAt(0).performClick();
        idleUntil(() -> logs(Constants.TAG).contains("onAdClosed"));
    }

    @Test
    public void noAdForThePositionFailsOnce() throws Exception {
        useInventory("{}");
        startGame();
        MainActivity.showInterAd();
        // The wait stops at the first line starting with 插屏. The sleep and one more idle pass give
        // a second report time to arrive, so a duplicate would make the count 2.
        idleUntil(() -> logs(Constants.TAG).stream().anyMatch(m -> m.startsWith("插屏")));
        Thread.sleep(100);
        idleUntil(() -> true);
        assertEquals(1, logs(Constants.TAG).stream().filter(m -> m.startsWith("插屏")).count());
    }
}
