package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.common.impl.R;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.channel.pay.ChannelPayStartPathTest.Results;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil;
import com.elderex.ogame.GameApplication;
import com.ss.android.common.lib.AppLogNewUtils;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gsdk.library.wrapper_jsbridge.BridgeDelegate;
import gsdk.library.wrapper_jsbridge.JsBridgeManager;
import standin.server.ModulesRoutes;
import standin.server.StandInServer;

/**
 * The account jobs from the program's start (GameApplication, the main activity, RocketCn): login
 * through the Aligames channel's sign-in stand-in and the server-side verify, logout, real-name
 * verify and the anti-addiction heartbeat, against the stand-in server; the page's logout call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class AccountServiceStartPathTest {
    private Application app;
    private Activity activity;
    private IAccountService account;
    private IGameSdkConfigService config;
    private static boolean homeStarted;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        account = ModuleManager.INSTANCE.getService(IAccountService.class);
        // The app's start (GameApplication) runs the SDK init, the account service's with the
        // channel among it; the device is registered once the launch is logged.
        for (int i = 0; i < 200 && !launchLogged(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the SDK's launch was not logged", launchLogged());
        if (!homeStarted) {
            // The main activity's creation runs the channel's home init, which registers the
            // channel SDK's event receivers for the life of the process: once.
            homeStarted = true;
            activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        } else {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
    }

    private static void forgetLastTap() throws Exception {
        // Two calls within half a second count as one tap. Robolectric restarts the clock for
        // each test but keeps statics, so the last tap of an earlier test is forgotten first.
        Field lastTap = AntiShakeUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    private UserInfoResult login() throws Exception {
        forgetLastTap();
        Results<UserInfoResult> login = new Results<>();
        RocketCn.getInstance().login(activity, login);
        return login.take(true);
    }

    @Test
    public void loginVerifiesTheChannelUserWithTheServerAndLogoutEndsTheSession() throws Exception {
        UserInfoResult user = login();
        assertEquals(0, user.gsdkError.getCode());
        String token = user.data.getToken();
        assertEquals(token, config.getAccessToken());
        assertTrue(account.isLogin());
        assertTrue(config.getUniqueId().matches("\\d+"));
        assertEquals("aligames", user.data.getExtraData().getChannelId());
        // The cloud config of the channel names the identity type the account is verified with.
        assertEquals(1, user.data.getExtraData().getIdentityType());
        // The cloud game's pay message takes the same user's token.
        assertEquals(token, ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo().getToken());

        Results<UserInfoResult> logout = new Results<>();
        RocketCn.getInstance().logout(activity, logout);
        assertEquals(0, logout.take(true).gsdkError.getCode());
        assertFalse(account.isLogin());
        assertNull(ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo());

        // The session is gone on the server too: a second logout is refused there.
        Results<UserInfoResult> again = new Results<>();
        RocketCn.getInstance().logout(activity, again);
        assertEquals(-1006, again.take(false).gsdkError.getExtraErrorCode());
    }

    @Test
    public void loginAndLogoutWithoutAnActivityFailAtOnce() throws Exception {
        // The channel SDK refuses both calls when there is no activity, and sends no event.
        forgetLastTap();
        Results<UserInfoResult> login = new Results<>();
        RocketCn.getInstance().login(null, login);
        login.take(false);

        // The account's logout goes on without the channel's answer; the channel itself answers.
        int[] logout = {-1};
        ((AccountService) account).getChannel().logout(null, (code, data) -> logout[0] = code);
        assertEquals(1, logout[0]);
    }

    @Test
    public void realNameVerifyChecksTheIdentityNumberAndAMinorIsToldTheTimeLeft() throws Exception {
        login();
        Results<UserInfoResult> wrong = new Results<>();
        // The last character is not the check character of the first 17.
        RocketCn.getInstance().secondRealNameVerify(activity, "张三", "110105201501011238", wrong);
        assertEquals(-1202, wrong.take(false).gsdkError.getExtraErrorCode());
        assertFalse(config.getsIsVerify());

        Results<UserInfoResult> right = new Results<>();
        RocketCn.getInstance().secondRealNameVerify(activity, "张三", "110105201501011239", right);
        assertEquals(0, right.take(true).gsdkError.getCode());
        assertTrue(config.getsIsVerify());

        // Born in 2015: a minor, who may play an hour a day. The next login's first heartbeat
        // tells the time left; with alerts off the listener hears it at once.
        IAntiAddictionService antiAddiction = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
        antiAddiction.setEnableAlert(false);
        BlockingQueue<AntiAddictionStatus> statuses = new LinkedBlockingQueue<>();
        antiAddiction.setStatusChangedListener(statuses::add);
        Results<UserInfoResult> logout = new Results<>();
        RocketCn.getInstance().logout(activity, logout);
        logout.take(true);
        login();
        AntiAddictionStatus status = poll(statuses, 20);
        assertNotNull("no anti-addiction status", status);
        assertEquals(1, status.getCode());
        assertTrue(status.getMessage(), status.getMessage().contains("还剩 60 分钟"));
        antiAddiction.stop();

        // With alerts on, the player sees the status first; the listener hears of it once the
        // notice is acknowledged.
        antiAddiction.setEnableAlert(true);
        antiAddiction.getLatestStatus(activity, statuses::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(statuses.poll());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(status.getMessage(), ((TextView) notice.findViewById(R.id.gsdk_base_dialog_message)).getText().toString());
        notice.findViewById(R.id.gsdk_base_dialog_button).performClick();
        assertEquals(status.getMessage(), statuses.poll().getMessage());
    }

    @Test
    public void loginCodeFromAnotherScreenGivesItsAccountASessionOnce() throws Exception {
        login();
        String openId = config.getUniqueId();
        String code = ModulesRoutes.issueLoginCode(openId);
        IRocketCnApi api = ModuleManager.INSTANCE.getService(IRocketCnApi.class);
        Results<ExchangeTokenResponse> exchange = new Results<>();
        api.setLoginCode(code, exchange);
        ExchangeTokenResponse session = exchange.take(true);
        assertEquals(openId, session.data.sdkOpenId);
        assertEquals(session.data.accessToken, config.getAccessToken());

        Results<ExchangeTokenResponse> again = new Results<>();
        api.setLoginCode(code, again);
        assertEquals(-1020, again.take(false).code);
        assertTrue(android.text.TextUtils.isEmpty(config.getAccessToken()));
    }

    @Test
    public void protocolAddressesComeFromTheCloudConfigOfTheChannel() throws Exception {
        Results<ProtocolAddressData> urls = new Results<>();
        RocketCn.getInstance().protocolAddress(activity, urls);
        ProtocolAddressData data = urls.take(true);
        assertTrue(data.userAgreementUrl, data.userAgreementUrl.endsWith("/gsdk/protocol/user?channel=aligames"));
        assertTrue(data.privacyPolicy, data.privacyPolicy.endsWith("/gsdk/protocol/privacy?channel=aligames"));
    }

    @Test
    public void loginFormsTheChannelDoesNotOfferFail() throws Exception {
        Results<UserInfoResult> phone = new Results<>();
        RocketCn.getInstance().loginPhoneWithCode(activity, "13800000000", "1234", phone);
        assertEquals(-103, phone.take(false).gsdkError.getCode());
        Results<UserInfoResult> visitor = new Results<>();
        RocketCn.getInstance().loginVistor(activity, visitor);
        assertEquals(IChannel.CODE_NOT_SUPPORTED, visitor.take(false).gsdkError.getCode());
        Results<UserInfoResult> authCode = new Results<>();
        RocketCn.getInstance().loginWithAuthCode(activity, 1, "c1", authCode);
        assertEquals(-103, authCode.take(false).gsdkError.getCode());
        Results<PeerNetworkUserInfoResult> poorNetwork = new Results<>();
        RocketCn.getInstance().autoLoginWithPoorNetwork(activity, poorNetwork);
        assertEquals("", poorNetwork.take(false).sdkOpenId);
        Results<String> code = new Results<>();
        RocketCn.getInstance().getAuthCode(activity, 1, code);
        assertEquals(IChannel.MSG_NOT_SUPPORTED, code.take(false));
        Results<UserInfoResult> switched = new Results<>();
        RocketCn.getInstance().switchLogin(activity, switched);
        assertEquals(-103, switched.take(false).gsdkError.getCode());
        BlockingQueue<Object> qrCode = new LinkedBlockingQueue<>();
        RocketCn.getInstance().authQRCodeLogin(activity, "ogame://scan-login?ticket=t-42", new IQRCodeLoginCallback() {
            @Override
            public void authorizeSuccess(int status) {
                qrCode.add(status);
            }

            @Override
            public void authorizeFailed(GSDKError error) {
                qrCode.add(error);
            }
        });
        assertEquals(IChannel.CODE_NOT_SUPPORTED, ((GSDKError) poll(qrCode, 20)).getCode());
        assertFalse(account.isLogin());
    }

    @Test
    public void phoneCodeAndPasswordTheChannelDoesNotOfferFail() throws Exception {
        RocketCn.getInstance().sendcode(activity, "13800000000");
        Results<Boolean> hasPassword = new Results<>();
        RocketCn.getInstance().checkPhoneHasPassword(activity, "13800000000", hasPassword);
        assertFalse(hasPassword.take(false));
        Results<Boolean> set = new Results<>();
        RocketCn.getInstance().setCurrentPhonePassword(activity, "pw123456", set);
        assertFalse(set.take(false));
        Results<Boolean> reset = new Results<>();
        RocketCn.getInstance().resetCurrentPhonePassword(activity, "pw123456", "1234", reset);
        assertFalse(reset.take(false));
    }

    @Test
    public void userCentrePanelsAndBindChecksTheChannelDoesNotOfferAnswerNo() throws Exception {
        forgetLastTap();
        assertEquals(IChannel.CODE_NOT_SUPPORTED, RocketCn.getInstance().openUserCenter(activity, new Results<>()));
        forgetLastTap();
        assertEquals(IChannel.CODE_NOT_SUPPORTED, RocketCn.getInstance().openAccountManagementPanel(activity, new Results<>()));
        forgetLastTap();
        assertEquals(IChannel.CODE_NOT_SUPPORTED, RocketCn.getInstance().openBindMobilePanel(activity, new Results<>()));
        assertFalse(RocketCn.getInstance().isCurrentAccountBindPhone() || RocketCn.getInstance().isCurrentAccountBindTT()
                || RocketCn.getInstance().isCurrentAccountBindDY() || RocketCn.getInstance().checkHasBindHuoShan()
                || RocketCn.getInstance().checkHasBindXiGua() || RocketCn.getInstance().checkHasBindTapTap());
    }

    @Test
    public void channelUpgradeTheChannelDoesNotOfferIsNotUsed() throws Exception {
        Results<Boolean> upgrade = new Results<>();
        ModuleManager.INSTANCE.getService(IRocketCnApi.class).checkIsNeedChannelUpgrade(activity, upgrade);
        assertFalse(upgrade.take(false));
    }

    @Test
    public void realNameWithAndWithoutUiAndWithDouyinTheChannelDoesNotOfferFail() throws Exception {
        forgetLastTap();
        Results<UserInfoResult> withUi = new Results<>();
        RocketCn.getInstance().realNameVerify(activity, 0, withUi);
        UserInfoResult ui = withUi.take(false);
        // Type 0 reports the identity type the cloud config of the channel names.
        assertEquals(1, ui.data.getExtraData().getIdentityType());
        assertFalse(ui.data.getExtraData().isVerified());
        Results<UserInfoResult> withoutUi = new Results<>();
        RocketCn.getInstance().realNameVerifyNoUI("张三", "110105201501011239", withoutUi);
        withoutUi.take(false);
        Results<DyRealNameInfo> douyin = new Results<>();
        RocketCn.getInstance().canSupportRealNameWithDouyin(activity, douyin);
        assertEquals(IChannel.CODE_NOT_SUPPORTED, douyin.take(false).gsdkError.getCode());
        Results<UserInfoResult> withDouyin = new Results<>();
        RocketCn.getInstance().realNameWithDouyin(activity, "dy1", "ticket", withDouyin);
        withDouyin.take(false);
        assertFalse(config.getsIsVerify());
    }

    @Test
    public void roleReportsAndGeneralActionsReachTheChannelAsJson() throws Exception {
        List<String> calls = new ArrayList<>();
        JSONObject action = new JSONObject().put("action", "open_forum");
        withChannel(calls, null, () -> {
            CpUploadInfo role = new CpUploadInfo.Builder().setRoleid("r9").setRolelevel("12").setServerId("s3").build();
            RocketCn.getInstance().enterGame(activity, role);
            RocketCn.getInstance().createNewRole(activity, role);
            RocketCn.getInstance().roleLevelUp(activity, role);
            RocketCn.getInstance().roleExit(activity, role);
            RocketCn.getInstance().channelGeneralAction(action);
        });
        String json = "{\"roleid\":\"r9\",\"rolelevel\":\"12\",\"serverId\":\"s3\"}";
        assertEquals(Arrays.asList("enterGame " + json, "createNewRole " + json, "roleLevelUp " + json, "roleExit " + json,
                "generalAction {\"action\":\"open_forum\"}"), calls);
    }

    @Test
    public void roleReportOfTheGameKeepsEachItemOfItsListsAndItsPartyRoleName() throws Exception {
        List<String> calls = new ArrayList<>();
        JSONObject role = new JSONObject().put("roleid", "r9").put("roleids", new JSONArray().put(100).put(200))
                .put("partyname", "p1").put("partyrolename", "leader");
        withChannel(calls, null, () -> {
            try {
                GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, new JSONObject().put("native_sdk_ver", 3)
                        .put("source", 1).put("type", 0).put("target", "requestEnterGameUpload").put("identify", 1)
                        .put("param", new JSONObject().put("cpUploadInfo", role)).toString());
                for (int i = 0; i < 100 && calls.isEmpty(); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("\"roleids\":[\"100\",\"200\"]"));
        assertTrue(calls.get(0), calls.get(0).contains("\"partyname\":\"p1\""));
        assertTrue(calls.get(0), calls.get(0).contains("\"partyrolename\":\"leader\""));
    }

    @Test
    public void friendChainAnswersOfAChannelThatOffersItReachTheGame() throws Exception {
        String answer = "{\"code\":0,\"message\":\"ok\",\"has_permission\":true,\"data\":{\"friends\":2}}";
        Results<ChainPermissionResult> permission = new Results<>();
        Results<FriendChainInfoResult> info = new Results<>();
        withChannel(new ArrayList<>(), answer, () -> {
            RocketCn.getInstance().hasOpenFriendChainPermission(1, permission);
            ModuleManager.INSTANCE.getService(IRocketCnApi.class).showFriendChainInfo(1, true, info);
        });
        assertTrue(permission.take(true).hasPermission);
        assertEquals(2, info.take(true).data.getInt("friends"));
    }

    /**
     * Runs the calls with the program's channel standing behind one that records what it is
     * handed and answers the calls taking a callback with the given text (null: the channel's own).
     */
    private void withChannel(List<String> calls, String answer, Runnable run) {
        AccountService service = (AccountService) account;
        IChannel channel = service.getChannel();
        service.setRealChannel((IChannel) Proxy.newProxyInstance(IChannel.class.getClassLoader(), new Class<?>[]{IChannel.class},
                (proxy, method, args) -> {
                    Object last = args == null ? null : args[args.length - 1];
                    calls.add(method.getName() + " " + last);
                    if (answer != null && last instanceof IChannelCallback) {
                        ((IChannelCallback<String>) last).onResult(0, answer);
                        return null;
                    }
                    return method.invoke(channel, args);
                }));
        try {
            run.run();
        } finally {
            service.setRealChannel(channel);
        }
    }

    @Test
    public void realNameVerifyWithoutALoginOnlyTellsThePlayerToLogIn() throws Exception {
        if (account.isLogin()) {
            Results<UserInfoResult> logout = new Results<>();
            RocketCn.getInstance().logout(activity, logout);
            logout.take(true);
        }
        int before = StandInServer.received().size();
        RocketCn.getInstance().secondRealNameVerify(activity, "张三", "110105201501011239", new Results<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.bytedance.ttgame.account.R.string.gsdk_account_not_login), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/gsdk/account/real_name_verify", before));
    }

    @Test
    public void exitAsksTheChannelAndThenTheGameQuits() {
        boolean[] quit = {false};
        RocketCn.getInstance().exit(activity, new IExitCallback() {
            @Override
            public void onExit() {
                quit[0] = true;
            }

            @Override
            public void noExitDialog() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quit[0]);
    }

    @Test
    public void pageLogoutMarksTheAccountLoggedOff() throws Exception {
        // The web view boot task registers the JS bridge modules, the account module among them.
        ((WebViewService) ModuleManager.INSTANCE.getService(IWebViewService.class)).initBridge();
        WebView webView = new WebView(app);
        JsBridgeManager.INSTANCE.attachWebView(webView);
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeDelegate.JS_INTERFACE_NAME);
        ((BridgeDelegate.JsInterface) bridge)._invokeMethod("{\"func\":\"logout\",\"params\":{},\"__callback_id\":\"a1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"__callback_id\":\"a1\"") && script.contains("\"code\":1"));
        assertTrue(config.isLogoff());
    }

    private static StandInServer.Request lastRequest(String path, int from) {
        StandInServer.Request last = null;
        List<StandInServer.Request> all = StandInServer.received();
        for (StandInServer.Request request : all.subList(from, all.size())) {
            if (request.path.equals(path)) {
                last = request;
            }
        }
        return last;
    }

    private static boolean launchLogged() {
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            if (event.name.equals("launch")) {
                return true;
            }
        }
        return false;
    }

    private static <T> T poll(BlockingQueue<T> queue, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(50, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
