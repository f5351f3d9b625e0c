/*
 * A command payload that adds a cmd string, stored under the JSON key "cmd", to ByteMessage;
 * CloudMessageClient sends it as a type-2 message.
 */
package gsdk.impl.account;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.google.gson.annotations.SerializedName;

public class CmdMessage extends ByteMessage {
    @SerializedName("cmd")
    public String cmd;

    public CmdMessage(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "Cmd{" +
                "mid='" + mid + '\'' +
                ", cmd='" + cmd + '\'' +
                ", text='" + text + '\'' +
                ", timeMillis=" + timeMillis +
                '}';
    }
}
