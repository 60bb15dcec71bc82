/*
 * Checks the two ways the launch permission flow can end. When permissions are granted, startGame
 * gives the activity that MainActivity publishes in its static field, and the native position id
 * is set. When READ_PHONE_STATE is denied, the permission activity shows a toast, opens this app's
 * system settings page and finishes.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends GameTestBase {
    @Test
    public void grantedPermissionsReachTheGameScreen() {
        MainActivity game = startGame();
        assertSame(game, MainActivity.activity);
        assertEquals("5e0a9c3d7b2f4e18a6c4d1b9f2e7a035", Constants.GetCurrentNativeId());
    }

    @Test
    public void aDenialOpensTheSettingsPageAndFinishes() {
        RequestPermissionsActivity launcher = Robolectric.buildActivity(RequestPermissionsActivity.class).setup().get();
        // The result is handed to the activity directly with request code 1024, so no system
        // dialog takes part and only the denial handling runs.
        launcher.onRequestPermissionsResult(1024, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this package, so the page that opens is this app's own detail page,
        // not the general settings list.
        assertEquals("package:com.velromex.ad", settings.getDataString());
        assertTrue(launcher.isFinishing());
    }
}
