/*
 * Abstracts one connection to a messaging service: connect and disconnect with a Context, send
 * messages tagged with a destination Source, and open, write, close and listen to byte streams
 * identified by string ids.
 */
package gsdk.impl.account;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

import gsdk.impl.account.Constants.Source;

public interface Transport {
    void connect(Context context, String packageName, String accessKey);

    int send(Source dst, MessageInfo<? extends ByteMessage> info);

    void setListener(ConnectionListener listener);

    void disconnect(Context context);

    String createStream(int capacity);

    int sendBytes(String id, byte[] buffer, int offset, int count);

    void closeStream(String streamId);

    void registerListener(String stream, DataListener callback);
}
