/*
 * Listener for one download's lifecycle. Its tag keys it in DownloadObserver, which keeps one
 * listener per tag and URL.
 */
package com.eldatix.yblib.download.callback;

import androidx.annotation.NonNull;

public abstract class DownloadCallback {
    public String tag;

    public DownloadCallback(@NonNull String tag){
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Empty by default. Dispatcher calls it when it queues the request behind the task limit.
     */
    public void prepare(){}

    abstract public void pause();

    abstract public void loading(int progress, long downloadedLength, long totalLength,long perSecondSpeed);

    abstract public void complete(String filePath);

    abstract public void error(int code, String message);
}
