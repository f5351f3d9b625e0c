package gsdk.impl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud-game messaging through AccountFacade as the message manager uses it: without a cloud
 * phone the message SDK declines, the game falls back to the cloud host's message service, sends
 * a message to the host and gets the host's answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMessagingTest {

    /** The cloud host's message service: acknowledges nothing itself, answers each text with "echo:" text. */
    private static final class CloudHost extends ConnectInterface.Stub {
        final List<String> received = new ArrayList<>();
        ByteMsgInterface game;
        final ByteMsgInterface.Stub host = new ByteMsgInterface.Stub() {
            @Override
            public void sendMessage(String src, String dst, String content) throws RemoteException {
                received.add(src + ">" + dst + ":" + content);
                MessageInfo<ByteMessage> in = GsonUtils.fromJson(content, new com.google.gson.reflect.TypeToken<MessageInfo<ByteMessage>>() {
                }.getType());
                if (in.getType() == 0) {
                    MessageInfo<ByteMessage> out = new MessageInfo<>(0);
                    out.setUserId("host");
                    ByteMessage answer = new ByteMessage();
                    answer.text = "echo:" + in.getMessage().text;
                    out.setMessage(answer);
                    game.sendMessage("client", "game", GsonUtils.toJson(out));
                }
            }

            @Override
            public void sendNotice(String event, String info) {
            }

            @Override
            public void transferFile(String id, int code, ParcelFileDescriptor fd, LockInterface lock) {
            }
        };

        @Override
        public IBinder connect(String packageName, String accessToken, String clientInfo, IBinder callback) {
            game = ByteMsgInterface.Stub.asInterface(callback);
            return host.asBinder();
        }

        @Override
        public void dispatch(String message) {
            received.add("dispatch");
        }
    }

    private static final class Events implements InitCallback2 {
        final List<String> events = new ArrayList<>();

        @Override
        public void onInitSuccess() {
            events.add("ready");
        }

        @Override
        public void onNotCloudRuntime() {
            events.add("not-cloud");
        }

        @Override
        public void onFailed(int error, String errorMsg) {
            events.add("failed:" + error);
        }

        @Override
        public void onSendResult(int resultCode, String requestId, String extraInfo) {
            events.add("sent:" + resultCode);
        }

        @Override
        public void onReceive(String channelInfo, Message2 message) {
            events.add("receive:" + message.content);
        }
    }

    @Test
    public void messageGoesToTheCloudHostAndItsAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.cloudplay.host", "com.cloudplay.host.ByteMsgService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter("com.bytedance.cloudplay.message.bytemsgsservice"));
        CloudHost host = new CloudHost();
        shadowOf(app).setComponentNameAndServiceForBindService(component, host);

        Events events = new Events();
        AccountFacade.getInstance().init(app, "app-key", events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready]", events.events.toString());
        assertTrue(AccountFacade.getInstance().isReady());

        Message2 sent = AccountFacade.getInstance().getChannel("{\"pay\":6}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"pay\":6}", sent.content);
        assertTrue(host.received.get(0).startsWith("game>client:"));
        assertTrue(events.events.contains("receive:echo:{\"pay\":6}"));
        // the game acknowledged the host's message
        assertTrue(host.received.get(1).contains("\"type\":1"));

        AccountFacade.getInstance().stop();
        assertEquals("dispatch", host.received.get(host.received.size() - 1));
    }
}
