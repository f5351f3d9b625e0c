package gsdk.library.wrapper_device_register;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** One entry per active SIM: slot, carrier and country; empty without the phone permission. */
final class SimInfoCollector {
    private SimInfoCollector() {
    }

    static JSONArray collect(Context context) throws JSONException {
        JSONArray sims = new JSONArray();
        if (PermissionChecker.isRestricted(context)) {
            return sims;
        }
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        List<SubscriptionInfo> infos = manager == null ? null : manager.getActiveSubscriptionInfoList();
        if (infos == null) {
            return sims;
        }
        for (SubscriptionInfo info : infos) {
            JSONObject sim = new JSONObject();
            sim.put("slot_index", info.getSimSlotIndex());
            sim.put("carrier_name", String.valueOf(info.getCarrierName()));
            sim.put("country_iso", info.getCountryIso());
            sims.put(sim);
        }
        return sims;
    }
}
