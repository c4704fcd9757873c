// Stand-in for the Sensors analytics SDK (not served by any registry): records what the app tracks
// (events, profile sets, the install event) in memory instead of sending it. Events carry the registered
// super properties (fixed, then dynamic, then the event's own); a crash is recorded as "AppCrashed".
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
    private final JSONObject superProperties = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SAConfigOptions options;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        SensorsDataDynamicSuperProperties dynamic = dynamicSuperProperties;
        if (dynamic != null) {
            copy(dynamic.getDynamicSuperProperties(), all);
        }
        copy(properties, all);
        records.add(new Record(eventName, all));
    }

    public void registerSuperProperties(JSONObject properties) {
        synchronized (superProperties) {
            copy(properties, superProperties);
        }
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties dynamic) {
        this.dynamicSuperProperties = dynamic;
    }

    /** Records an uncaught exception as "AppCrashed" before the previous handler gets it. */
    public void trackAppCrash() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashRecorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(previous));
    }

    private final class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            JSONObject p = new JSONObject();
            try {
                p.put("app_crashed_reason", String.valueOf(e));
            } catch (Exception ignored) {
            }
            track("AppCrashed", p);
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                to.put(key, from.get(key));
            } catch (Exception ignored) {
            }
        }
    }

    public void profileSet(JSONObject properties) {
        records.add(new Record("$profile_set", properties));
    }

    public void trackAppInstall(JSONObject properties) {
        records.add(new Record("$AppInstall", properties));
    }
}
