/*
 * Fans download events out to listeners and keeps one progress row per segment in
 * DownloadDataBaseManager. callbackMap maps a URL to its listeners keyed by tag. Dispatcher adds
 * to it, and this class drops a URL's listeners once the download completes, is fully paused or
 * fails. recordDataToLocal and handleTaskFailed take per-segment reports. Both are synchronized on
 * this singleton and turn many segment rows into one progress, pause, completion or error event
 * per URL. Listener methods run on the reporting thread, not the main thread.
 */
package com.eldatix.yblib.download.impl;

import android.util.ArrayMap;

import com.blankj.utilcode.util.FileUtils;
import com.eldatix.yblib.download.annotation.DownloadStatus;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载 观察者
 */
public final class DownloadObserver {

    public volatile static DownloadObserver downloadObserver;

    /**
     * Maps a URL to its listeners by tag. The outer map is concurrent but the inner ArrayMaps are
     * not, so removal swaps in an edited copy instead of changing a map in place.
     */
    public ConcurrentHashMap<String, ArrayMap<String, DownloadCallback>> callbackMap = new ConcurrentHashMap<>();

    public static DownloadObserver getInstance() {
        if (downloadObserver == null) {
            synchronized (DownloadObserver.class) {
                if (downloadObserver == null) {
                    downloadObserver = new DownloadObserver();
                }
            }
        }
        return downloadObserver;
    }

    /**
     * 当下载完成时的回调
     */
    public void handleOnComplete(String url, String path) {
        // Listeners run on the calling thread in ArrayMap order. A URL without listeners is
        // ignored.
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            Collection<DownloadCallback> tasks = callbacks.values();
            for (DownloadCallback task : tasks) {
                if(task != null){
                    task.complete(path);
                }
            }
        }
    }

    /**
     * 下载失败时调
     *
     * @param errorCode   错误码
     * @param errorMsg 错误信息
     */
    public void handleOnError(String url, int errorCode, String errorMsg) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            Collection<DownloadCallback> tasks = callbacks.values();
            for (DownloadCallback task : tasks) {
                task.error(errorCode, errorMsg);
            }
        }
    }

    public void handleOnLoading(String url, int progress, long loadedSize, long totalSize,long perSecondSpeed) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            Collection<DownloadCallback> tasks = callbacks.values();
            for (DownloadCallback task : tasks) {
                if(task != null){
                    task.loading(progress, loadedSize, totalSize,perSecondSpeed);
                }
            }
        }
    }

    public void handleOnPause(String url) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            Collection<DownloadCallback> tasks = callbacks.values();
            for (DownloadCallback task : tasks) {
                if(task != null){
                    task.pause();
                }
            }
        }
    }

    public void handleOnPrepare(String url) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            Collection<DownloadCallback> tasks = callbacks.values();
            for (DownloadCallback task : tasks) {
                task.prepare();
            }
        }
    }

    /**
     * 当某一子下载任务 失败时 所有子任务均停止
     *
     * @param taskId 子任务id
     * @param url 下载地址
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public synchronized void handleTaskFailed(int taskId, String url, int errorCode, String errorMsg) {
        DownloadInfo info = DownloadDataBaseManager.getInstance().queryByTaskIdAndUrl(taskId, url);
        if (info != null) {
            // 5: 失败
            info.setDownloadStatus(5);
            DownloadDataBaseManager.getInstance().update(info);
        }

        // Only the first failing segment finds the URL still running. handleChildTaskFailed below
        // removes it, and this method is synchronized. Later failures of the same download update
        // their rows but do not notify again.
        if (Dispatcher.getInstance().checkTaskExist(url)) {
            handleOnError(url, errorCode, errorMsg);
            unregisterAllCallbacks(url);
        }

        // Cancels the other segments, frees the slot and starts the next queued request.
        // removeTask afterwards has no entry left to remove.
        Dispatcher.getInstance().handleChildTaskFailed(url);
        Dispatcher.getInstance().removeTask(url);
    }

    /**
     * 判断回调是否已经存在
     */
    public boolean hasRegisterCallback(String url, String uniqueTag) {
        if (callbackMap.size() == 0) {
            return false;
        }
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks == null || callbacks.size() == 0) {
            return false;
        } else {
            // Looks up by tag only, so any listener registered under this tag counts.
            DownloadCallback callback = callbacks.get(uniqueTag);
            return callback != null;
        }
    }

    /**
     * 存储数据到本地
     * Synchronized: the segments of one URL write their rows from their own threads, and only the
     * one whose write completes the set may see every row paused or complete and report it.
     */
    public synchronized void recordDataToLocal(int taskId, String url, long totalSize, long loadedSize, long start, String path, @DownloadStatus int status,long perSecondSpeed,boolean flag) {
        // One row per taskId and url. loadedSize is a delta added to the stored length, and -1
        // leaves the length unchanged. flag says whether perSecondSpeed carries a new value.
        DownloadInfo downloadInfo = DownloadDataBaseManager.getInstance().queryByTaskIdAndUrl(taskId, url);
        if (downloadInfo != null) {
            if (loadedSize != -1){
                downloadInfo.setDownloadedLen(loadedSize + downloadInfo.getDownloadedLen());
            }
            if (flag){
                downloadInfo.setPerSecondSpeed(perSecondSpeed);
            }
            downloadInfo.setContentPos(start);
            downloadInfo.setDownloadStatus(status);
            DownloadDataBaseManager.getInstance().update(downloadInfo);
        } else {
            DownloadInfo info = new DownloadInfo();
            if (loadedSize != -1){
                // A new row starts from loadedSize itself. totalLen and filePath are written only
                // here, on a segment's first report.
                info.setDownloadedLen(loadedSize);
            }
            if (flag){
                info.setPerSecondSpeed(perSecondSpeed);
            }
            info.setTaskId(taskId);
            info.setUrl(url);
            info.setTotalLen(totalSize);
            info.setContentPos(start);
            info.setFilePath(path);
            info.setDownloadStatus(status);
            DownloadDataBaseManager.getInstance().insert(info);
        }

        // 2: 下载中
        if (status == 2) {
            //进度通知
            List<DownloadInfo> infoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
            // Progress sums every segment's row. For example, rows holding 300 and 200 bytes of
            // 1000 give 500 * 100 / 1000 = 50 percent and report 500 bytes. Speeds are summed the
            // same way.
            long totalLoadedSize = 0;
            long totalSpeedSize = 0;
            for (DownloadInfo segment : infoList){
                totalLoadedSize = totalLoadedSize+segment.getDownloadedLen();
                totalSpeedSize = totalSpeedSize+segment.getPerSecondSpeed();
            }
            handleOnLoading(url, (int) ((totalLoadedSize * 100) / totalSize), totalLoadedSize, totalSize,totalSpeedSize);
        } else if (status == 3) {
            // 3: 暂停
            boolean isPause = true;
            List<DownloadInfo> infoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
            for (DownloadInfo segment : infoList){
                // Any row not yet paused holds the event back, so the segment whose write pauses
                // the last row is the one that reports.
                if (segment.getDownloadStatus() != 3){
                    isPause = false;
                    break;
                }
            }
            //如果全部暂停则回调暂停方法
            if (isPause){
                handleOnPause(url);
                // Listeners are dropped after a full pause. A resumed download gets its callback
                // registered again through startLoad.
                unregisterAllCallbacks(url);
            }
        } else if (status == 4) {
            // 4: 完成，所有子任务均完成时回调complete路径
            boolean isComplete = true;
            List<DownloadInfo> infoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
            for (DownloadInfo segment : infoList){
                if (segment.getDownloadStatus() != 4){
                    isComplete = false;
                    break;
                }
            }
            // All rows must be complete as well, since each segment reports its own completion. A
            // segment that has not written yet has no row, and the last segment alone already gives
            // the file its full length, so every segment must have its row.
            long contentLength = FileUtils.getFileLength(path);
            //需判断文件和totalSize是否一致
            if (isComplete && infoList.size() == Dispatcher.getInstance().segmentNumber && contentLength == totalSize) {
                handleOnComplete(url, path);
                unregisterAllCallbacks(url);
                // The slot is freed before findIdleTask so the queued request finds room. This
                // holds this object's monitor and then takes Dispatcher.lock, so code holding
                // Dispatcher.lock must not call the synchronized methods here.
                Dispatcher.getInstance().removeTask(url);
                Dispatcher.getInstance().findIdleTask();
            }
        }
    }

    /**
     * 注册监听
     */
    public void registerCallback(String url, DownloadCallback downloadCallback) {
        // A URL without listeners gets a fresh map, and an existing map is changed in place and
        // put back. A listener whose tag is already present is ignored, and the first one stays.
        ArrayMap<String, DownloadCallback> innerCallbacks = callbackMap.get(url);
        if (innerCallbacks == null) {
            innerCallbacks = new ArrayMap<>();
        }

        DownloadCallback callback = innerCallbacks.get(downloadCallback.getTag());
        if (callback == null) {
            innerCallbacks.put(downloadCallback.getTag(), downloadCallback);
            callbackMap.put(url, innerCallbacks);
        }
    }

    /**
     * Drops every listener for the URL and, unlike unregisterCallback, also removes the map entry.
     * The listeners' map is dropped, not cleared: this runs on a download thread while a row bound on
     * the main thread may be reading that map (hasRegisterCallback).
     */
    public void unregisterAllCallbacks(String url) {
        callbackMap.remove(url);
    }

    /**
     * 移除监听
     */
    public void unregisterCallback(String url, DownloadCallback downloadCallback) {
        unregisterCallback(url, downloadCallback.getTag());
    }

    public void unregisterCallback(String url, String tag) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            ArrayMap<String, DownloadCallback> copy = new ArrayMap<>(callbacks);
            copy.remove(tag);
            // replace succeeds only while the URL still maps to the same map, so if another thread
            // swapped it meanwhile, this removal is dropped. An emptied map stays until
            // unregisterAllCallbacks.
            callbackMap.replace(url, callbacks, copy);
        }
    }
}
