package com.eldatix.yblib.download.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * State of one download segment as stored in DOWNLOAD_INFO.download_status (same numbers as the
 * app's GameStatus).
 */
@IntDef({DownloadStatus.LOADING, DownloadStatus.PAUSE, DownloadStatus.COMPLETE, DownloadStatus.ERROR})
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadStatus {
    int LOADING = 2;
    int PAUSE = 3;
    int COMPLETE = 4;
    int ERROR = 5;
}
