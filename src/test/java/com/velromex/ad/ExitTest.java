/*
 * Checks the exit dialog both ways. Confirming the dialog opened by exitMyGame sends one
 * QuitCallBack message to the game. Cancelling the dialog opened by the back key closes it, sends
 * no message and leaves the activity running.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class ExitTest extends GameTestBase {
    @Test
    public void exitMyGameConfirmedTellsTheGameToQuit() {
        startGame();
        MainActivity.exitMyGame();
        // Draining the main looper lets any work queued by exitMyGame run before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected entry follows unityMessages' object.method(message) form, here with an
        // empty message.
        assertEquals(Collections.singletonList("sdkManager.QuitCallBack()"), unityMessages());
    }

    @Test
    public void theBackKeyAsksAndCancelKeepsTheGame() {
        MainActivity game = startGame();
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertTrue(unityMessages().isEmpty());
        assertTrue(!game.isFinishing());
    }
}
