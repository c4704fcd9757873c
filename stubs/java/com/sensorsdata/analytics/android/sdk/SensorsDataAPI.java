// Stand-in for the Sensors analytics SDK (not served by any registry): records what the app tracks
// (events, profile sets, the install event) in memory instead of sending it.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SensorsDataAPI {

    /** One recorded call: the event name ("$profile_set" for a profile set) and its properties. */
    public static final class Record {
        public final String event;
        public final JSONObject properties;

        Record(String event, JSONObject properties) {
            this.event = event;
            this.properties = properties;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final List<Record> records = Collections.synchronizedList(new ArrayList<>());

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void track(String eventName) {
        records.add(new Record(eventName, new JSONObject()));
    }

    public void track(String eventName, JSONObject properties) {
        records.add(new Record(eventName, properties));
    }

    public void profileSet(JSONObject properties) {
        records.add(new Record("$profile_set", properties));
    }

    public void trackAppInstall(JSONObject properties) {
        records.add(new Record("$AppInstall", properties));
    }
}
