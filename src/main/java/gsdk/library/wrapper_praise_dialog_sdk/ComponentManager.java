package gsdk.library.wrapper_praise_dialog_sdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rating dialog's state: the app's config, the markets to rate in, the app's own rating UI. */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();
    private volatile PraiseDialogConfig config;
    private volatile PraiseDialogListener2 listener;
    private volatile List<String> marketPackages = Collections.emptyList();
    private volatile String feedbackUrl = "";
    private volatile int dialogType;

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public void init(PraiseDialogConfig praiseDialogConfig) {
        config = praiseDialogConfig;
    }

    public PraiseDialogConfig getConfig() {
        return config;
    }

    public void setPraiseDialogListener(PraiseDialogListener2 praiseDialogListener) {
        listener = praiseDialogListener;
    }

    public PraiseDialogListener2 getPraiseDialogListener() {
        return listener;
    }

    /**
     * Takes the market settings: "marketPackage" ('|'-joined market packages, in order of
     * preference), "feedbackUrl" and "dialogType".
     */
    public void applyConfig(JSONObject json) {
        List<String> markets = new ArrayList<>();
        for (String market : json.optString("marketPackage", "").split("\\|")) {
            if (!market.trim().isEmpty()) {
                markets.add(market.trim());
            }
        }
        marketPackages = Collections.unmodifiableList(markets);
        feedbackUrl = json.optString("feedbackUrl", "");
        dialogType = json.optInt("dialogType", dialogType);
    }

    public List<String> getMarketPackages() {
        return marketPackages;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public int getDialogType() {
        return dialogType;
    }

    /** The activity in front, or null. */
    public Activity getCurrentActivity() {
        return ActivityTracker.getTopActivity();
    }
}
