// Stand-in for the RTC voice engine (the voice-chat SDK with its media servers and the device's
// microphone): its rooms live in this process. A client joins a room with a token and hears who
// is there, who comes, who leaves and who mutes; the other players' clients are played by
// remoteJoin/remoteLeave/remoteMute (a test or the example host). No audio is carried.
package standin.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VoiceEngine {
    public static final int ERROR_INVALID_TOKEN = 1;
    public static final int ERROR_ALREADY_IN_ROOM = 2;

    /** What the engine reports to the client that joined. */
    public interface Listener {
        void onJoined(String roomId, String uid, int elapsedMs);

        void onError(int code, String message);

        void onUserJoined(String uid);

        void onUserOffline(String uid);

        void onUserMuteAudio(String uid, boolean mute);

        void onLeft();
    }

    /** Room id -> member uid -> that member's client (null for a remote player). */
    private static final Map<String, Map<String, VoiceEngine>> ROOMS = new HashMap<>();

    private String mRoomId;
    private String mUid;
    private Listener mListener;

    public synchronized void joinRoom(String roomId, String uid, String token, Listener listener) {
        if (token == null || token.isEmpty()) {
            listener.onError(ERROR_INVALID_TOKEN, "token rejected");
            return;
        }
        if (mRoomId != null) {
            listener.onError(ERROR_ALREADY_IN_ROOM, "already in room " + mRoomId);
            return;
        }
        long start = System.nanoTime();
        Map<String, VoiceEngine> members;
        synchronized (ROOMS) {
            members = ROOMS.computeIfAbsent(roomId, r -> new LinkedHashMap<>());
        }
        mRoomId = roomId;
        mUid = uid;
        mListener = listener;
        listener.onJoined(roomId, uid, (int) ((System.nanoTime() - start) / 1000000));
        List<String> present;
        synchronized (ROOMS) {
            present = new ArrayList<>(members.keySet());
            members.put(uid, this);
        }
        for (String other : present) {
            listener.onUserJoined(other);
        }
        broadcast(roomId, uid, client -> client.mListener.onUserJoined(uid));
    }

    public synchronized void leaveRoom() {
        if (mRoomId == null) {
            return;
        }
        String roomId = mRoomId;
        synchronized (ROOMS) {
            ROOMS.get(roomId).remove(mUid);
        }
        broadcast(roomId, mUid, client -> client.mListener.onUserOffline(mUid));
        mRoomId = null;
        mListener.onLeft();
    }

    /** Stops or starts sending this client's microphone; the room hears of it. */
    public void muteLocalAudio(boolean mute) {
        if (mRoomId != null) {
            broadcast(mRoomId, mUid, client -> client.mListener.onUserMuteAudio(mUid, mute));
        }
    }

    /** Who else is in this client's room. */
    public List<String> members() {
        List<String> others = new ArrayList<>();
        if (mRoomId != null) {
            synchronized (ROOMS) {
                others.addAll(ROOMS.get(mRoomId).keySet());
            }
            others.remove(mUid);
        }
        return others;
    }

    public static void remoteJoin(String roomId, String uid) {
        synchronized (ROOMS) {
            ROOMS.computeIfAbsent(roomId, r -> new LinkedHashMap<>()).put(uid, null);
        }
        broadcast(roomId, uid, client -> client.mListener.onUserJoined(uid));
    }

    public static void remoteLeave(String roomId, String uid) {
        synchronized (ROOMS) {
            ROOMS.get(roomId).remove(uid);
        }
        broadcast(roomId, uid, client -> client.mListener.onUserOffline(uid));
    }

    public static void remoteMute(String roomId, String uid, boolean mute) {
        broadcast(roomId, uid, client -> client.mListener.onUserMuteAudio(uid, mute));
    }

    private interface Delivery {
        void to(VoiceEngine client);
    }

    private static void broadcast(String roomId, String from, Delivery delivery) {
        List<VoiceEngine> clients = new ArrayList<>();
        synchronized (ROOMS) {
            Map<String, VoiceEngine> members = ROOMS.get(roomId);
            if (members != null) {
                for (Map.Entry<String, VoiceEngine> member : members.entrySet()) {
                    if (member.getValue() != null && !member.getKey().equals(from)) {
                        clients.add(member.getValue());
                    }
                }
            }
        }
        for (VoiceEngine client : clients) {
            delivery.to(client);
        }
    }
}
