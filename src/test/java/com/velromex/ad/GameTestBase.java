/*
 * Base class for game tests. startGame follows the real launch chain, permission activity to
 * splash to MainActivity, using the intent each stage starts. Helpers find views by id name and
 * read log messages by tag, including what the game received. useInventory swaps the ad server's
 * inventory for one test, and the After hook restores the default.
 */
package com.velromex.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game as a user does and waits for the SDKs' answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Runs after each test so the next test uses the default inventory file.
     */
    @After
    public void useDefaultInventory() {
        System.clearProperty("vivo.ad.inventory");
    }

    /** Launches with both permissions granted and follows the app to the game screen. */
    protected static MainActivity startGame() {
        // Granted before the permission activity is created, so it finds both permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity launcher = Robolectric.buildActivity(RequestPermissionsActivity.class).setup().get();
        // Each stage is built from the intent its predecessor started, so a broken hand-off leaves
        // that intent null and the chain fails.
        Activity splash = Robolectric.buildActivity(CustomSplashActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Lets the ad server stand-in serve this inventory instead of stubs/ad-inventory.json. */
    protected static void useInventory(String json) throws Exception {
        // deleteOnExit removes the temporary file when the test JVM ends.
        File file = File.createTempFile("inventory", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("vivo.ad.inventory", file.getPath());
    }

    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of draining the main looper and sleeping 10 ms, about five seconds.
        // The final assert fails with "timed out" if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every log call made during the test, so this returns all messages for
        // the tag in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static View view(Activity activity, String name) {
        // Resolves the id name through getIdentifier. An unknown name gives 0, and findViewById
        // then returns null.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    protected static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    /** What the game heard, as object.method(message). */
    protected static List<String> unityMessages() {
        return logs("Unity");
    }
}
