/*
 * Manages one binder link to a peer process for text messages, key/value notices and shared-memory
 * data streams. The local stub returned by getBinder receives the peer's calls, while attachBinder
 * stores the peer's interface as messenger for outgoing calls. A write stream created here is kept
 * in writeStreams and announced to the peer through transferFile. A transferFile arriving from the
 * peer creates a DataStreamReader in readStreams, which is removed through onClosed. Outgoing
 * calls skip the remote call or report error code 3 while messenger is null, so attachBinder must
 * come first.
 */
package gsdk.impl.account;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.concurrent.ConcurrentHashMap;

public class StreamManager implements DataStreamReader.StreamCloseListener {

    /**
     * Keyed by stream name; concurrent maps allow removal while closeAllStreams iterates them.
     */
    private ConcurrentHashMap<String, SharedMemoryStream> writeStreams = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, DataStreamReader> readStreams = new ConcurrentHashMap<>();

    private ByteMsgInterface messenger;

    /**
     * Receives key/value notices from the peer; it is set separately from streamCallback, through
     * setCallback.
     */
    private PairCallback callback;

    private StreamCallback streamCallback;

    public interface StreamCallback {

        void onStreamAdded(String name);

        void onMessage(String endpoint, String identity, String message);

        void onError(int code, String message);

    }

    private ByteMsgInterface.Stub messengerStub = new ByteMsgInterface.Stub() {

        @Override
        public void sendMessage(String endpoint, String identity, String message) throws RemoteException {
            onStreamMessage(endpoint, identity, message);
        }

        @Override
        public void transferFile(String name, int size, ParcelFileDescriptor descriptor, LockInterface lock) throws RemoteException {
            addReadStream(name, size, descriptor, lock);
        }

        @Override
        public void sendNotice(String key, String value) throws RemoteException {
            if (callback != null) {
                callback.onPair(key, value);
            }
        }
    };

    public IBinder getBinder() {
        return messengerStub.asBinder();
    }

    /**
     * On binder death only the streams are closed; messenger and streamCallback stay set until
     * release().
     */
    public void attachBinder(IBinder binder) {
        messenger = ByteMsgInterface.Stub.asInterface(binder);
        new BinderDeathMonitor(binder, new BinderDeathMonitor.DeathListener() {
            @Override
            public void onBinderDied() {
                MsgLog.error("msg binder died.");
                reset();
            }
        });
    }

    public void setStreamCallback(StreamCallback callback) {
        streamCallback = callback;
    }

    private void onStreamMessage(String endpoint, String identity, String message) {
        if (streamCallback != null) {
            streamCallback.onMessage(endpoint, identity, message);
        }
    }

    public void release() {
        closeAllStreams();
        streamCallback = null;
        messenger = null;
    }

    private void closeAllStreams() {
        // closeStream removes each key during the iteration, which the ConcurrentHashMap key view
        // tolerates.
        for (String key : writeStreams.keySet()) {
            closeStream(key, true);
        }
        // The map is cleared afterwards whether or not each close reaches onClosed.
        for (DataStreamReader stream : readStreams.values()) {
            stream.close();
        }
        readStreams.clear();
    }

    // for write stream
    public String createStream(int capacity) {
        final SharedMemoryStream stream = new SharedMemoryStream(capacity);
        final String streamId = stream.getName();
        final ParcelFileDescriptor descriptor = stream.getDescriptor();
        final LockInterface flowControl = stream.getFlowControl();
        // The stream is registered before the transfer and kept even if messenger is null or the
        // transfer throws, so the returned id still works with writeStream locally.
        writeStreams.put(streamId, stream);
        MsgLog.debug("createDataStream:streamId=" + streamId + ", capacity=" + capacity);

        if (messenger != null) {
            try {
                messenger.transferFile(streamId, capacity, descriptor, flowControl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return streamId;
    }

    // for write stream
    public int writeStream(String streamId, byte[] buffer, int offset, int length) {
        SharedMemoryStream stream = writeStreams.get(streamId);
        if (stream != null) {
            // Returns whatever the stream's write returns; -1 marks an unknown or already closed
            // id.
            return stream.write(buffer, offset, length);
        }
        return -1;
    }

    // for write stream
    public void closeStream(String streamId, boolean notify) {
        SharedMemoryStream stream = writeStreams.remove(streamId);
        if (stream != null) {
            stream.shutdown(notify);
        }
    }

    // for read stream
    public void attachDataListener(String streamId, DataListener listener) {
        DataStreamReader read = readStreams.get(streamId);
        if (read != null) {
            read.setCallback(listener);
        }
    }

    // for read stream
    private void addReadStream(String name, int size, ParcelFileDescriptor descriptor, LockInterface lock) {
        MsgLog.debug("onDataStreamAdd, streamId:" + name + ", capacity:" + size);
        DataStreamReader read = new DataStreamReader(name, size, descriptor, lock);
        // The close listener is set and the reader stored before start(), and onStreamAdded fires
        // first, so the callback can attach a DataListener by name before reading begins.
        read.setCloseListener(this);
        readStreams.put(name, read);
        if (streamCallback != null) {
            streamCallback.onStreamAdded(name);
        }
        read.start();
    }


    // for txt message
    public int sendEndpointMessage(Constants.Source local, Constants.Source remote, String message) {
        // Source values are compared by reference. For example, local == remote reports error 3
        // "can't send message to self." and returns -1, while a successful call returns 0.
        if (messenger != null && local != remote) {
            try {
                messenger.sendMessage(local.value, remote.value, message);
                return 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                if (streamCallback != null) {
                    streamCallback.onError(3, e.getMessage());
                }
            }
        } else {
            if (streamCallback != null) {
                String error = messenger == null ? "messenger null" : "can't send message to self.";
                streamCallback.onError(3, error);
            }
        }
        return -1;
    }

    @Override
    public void onClosed(String streamId) {
        readStreams.remove(streamId);
    }

    // for pair message
    public void sendStringMessage(String key, String value) {
        try {
            // With a null messenger the notice is dropped silently; only a RemoteException reaches
            // streamCallback, as error 3.
            if (messenger != null) {
                messenger.sendNotice(key, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (streamCallback != null) {
                streamCallback.onError(3, "messenger null");
            }
        }
    }

    private void reset() {
        closeAllStreams();
    }

    public void setCallback(PairCallback callback) {
        this.callback = callback;
    }
}
