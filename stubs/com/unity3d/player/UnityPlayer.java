package com.unity3d.player;

import android.util.Log;

// Stand-in for the Unity engine: each message to the game's scripts is logged under the tag "Unity".
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here, unlike Unity, which calls the named method on the scripts of the named
        // GameObject and passes it the message.
        Log.d("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
