// Stand-in for the Unity engine, which is not rebuilt here: a message sent to Unity is printed.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Prints the message, where Unity's UnitySendMessage calls the named method on the named
        // GameObject.
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
