/*
 * Tests InterstitialAdImpl's event rules by calling its package-visible callbacks directly and
 * recording each listener call as a word in events. Failures are reported through the main looper,
 * so tests idle it before asserting. The rules checked are these: only the first fetch failure is
 * reported until notifyDismissed, a second loadAd after a failed one reports again, and a failure
 * while an ad is queued reports ready. Show and click reports logged under VivoAd.AdBase go out
 * once per item, while every click still reaches the listener.
 */
package com.vivo.ad.interstitial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velromex.ad.GameTestBase;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.interstitial.InterstitialAdParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAdImplTest extends GameTestBase {
    /**
     * Listener calls in arrival order. The assertions compare the whole list, so an extra or
     * missing callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private InterstitialAdImpl ad;

    @Before
    public void createAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new activity and ad are built for each test, so no state from another test carries
        // over.
        ad = new InterstitialAdImpl(activity, new InterstitialAdParams.Builder("any").build(), new InterstitialListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdFailed(AdError error) { events.add("failed"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
        });
    }

    @Test
    public void onlyTheFirstFailureIsReportedUntilDismiss() {
        ad.onFetchFailed(new AdError(1, "first"));
        ad.onFetchFailed(new AdError(2, "second"));
        shadowOf(Looper.getMainLooper()).idle();
        ad.notifyDismissed();
        ad.onFetchFailed(new AdError(3, "after dismiss"));
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: the first failure gives failed, the second is dropped, the dismissal gives
        // close, and the failure after it gives failed again.
        assertEquals(asList("failed", "close", "failed"), events);
    }

    @Test
    public void aLoadAfterAFailedLoadReportsItsOwnFailure() throws Exception {
        useInventory("{}");
        ad.loadAd();
        idleUntil(() -> events.contains("failed"));
        ad.loadAd();
        // Waiting for two events, of whatever kind, leaves it to the assertion to check that the
        // second load also failed.
        idleUntil(() -> events.size() == 2);
        assertEquals(asList("failed", "failed"), events);
    }

    @Test
    public void aFailureWhileAnAdIsQueuedGivesReady() throws Exception {
        String image = new File("stubs/ad.png").getAbsoluteFile().toURI().toString();
        ad.onFetchSuccess(Collections.singletonList(new AdItem(new JSONObject().put("image", image), "r1")));
        idleUntil(() -> events.contains("ready"));
        ad.onFetchFailed(new AdError(1, "later request failed"));
        shadowOf(Looper.getMainLooper()).idle();
        // Because an item is already queued, the later failure comes out as a second ready instead
        // of failed.
        assertEquals(asList("ready", "ready"), events);
    }

    @Test
    public void showAndTheClickEventAreReportedOncePerItem() {
        AdItem item = new AdItem(new JSONObject(), "r1");
        ad.reportShow(item);
        ad.reportShow(item);
        // The listener hears both clicks, but the exposure callback and the SHOW and CLICK log
        // reports each happen only once for this item.
        ad.handleClick(item, 1, 1, false);
        ad.handleClick(item, 1, 1, false);
        assertEquals(asList("exposure", "click", "click"), events);
        assertEquals(1, logs("VivoAd.AdBase").stream().filter(m -> m.startsWith("report SHOW")).count());
        assertEquals(1, logs("VivoAd.AdBase").stream().filter(m -> m.startsWith("report CLICK")).count());
    }
}
