// Stand-in for Unity's UnityPlayer (the game engine is not rebuilt): each message to the game is
// logged under the tag "Unity" as object.method(message), so the game's side can be read.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity's UnitySendMessage, which calls the method on a scene object, this stub
        // only logs.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
