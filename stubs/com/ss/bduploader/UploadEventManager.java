// Stand-in for the video uploader SDK v2 (com.ss.bduploader): collects one event per finished upload until popped.
package com.ss.bduploader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    public synchronized void addEvent(JSONObject event) {
        events.put(event);
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray all = events;
        events = new JSONArray();
        return all;
    }
}
