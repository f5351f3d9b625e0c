/*
 * Records the elapsed time and heap use between successive named steps into a JSON object; each
 * recordStep measures from the previous call or, for the first, from construction.
 */
package gsdk.impl.main;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class StepTimer {
    public static ChangeQuickRedirect patchRedirect;
    private JSONObject records = new JSONObject();
    private long lastTime = System.currentTimeMillis();

    public void recordStep(@NonNull String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, patchRedirect, false, "e3c02179b0a3216144b7b779354d07d0") != null) {
            return;
        }
        long now = System.currentTimeMillis();
        String record = "" + token + " cost " + (now - this.lastTime) + "ms Memory " + MemoryUtils.getUsedMemory();
        try {
            // Reusing a token overwrites its earlier entry.
            this.records.put(token, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The clock is read again after the put, so time spent building and storing this record is
        // left out of the next step.
        this.lastTime = System.currentTimeMillis();
    }

    public JSONObject getRecords() {
        return this.records;
    }
}
