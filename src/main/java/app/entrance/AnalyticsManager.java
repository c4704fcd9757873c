package app.entrance;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import app.entrance.store.ReportStore;

/**
 * Sends entrance and service-scene reports. Every report is first kept in {@link ReportStore};
 * it is sent once the SDK knows the device ({@link AnalyticsSdk#deviceInfo}) and then dropped from
 * the store. What stays unsent goes out on {@link #flush} or the background service's resend. The
 * collecting endpoint is not part of this code, so "sent" means written to the SDK log.
 */
public final class AnalyticsManager {

    public static final String KEY_ENTRANCE_LAST_TIME = "sp_entrance_request_lasttime";

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private final Gson gson = new Gson();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void reportScene(Context context, String scene) {
        PrefsHelper.putLong(context, KEY_ENTRANCE_LAST_TIME, System.currentTimeMillis());
        reportWithData(context, new ReportData(ReportData.TYPE_ENTRANCE, scene));
    }

    public void reportServiceScene(Context context, String serviceType) {
        reportWithData(context, new ReportData(ReportData.TYPE_SERVICE, serviceType));
    }

    public void reportWithData(Context context, ReportData data) {
        ReportStore store = ReportStore.getInstance(context);
        store.insert(data);
        send(store, data);
    }

    /** Sends every report still kept. */
    public void flush(Context context) {
        ReportStore store = ReportStore.getInstance(context);
        List<ReportData> list = store.queryAll();
        for (ReportData data : list) {
            send(store, data);
        }
    }

    private void send(ReportStore store, ReportData data) {
        AnalyticsSdk.DeviceInfo device = AnalyticsSdk.deviceInfo;
        if (device == null) {
            return;
        }
        try {
            Logger2.log("report " + gson.toJson(data) + " channel=" + AnalyticsSdk.channel
                    + " unionId=" + device.unionId() + " verName=" + device.verName());
            store.delete(data);
        } catch (RuntimeException e) {
            AnalyticsSdk.notifyError(e);
        }
    }
}
