/*
 * Exit dialog callback: confirming sends QuitCallBack to the Unity object sdkManager so the game
 * can quit, and cancelling does nothing.
 */
package com.velromex.ad;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoExitCallback;

// 退出回调
final class ExitCallback implements VivoExitCallback {
    @Override
    public void onExitConfirm() {
        // 通知游戏退出
        UnityPlayer.UnitySendMessage("sdkManager","QuitCallBack", "");
    }

    @Override
    public void onExitCancel() {
    }
}
