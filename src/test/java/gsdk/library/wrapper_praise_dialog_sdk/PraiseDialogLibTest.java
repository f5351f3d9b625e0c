package gsdk.library.wrapper_praise_dialog_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PraiseDialogLibTest {

    public static class RatingActivity extends Activity implements PraiseDialogListener {
        final List<PraiseDialogEvents> shown = new ArrayList<>();

        @Override
        public void onShowPraiseDialog(PraiseDialogEvents events) {
            shown.add(events);
        }
    }

    private static final boolean[] localMet = {true};
    private static final List<String> logged = new ArrayList<>();

    private static PraiseDialogConfig config(String answer) {
        return new PraiseDialogConfig() {
            @Override
            public PraiseDialogNetwork getNetwork() {
                return new PraiseDialogNetwork() {
                    @Override
                    public String request(int dialogType, String appId) {
                        return answer;
                    }

                    @Override
                    public String request(int dialogType, String requestUrl, Map<String, String> headers) {
                        return answer;
                    }

                    @Override
                    public int getErrorCode(Throwable error) {
                        return -1;
                    }
                };
            }

            @Override
            public PraiseDialogAppConfig getAppConfig() {
                return new PraiseDialogAppConfig() {
                    public String getAppId() { return "1128"; }
                    public String getDeviceId() { return "d"; }
                    public String getPackageName() { return "p"; }
                    public void onEvent(String pageName, JSONObject eventParam) { logged.add(eventParam.optString("action")); }
                    public void goToFeedback(Context context, String feedbackPath) { logged.add("goto:" + feedbackPath); }
                    public boolean needShowDefaultDialog() { return false; }
                    public boolean isDebugMode() { return false; }
                };
            }

            @Override
            public PraiseDialogStyle getStyle() {
                return null;
            }

            @Override
            public PraiseDialogLocalCondition getLocalCondition() {
                return new PraiseDialogLocalCondition() {
                    public boolean isLocalConditionEnabled() { return true; }
                    public boolean isLocalConditionMet() { return localMet[0]; }
                };
            }
        };
    }

    private static int check() throws InterruptedException {
        int[] code = {0};
        PraiseDialogLauncher.getInstance().checkPraiseDialog(0, 0, (c, m) -> code[0] = c);
        for (int i = 0; i < 100 && code[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return code[0];
    }

    @Test
    public void trackedActivityReceivesTheAllowedDialogAndItsEventsAreLogged() throws Exception {
        // no dialog listener of the app's (the rating service sets one): the tracked activity shows it
        ComponentManager.getInstance().setPraiseDialogListener(null);
        PraiseSdkManager.getInstance().initialize(config("{\"code\":0,\"data\":{\"show\":true}}"),
                RuntimeEnvironment.getApplication());
        ActivityController<RatingActivity> controller = Robolectric.buildActivity(RatingActivity.class).setup();
        RatingActivity activity = controller.get();
        assertSame(activity, PraiseSdkManager.getInstance().getCurrentListener());

        assertEquals(PraiseDialogLauncher.DIALOG_ENABLE, check());
        localMet[0] = false;
        assertEquals(PraiseDialogLauncher.LOCAL_CONDITION_NOT_MET, check());
        localMet[0] = true;

        ComponentManager.getInstance().applyConfig(new JSONObject().put("feedbackUrl", "/feedback"));
        PraiseDialogLauncher.getInstance().showPraiseDialog(activity, "level_up");
        assertEquals(1, activity.shown.size());
        activity.shown.get(0).onDialogShow();
        activity.shown.get(0).onFeedbackBtnClick();
        assertEquals(List.of("show", "feedback", "goto:/feedback"), logged);

        controller.destroy();
        assertNull(PraiseSdkManager.getInstance().getCurrentListener());
    }

    @Test
    public void serverRefusalAndErrorsDoNotAllowTheDialog() throws Exception {
        PraiseSdkManager.getInstance().initialize(config("{\"code\":0,\"data\":{\"show\":false}}"),
                RuntimeEnvironment.getApplication());
        assertEquals(PraiseDialogLauncher.DIALOG_DISABLE, check());
        PraiseSdkManager.getInstance().initialize(config("not json"), RuntimeEnvironment.getApplication());
        assertEquals(PraiseDialogLauncher.NETWORK_ERROR, check());
    }
}
