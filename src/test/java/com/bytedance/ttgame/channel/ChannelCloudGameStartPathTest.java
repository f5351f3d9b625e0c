package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.bytedance.cloudplay.bussiness.msg.MsgPacket;
import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.elderex.ogame.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gsdk.impl.account.ByteMsgInterface;
import gsdk.impl.account.ConnectInterface;
import gsdk.impl.account.GsonUtils;
import gsdk.impl.account.LockInterface;
import standin.server.StandInServer;

/**
 * The game run on a cloud phone (a cloud host app is installed before the game starts): the SDK
 * finds the cloud runtime once the device is registered, the cloud game login asks the host for an
 * auth code and hands the login's result back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelCloudGameStartPathTest.CloudPhoneApplication.class)
public class ChannelCloudGameStartPathTest {
    /**
     * The cloud host: answers an auth request (10002) with an auth code from the Aligames app
     * (10003), and counts the game's acknowledgements of its messages.
     */
    static final class CloudHost extends ConnectInterface.Stub {
        static final List<MsgPacket> received = new CopyOnWriteArrayList<>();
        static final List<String> acks = new CopyOnWriteArrayList<>();
        ByteMsgInterface game;
        final ByteMsgInterface.Stub host = new ByteMsgInterface.Stub() {
            @Override
            public void sendMessage(String src, String dst, String content) throws RemoteException {
                MessageInfo<ByteMessage> in = GsonUtils.fromJson(content, new com.google.gson.reflect.TypeToken<MessageInfo<ByteMessage>>() {
                }.getType());
                if (in.getType() != 0) {
                    acks.add(src + ">" + dst);
                    return;
                }
                MsgPacket packet = GsonUtils.fromJson(in.getMessage().text, MsgPacket.class);
                received.add(packet);
                if (packet.getCmd() == 10002) {
                    ByteMessage answer = new ByteMessage();
                    answer.text = GsonUtils.toJson(new MsgPacket(10003,
                            CryptUtils.encrypt("{\"code\":0,\"authCode\":\"ac-" + src + "\",\"app_id\":\"3239\"}")));
                    MessageInfo<ByteMessage> out = new MessageInfo<>(0);
                    out.setUserId("host");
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
        }
    }

    /** The game's Application on a phone where the cloud host's message service is installed. */
    public static class CloudPhoneApplication extends GameApplication {
        @Override
        public void onCreate() {
            ComponentName component = new ComponentName("com.cloudplay.host", "com.cloudplay.host.ByteMsgService");
            shadowOf(getPackageManager()).addServiceIfNotPresent(component);
            shadowOf(getPackageManager()).addIntentFilterForService(component,
                    new IntentFilter("com.bytedance.cloudplay.message.bytemsgsservice"));
            shadowOf(this).setComponentNameAndServiceForBindService(component, new CloudHost());
            super.onCreate();
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void cloudLoginAsksTheHostForAnAuthCodeAndTellsItTheResult() throws Exception {
        assertTrue(ChannelInitStartPathTest.await(() -> RocketCn.getInstance().isCloudRuntime()));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserInfoResult> results = new CopyOnWriteArrayList<>();
        List<Boolean> succeeded = new CopyOnWriteArrayList<>();
        RocketCn.getInstance().cloudGameLogin(game, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                succeeded.add(true);
                results.add(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                succeeded.add(false);
                results.add(result);
            }
        });

        assertTrue(ChannelInitStartPathTest.await(() -> CloudHost.received.size() >= 2));
        assertEquals(10002, CloudHost.received.get(0).getCmd());
        // The Aligames channel takes no auth-code login: the game hears the failure, and so does
        // the host.
        assertEquals(List.of(false), succeeded);
        MsgPacket loginResult = CloudHost.received.get(1);
        assertEquals(10004, loginResult.getCmd());
        JSONObject told = new JSONObject(CryptUtils.decrypt(loginResult.getData()));
        assertEquals(results.get(0).gsdkError.getCode(), told.getInt("code"));
        assertFalse(told.getString("msg").isEmpty());
        // the game acknowledged the host's answer
        assertTrue(CloudHost.acks.contains("game>client"));
    }
}
