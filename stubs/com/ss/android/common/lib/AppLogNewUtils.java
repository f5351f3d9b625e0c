// Stand-in for the AppLog analytics SDK's event entry point (com.ss.android.common.lib.AppLogNewUtils):
// keeps each V3 event in memory, in order, writes it to the log, so a run can read what was sent, and
// hands it on to the SDK's event log (TeaAgent), which sends it to the event log server.
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

import gsdk.library.wrapper_applog.TeaAgent;

import java.util.ArrayList;
import java.util.List;

public class AppLogNewUtils {
    public static final class Event {
        public final String name;
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    public static void onEventV3(String event, JSONObject params) {
        synchronized (events) {
            events.add(new Event(event, params));
        }
        Log.i("AppLog", "onEventV3 " + event + " " + params);
        TeaAgent.onEventV3(event, params);
    }

    /** The events sent so far, oldest first. */
    public static List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
