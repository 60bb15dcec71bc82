// Stand-in for the vivo union SDK (the payment and account service is not rebuilt). pay and payNow
// answer unpaid; only a test's own call to setPaidForTest makes them answer paid. exit shows a
// plain dialog whose two buttons call the exit callback.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class VivoUnionSDK {
    private static boolean paid;

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /**
     * Calls the callback at once, without showing any payment screen, unlike the real SDK, which
     * takes payment through its own payment flow.
     */
    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i("VivoUnionSDK", "pay " + payInfo.productName + " order " + payInfo.transNo + ": " + (paid ? "paid" : "unpaid"));
        callback.onVivoPayResult(payInfo.transNo, paid, paid ? "paid" : "unpaid");
    }

    public static void payNow(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int flag) {
        pay(activity, payInfo, callback);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
