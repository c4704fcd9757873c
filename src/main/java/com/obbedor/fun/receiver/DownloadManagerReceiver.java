/*
 * Handles the system's download-complete broadcast. It looks up the finished download's row in the
 * DownloadManager obtained from VideoCacheManager. It then copies that row's status and local file
 * path into the VideoCacheInfo keyed by the download's URI, and stores the entry back. Broadcasts
 * with any other action, or with no action, are ignored.
 */
package com.obbedor.fun.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.obbedor.fun.bean.VideoCacheInfo;
import com.obbedor.fun.common.VideoCacheManager;

import java.util.Objects;

public class DownloadManagerReceiver extends BroadcastReceiver {

    public static final String TAG = DownloadManagerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        handleAction(context, intent);
    }

    private void handleAction(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (Objects.equals(action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //下载完成广播
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downId);
            Cursor cursor = VideoCacheManager.get().obtainDownloadManager().query(query);
            // Only the first row is read. If the query finds no row, nothing is updated, and the
            // cursor is closed either way.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                dispatchStatus(status, cursor);
            }
            cursor.close();
        }

    }

    private void dispatchStatus(int status, Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
        String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        // The cache entry is looked up by the download's source URI. A download with no matching
        // entry is dropped without change.
        VideoCacheInfo cacheInfo = VideoCacheManager.get().getCacheInfo(uid);
        if (cacheInfo != null) {
            if (!TextUtils.isEmpty(localUri) && localUri.startsWith("file://") && localUri.length() > 7) {
                localUri = localUri.substring(7);
            }
            cacheInfo.setFilePath(localUri);
            cacheInfo.setStatus(status);
            VideoCacheManager.get().putCacheInfo(cacheInfo);
        }
    }

}
