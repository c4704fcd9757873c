package com.obbedor.fun.common.event;

/**
 * Posted when a download's state or progress changes; carries the download URL, by which screens
 * find the game row to refresh.
 */
public class DownloadEevent {
    public String url;

    public DownloadEevent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
