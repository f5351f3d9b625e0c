package gsdk.impl.main;

import org.json.JSONArray;

public interface AppListListener {
    void onAppListResult(JSONArray appList, JSONArray recentAppList);
}
