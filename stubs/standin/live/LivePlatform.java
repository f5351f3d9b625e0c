// Stand-in for the live-streaming platform's app on the device: it signs the player in and grants
// the game access (an authorization code for the role), and opens a room from its scheme. Here the
// player always agrees; a room opens when its scheme is the platform's, and the last room opened
// is kept so a run can see it.
package standin.live;

import android.app.Activity;

public final class LivePlatform {
    public static final String SCHEME = "liveplatform://room/";

    private static String sOpenedRoom;

    private LivePlatform() {
    }

    /** The authorization code the platform hands the game for this role. */
    public static String authorize(Activity activity, String roleId, int serverId) {
        return "auth-" + serverId + "-" + roleId;
    }

    /** Opens a room by its scheme; false when the scheme is not one of the platform's rooms. */
    public static synchronized boolean openRoom(Activity activity, String scheme) {
        if (scheme == null || !scheme.startsWith(SCHEME) || scheme.length() == SCHEME.length()) {
            return false;
        }
        sOpenedRoom = scheme.substring(SCHEME.length());
        return true;
    }

    public static synchronized String openedRoom() {
        return sOpenedRoom;
    }
}
