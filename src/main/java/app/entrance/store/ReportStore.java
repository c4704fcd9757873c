/*
 * Keeps unsent reports as one JSON array under a single preferences key. Each method reads the
 * whole list, changes it and writes it back, and is synchronized on the one shared instance so
 * these steps don't interleave.
 */
package app.entrance.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.entrance.ReportData;

/**
 * Reports not sent yet, kept as JSON in the preferences file "entrance_report_store" so that they
 * survive until a later flush or background resend.
 */
public final class ReportStore {

    private static final String KEY = "pending";
    private static ReportStore instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private ReportStore(Context context) {
        prefs = context.getSharedPreferences("entrance_report_store", Context.MODE_PRIVATE);
    }

    public static synchronized ReportStore getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an Activity.
            instance = new ReportStore(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized List<ReportData> queryAll() {
        List<ReportData> list = gson.fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<ReportData>>() {
        }.getType());
        // A null parse result becomes an empty list, so callers can always add to what they get.
        return list == null ? new ArrayList<>() : list;
    }

    /** Keeps a report; one already kept (same id) is left as it is. */
    public synchronized void insert(ReportData data) {
        List<ReportData> list = queryAll();
        long max = 0;
        for (ReportData d : list) {
            if (data.id != 0 && d.id == data.id) {
                return;
            }
            max = Math.max(max, d.id);
        }
        if (data.id == 0) {
            // A new id is one above both the largest kept id and the last id handed out, so ids
            // are not reused after deletes: kept 3 and 5 with last_id 7 gives 8.
            data.id = Math.max(max, prefs.getLong("last_id", 0)) + 1;
            prefs.edit().putLong("last_id", data.id).apply();
        }
        list.add(data);
        save(list);
    }

    public synchronized void delete(ReportData data) {
        List<ReportData> list = queryAll();
        // Walks backwards so removing an entry doesn't skip the next one; every entry with the id
        // is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == data.id) {
                list.remove(i);
            }
        }
        save(list);
    }

    private void save(List<ReportData> list) {
        prefs.edit().putString(KEY, gson.toJson(list)).apply();
    }
}
