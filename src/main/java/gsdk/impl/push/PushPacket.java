/*
 * Holds one push packet: header fields, payload and extra bytes, a deadline, the outcome (result
 * or error), and its creation time.
 */
package gsdk.impl.push;

import java.io.IOException;

/**
 * packet of push service
 *
 */
public class PushPacket {
    int type;
    int id;
    int size;
    int flags;

    byte[] data;
    byte[] extra;

    long deadline;

    PushMessage result;

    IOException error;

    long createdAt = System.currentTimeMillis();

    protected PushPacket() {
    }
}
