// Stand-in for the Sensors analytics SDK's start-up options (not served by any registry): keeps what the
// app configures (server address, auto-track types, switches).
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    public final String serverUrl;
    public int autoTrackEventType;
    public boolean encrypt;
    public boolean log;
    public boolean visualizedAutoTrack;
    public boolean trackScreenOrientation;
    public boolean dataCollect = true;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableEncrypt(boolean enable) {
        this.encrypt = enable;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.log = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        this.visualizedAutoTrack = enable;
        return this;
    }

    public SAConfigOptions enableTrackScreenOrientation(boolean enable) {
        this.trackScreenOrientation = enable;
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        this.dataCollect = false;
        return this;
    }
}
