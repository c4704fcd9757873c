/*
 * Supplies the fixed host names, domain maps, app id and context that the networking library asks
 * for through ITTNetDepend, and stores key-value data it hands over. One shared instance is built
 * lazily by getInstance around the Application, and getContext returns that Application.
 * saveMapToProvider writes into the private "demo" preferences file that getProviderInt and
 * getProviderString read back, so values saved through one are visible to the others. The
 * config-update, event, cold-start and log-sending callbacks have empty bodies.
 */
package com.bytedance.pangrowth.ttnet;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttnet.ITTNetDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTNetDependImpl implements ITTNetDepend {
    /**
     * Set once by the constructor and returned by getContext, so a null Application given to the
     * first getInstance call makes getContext return null.
     */
    public Application application;
    public volatile static TTNetDependImpl instance;

    public TTNetDependImpl(Application application) {
        this.application = application;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one. Only the
     * first call's application is used; later calls return the existing instance whatever they
     * pass.
     */
    public static TTNetDependImpl getInstance(Application application) {
        if (instance == null) {
            synchronized (TTNetDependImpl.class) {
                if (instance == null) {
                    instance = new TTNetDependImpl(application);
                }
            }
        }
        return instance;
    }

    @Override
    public String getHostSuffix() {
        return ".snssdk.com";
    }

    @Override
    public String[] getConfigServers() {
        return new String[] {
                "dm.toutiao.com",
                "dm.bytedance.com",
                "dm.pstatp.com"};
    }

    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        // A new map is built on each call, mapping each full host to its short label, so a caller
        // that changes the result does not affect later calls.
        Map<String, String> hosts = new HashMap<>();
        hosts.put("ib.snssdk.com", "ib");
        hosts.put("log.snssdk.com", "log");
        hosts.put("security.snssdk.com", "security");
        hosts.put("ichannel.snssdk.com", "ichannel");
        hosts.put("isub.snssdk.com", "isub");
        hosts.put("mon.snssdk.com", "mon");
        return hosts;
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // Keys name a service and values give its domain; the "boe" value starts with a dot, so it
        // reads as a suffix rather than a full host.
        Map<String, String> serviceDomainMap = new HashMap<String, String>();
        serviceDomainMap.put("httpdns", "cat.1234567.net");
        serviceDomainMap.put("netlog", "fish.456789.com");
        serviceDomainMap.put("boe", ".boe-dog.5643215.org");
        return serviceDomainMap;
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        // Callers get null, not an empty list, and must check for it.
        return null;
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return false;
    }

    @Override
    public void onColdStartFinish() {
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return true;
    }

    @Override
    public String getShareCookieMainDomain() {
        return "snssdk.com";
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public int checkHttpRequestException(Throwable throwable, String[] remoteIp) {
        // The same value, -1, is returned for every throwable and IP array.
        return -1;
    }

    @Override
    public String getCdnHostSuffix() {
        return ".pstatp.com";
    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject config) {
    }

    @Override
    public void onNetConfigUpdate(JSONObject config, boolean localData) {
    }

    @Override
    public void mobOnEvent(Context context, String eventName, String labelName, JSONObject extra) {
    }

    @Override
    public String executeGet(int maxLength, String url) {
        // Any exception from the request is printed and turned into an empty string, so callers
        // cannot tell a failed request from an empty body.
        try {
            return HttpRequester.executeGet(-1, url);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. Only Integer, Long, Float, Boolean and String values
            // are written, and others, including null, are skipped. For example, {"a":1, "b":2.5}
            // stores "a" as an int and drops "b" because 2.5 autoboxes to Double. Nothing is
            // committed when map is null, and commit writes synchronously. Any Throwable is
            // swallowed, so a failed save gives no sign.
            SharedPreferences.Editor edit = context.getSharedPreferences("demo", 0).edit();
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        edit.putInt(entry.getKey(), ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        edit.putLong(entry.getKey(), ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        edit.putFloat(entry.getKey(), ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
                    } else if (value instanceof String) {
                        edit.putString(entry.getKey(), (String) value);
                    }
                }
                edit.commit();
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        // Returns defaultValue when the key is absent. A key stored with a different type makes
        // getInt throw, and this method does not catch it.
        return context.getSharedPreferences("demo", 0).getInt(key, defaultValue);
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key is absent; a key saved with a non-String type makes
        // getString throw ClassCastException, which is not caught here.
        return context.getSharedPreferences("demo", 0).getString(key, defaultValue);
    }

    @Override
    public void monitorLogSend(String logType, JSONObject json) {
    }

    @Override
    public int getAppId() {
        return 99999;
    }
}
