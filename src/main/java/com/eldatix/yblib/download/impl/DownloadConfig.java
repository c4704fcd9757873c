/*
 * Settings read by Dispatcher and DownloadFileUtils, made through Builder: the thread keep-alive
 * in milliseconds, segments per download, the maximum number of concurrent downloads, and whether
 * saved file names are forced to end in .apk.
 */
package com.eldatix.yblib.download.impl;

import androidx.annotation.IntRange;

public class DownloadConfig {
    public long threadAliveTime;

    public int segmentNumber;

    public int maxTaskNumber;

    public boolean downloadApk;

    private DownloadConfig(Builder builder){
        this.threadAliveTime = builder.thread_alive_time;
        this.segmentNumber = builder.segment_number;
        this.maxTaskNumber = builder.max_task_number;
        this.downloadApk = builder.download_apk;
    }

    public int getMaxTaskNumber() {
        return maxTaskNumber;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public long getThreadAliveTime() {
        return threadAliveTime;
    }

    public boolean isDownloadApk() {
        return downloadApk;
    }

    /**
     * Numeric fields left unset stay 0, while download_apk starts true. The IntRange annotations
     * are lint hints and are not checked at runtime, so build accepts any value.
     */
    public static class Builder {
        public long thread_alive_time;
        public int segment_number;
        public int max_task_number;
        public boolean download_apk = true;


        public DownloadConfig build() {
            return new DownloadConfig(this);
        }

        public Builder maxTaskNumber(@IntRange(from = 1, to = 6) int max_task_number) {
            this.max_task_number = max_task_number;
            return this;
        }

        public Builder segmentNumber(@IntRange(from = 1, to = 3) int segment_number) {
            this.segment_number = segment_number;
            return this;
        }

        public Builder setdownloadAPk(boolean download_apk) {
            this.download_apk = download_apk;
            return this;
        }

        /**
         * In milliseconds. Dispatcher passes it to its thread pool as the keep-alive time.
         */
        public Builder threadAliveTime(long thread_alive_time) {
            this.thread_alive_time = thread_alive_time;
            return this;
        }
    }
}
