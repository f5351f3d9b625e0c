/*
 * Loads app launch settings once per process from the bundled config.json asset and caches them.
 * Only the "app" object of that JSON is mapped onto the public fields, by their serialized names,
 * so splash_interval lands in splashLength.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class CoreDataModel {

    @SerializedName("launch_activity")
    public String launchActivityName;
    @SerializedName("main_activity")
    public String mainActivityName;
    @SerializedName("has_splash")
    public boolean hasSplash;
    @SerializedName("splash_interval")
    public int splashLength;
    @SerializedName("global_splash_interval")
    public int globalSplashInterval;

    private static CoreDataModel instance;

    public static CoreDataModel getInstance(Context context) {
        // The whole read and parse runs under the class lock, so concurrent first callers wait and
        // then get the one cached result.
        synchronized (CoreDataModel.class) {
            if (instance != null) {
                return instance;
            }

        StringBuilder builder = new StringBuilder();
        try {
            InputStream is = context.getAssets().open("config.json");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
                reader.close();
            } catch (Exception e) {
            e.printStackTrace();
            // A failed read leaves instance null, so a later call tries the read again.
            return null;
        }

        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(builder.toString(), Map.class);
        // The "app" sub-map is turned back into JSON and parsed again as this class; a missing
        // "app" key gives a null result.
        instance = gson.fromJson(gson.toJson(map.get("app")), CoreDataModel.class);

        return instance;
        }
    }
}
