/*
 * Walks every call the game makes in one Robolectric run and prints one line per call. The calls
 * run in a fixed order, and each one waits, by idling the looper or by polling, until its effect
 * is visible. Only then does report print what was shown and the game messages that arrived since
 * the last line. texts and visibility turn views into printable text.
 */
package com.velromex.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velromex.server.OrderServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the app as a user does (order server stand-in on, both permissions granted), then plays
 * the Unity game's part: calls each static method the game calls and prints what it ends in.
 * Run it with: mvn -q test -Dtest=StartExample
 */
public class StartExample extends GameTestBase {
    /**
     * Counts the unityMessages() entries already printed. report prints the entries from this
     * index on, then moves the index to the end.
     */
    private int heard;

    @Test
    public void run() throws Exception {
        // The order server has to be up before doPay runs later in the run, and it is stopped at
        // the end to free its port.
        HttpServer orderServer = OrderServer.start(new URL(Constants.ORDER_URL).getPort());
        MainActivity game = startGame();
        System.out.println("game screen: " + MainActivity.activity.getClass().getSimpleName());

        MainActivity.showBannerAd(true);
        report("showBannerAd(true)", "native ad " + visibility(MainActivity.mNativeAdView) + ": " + texts(MainActivity.mNativeAdView));
        MainActivity.showBannerAd(false);
        report("showBannerAd(false)", "native ad " + visibility(MainActivity.mNativeAdView)
                + ", banner " + visibility(MainActivity.mBannerContainer));

        MainActivity.showNativeAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The game only records the start request, so the page is built by hand from that recorded
        // intent.
        NativeAdActivity page = Robolectric.buildActivity(NativeAdActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        report("showNativeAd(1)", "NativeAdActivity: " + texts(page.findViewById(android.R.id.content)));

        MainActivity.showInterAd();
        idleUntil(() -> logs(Constants.TAG).contains("onAdShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        report("showInterAd()", "dialog: " + texts(dialog.findViewById(android.R.id.content)) + ", listener hears " + logs(Constants.TAG).stream().filter(m -> m.startsWith("onAd")).collect(Collectors.toList()));
        dialog.dismiss();

        MainActivity.showVideoAd();
        // Waits until the video's outcome reaches the game, that is, until there are more messages
        // than heard. The report line then lists just those messages.
        idleUntil(() -> unityMessages().size() > heard);
        report("showVideoAd()", "");

        MainActivity.doPay();
        // The toast appears only after the order request has been answered, so the code polls
        // instead of idling once.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        report("doPay()", "toast: " + ShadowToast.getTextOfLatestToast());

        MainActivity.exitMyGame();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog exit = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("exitMyGame() -> dialog: " + exit.getMessage() + " -> pressing 退出");
        // The positive button is pressed and the looper idled, so whatever that button posts has
        // run before the last report.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        report("退出", "");
        orderServer.stop(0);
    }

    private void report(String call, String shown) {
        List<String> messages = unityMessages();
        // For example, if heard is 2 and there are now 3 messages, the line ends with
        // messages.subList(2, 3); if there are none new, nothing is appended.
        System.out.println(call + " -> " + shown + (messages.size() > heard ? " game hears " + messages.subList(heard, messages.size()) : ""));
        heard = messages.size();
    }

    private static String visibility(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    /**
     * Collects text depth first: the view's own text, then each child's text in order. A view that
     * is neither a TextView nor a ViewGroup gives an empty list, and the instanceof test in the
     * loop stops such a view before any cast.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
