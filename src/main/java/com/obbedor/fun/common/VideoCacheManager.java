/*
 * Caches remote videos on local storage through the system DownloadManager and keeps a record of
 * each download in a URL-keyed JSON map stored in StoreImpl under VIDEO_CACHE_KEY. enqueue does
 * one of three things: it hands back the path of a finished file, leaves a running download alone,
 * or clears a stale record and starts a new download, then saves a pending record with the
 * download id and start time. Every record read or write reparses and rewrites the whole stored
 * map, so that string is the only state the methods share. registerReceiver listens for
 * ACTION_DOWNLOAD_COMPLETE with a DownloadManagerReceiver. removeDeprecatedResource drops records
 * older than 30 days together with their files.
 */
package com.obbedor.fun.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.obbedor.fun.bean.VideoCacheInfo;
import com.obbedor.fun.receiver.DownloadManagerReceiver;
import com.eldatix.yblib.utils.FilePathConstant;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 使用系统 DownloadManager 缓存视频
 */
public class VideoCacheManager {

    public static final String TAG = "VideoCacheManager";
    public static final String VIDEO_CACHE_KEY = "VIDEO_CACHE_KEY";
    public static final String VIDEO_SUFFIX = ".mp4";
    /**
     * Age limit in seconds: 2592000 = 30 × 86400. removeDeprecatedResource multiplies it by 1000
     * to compare it with millisecond timestamps.
     */
    public static final long deprecatedTime = 2592000L; //30天，单位秒
    /**
     * Created on the first registerReceiver call and set back to null after a successful
     * unregister.
     */
    public DownloadManagerReceiver receiver;
    public DownloadManager mDownloadManager;

    /**
     * Private, so the only instance is the one held by Holder. The DownloadManager comes from the
     * application context returned by Utils.getApp().
     */
    private VideoCacheManager() {
        if (mDownloadManager == null)
            mDownloadManager = (DownloadManager) Utils.getApp().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns the single shared instance; Holder is loaded, and the instance built, on the first
     * call.
     */
    public static VideoCacheManager get() {
        return Holder.VIDEO_CACHE_MANAGER;
    }

    public static class Holder {
        public static final VideoCacheManager VIDEO_CACHE_MANAGER = new VideoCacheManager();
    }

    /**
     * 从url中取文件名，并补全.mp4后缀
     */
    private String getFileName(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (!fileName.endsWith(VIDEO_SUFFIX)) {
            fileName += VIDEO_SUFFIX;
        }
        return fileName;
    }

    public void enqueue(String url, @Nullable OnCheckLocalResourceListener listener) {
        // Without file permission nothing is queued and the listener is not called.
        if (!PermissionUtils.isGranted(AppConstants.filePermission)) {
            return;
        }

        // Rejects null, empty and non-http(s) strings; the "http" prefix test already accepts
        // https URLs.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            return;
        }

        String fileName = getFileName(url);

        // A stored record means this URL was queued before; the branch below decides whether it
        // can be reused.
        VideoCacheInfo info = getCacheInfo(url);
        if (info != null) {
            String path = info.getFilePath();
            boolean isFinished = info.getStatus() == DownloadManager.STATUS_SUCCESSFUL;
            // Only a successful status with the file still on disk counts as cached, and this is
            // the one path where the listener receives a result.
            if (isFinished && FileUtils.isFileExists(path)) {
                if (listener != null) {
                    listener.checkLocalResource(path);
                }
                return;
            } else {
                //  清理预留id任务中的数据
                long id = info.getDownloadId();
                // An id of -1 means no DownloadManager task is known, so the status query is
                // skipped.
                if (id != -1) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    // The cursor is closed both on the early return and on the fall-through.
                    Cursor cursor = mDownloadManager.query(query);
                    //任务仍在下载中则不重复添加
                    if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_RUNNING) {
                        cursor.close();
                        return;
                    }
                    cursor.close();
                }
                // Any download that is not running is discarded, whether pending, paused, failed
                // or gone. Its record, its file and its DownloadManager task are all removed
                // before a new request is made.
                removeCacheInfo(url);
                FileUtils.delete(path);
                mDownloadManager.remove(id);
            }
        } else {
            //本地已有同名文件则先删除
            String filepath = FilePathConstant.DOWN_LOAD_VIDEO_PATH + File.separator + fileName;
            if (FileUtils.isFileExists(filepath)) {
                FileUtils.delete(filepath);
            }
        }

        try {
            // Makes sure the target directory exists before the request points into it.
            FilePathConstant.createVideoDir();

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The same file as setDestinationInExternalPublicDir(getVideoDirSuffix(), fileName), which
            // rejects a directory that is not one of the standard ones from Android 10 on.
            request.setDestinationUri(Uri.fromFile(new File(FilePathConstant.DOWN_LOAD_VIDEO_PATH, fileName)))//设置保存地址
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);//隐藏通知
            // The returned id is what later status queries and remove calls use to find this task.
            long id = mDownloadManager.enqueue(request);


            VideoCacheInfo cacheInfo = new VideoCacheInfo();
            cacheInfo.setUri(url);
            cacheInfo.setStatus(DownloadManager.STATUS_PENDING);
            // Wall-clock milliseconds; removeDeprecatedResource measures record age from this
            // value.
            cacheInfo.setDownloadTime(System.currentTimeMillis());
            cacheInfo.setDownloadId(id);
            // The record is saved only after enqueue succeeds. Any exception above is printed and
            // swallowed, so no record is left for that URL.
            putCacheInfo(cacheInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stored map, modifies it and writes it back. An existing record for the same
     * URL is replaced, and the JSON is written only when it is non-empty.
     */
    public void putCacheInfo(VideoCacheInfo info) {
        Map<String, VideoCacheInfo> map = getCachePool();
        map.put(info.getUri(), info);
        String json = GsonUtils.toJson(map);
        if (!TextUtils.isEmpty(json))
            StoreImpl.getInstance().putString(VIDEO_CACHE_KEY, json);
    }

    public VideoCacheInfo getCacheInfo(String url) {
        Map<String, VideoCacheInfo> map = getCachePool();
        return map.get(url);
    }

    /**
     * Parses the stored JSON on every call. When nothing is stored, it writes an empty map "{}"
     * and returns an empty HashMap, so callers may modify the result either way.
     */
    private HashMap<String, VideoCacheInfo> getCachePool() {
        HashMap<String, VideoCacheInfo> map;
        String cacheJson = StoreImpl.getInstance().getString(VIDEO_CACHE_KEY, "");
        if (TextUtils.isEmpty(cacheJson)) {
            map = new HashMap<>();
            String json = GsonUtils.toJson(map);
            StoreImpl.getInstance().putString(VIDEO_CACHE_KEY, json);
        } else {
            // The TypeToken keeps the generic key and value types, which Gson needs in order to
            // build VideoCacheInfo values rather than plain maps.
            Type TYPE = new TypeToken<HashMap<String, VideoCacheInfo>>() {
            }.getType();
            map = GsonUtils.fromJson(cacheJson, TYPE);
        }
        return map;
    }

    /**
     * Removing an unknown URL leaves the map unchanged but still rewrites it.
     */
    public void removeCacheInfo(String url) {
        Map<String, VideoCacheInfo> cacheMap = getCachePool();
        cacheMap.remove(url);
        String json = GsonUtils.toJson(cacheMap);
        if (!TextUtils.isEmpty(json))
            StoreImpl.getInstance().putString(VIDEO_CACHE_KEY, json);
    }

    /**
     * Reuses an existing receiver object and registers it for ACTION_DOWNLOAD_COMPLETE on the
     * given context. Pair this with unregisterReceiver on the same context.
     */
    public void registerReceiver(Context context) {
        if (receiver == null) {
            receiver = new DownloadManagerReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Context.unregisterReceiver throws when the receiver is not registered with that context. The
     * exception is ignored, and the field then stays set.
     */
    public void unregisterReceiver(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
    }

    public DownloadManager obtainDownloadManager() {
        return mDownloadManager;
    }

    /**
     * 清理过期资源
     */
    public void removeDeprecatedResource() {
        long currentTime = System.currentTimeMillis();
        Map<String, VideoCacheInfo> cacheMap = getCachePool();

        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, VideoCacheInfo>> mIterator = cacheMap.entrySet().iterator();
        while (mIterator.hasNext()) {
            Map.Entry<String, VideoCacheInfo> entry = mIterator.next();
            VideoCacheInfo info = entry.getValue();

            if (info == null) continue;

            long downloadTime = info.getDownloadTime();
            long disLong = currentTime - downloadTime;
            // downloadTime 为毫秒，deprecatedTime 为秒
            if (disLong > deprecatedTime * 1000L) {
                mIterator.remove();
                FileUtils.delete(info.getFilePath());
            }
        }

        // The pruned map is written back once, after the loop.
        String json = GsonUtils.toJson(cacheMap);
        if (!TextUtils.isEmpty(json))
            StoreImpl.getInstance().putString(VIDEO_CACHE_KEY, json);
    }

    /**
     * Receives the local path when enqueue finds a finished, existing file for the URL.
     */
    public interface OnCheckLocalResourceListener {
        void checkLocalResource(String path);
    }

}
