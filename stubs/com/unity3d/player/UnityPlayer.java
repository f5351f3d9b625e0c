// Stand-in for Unity's player (com.unity3d.player.UnityPlayer): the view the engine draws into.
// UnitySendMessage records and prints each message the Java side sends to the game, so a run can
// read what the SDK told the engine.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private static final List<String[]> sentMessages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, method, message});
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }

    /** Each message sent so far as {gameObject, method, message}. */
    public static List<String[]> sentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }
}
