/*
 * Stand-in for the ttnet network SDK's host interface (com.bytedance.ttnet, a vendor SDK no registry
 * serves): what the host app tells the network layer (its hosts, app id, settings store).
 * Implemented by the app's com.bytedance.pangrowth.ttnet.TTNetDependImpl, which TTNetInit loads.
 */
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public interface ITTNetDepend {
    Context getContext();

    int getAppId();

    String getHostSuffix();

    String getCdnHostSuffix();

    String getApiIHostPrefix();

    String getShareCookieMainDomain();

    String[] getConfigServers();

    Map<String, String> getHostReverseMap();

    Map<String, String> getTTNetServiceDomainMap();

    ArrayList<String> getCookieFlushPathList();

    String getProviderString(Context context, String key, String defaultValue);

    int getProviderInt(Context context, String key, int defaultValue);

    void saveMapToProvider(Context context, Map<String, ?> map);

    String executeGet(int maxLength, String url);

    int checkHttpRequestException(Throwable throwable, String[] remoteIp);

    boolean isCronetPluginInstalled();

    boolean isPrivateApiAccessEnabled();

    void mobOnEvent(Context context, String eventName, String labelName, JSONObject extra);

    void monitorLogSend(String logType, JSONObject json);

    void onAppConfigUpdated(Context context, JSONObject config);

    void onColdStartFinish();

    void onNetConfigUpdate(JSONObject config, boolean localData);
}
