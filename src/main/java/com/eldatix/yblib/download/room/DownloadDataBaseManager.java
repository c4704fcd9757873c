/*
 * Keeps one process-wide Room database for download records and passes insert, update, delete and
 * lookup calls on to its DAO. getInstance always returns the same object. init must run before any
 * data method, or getDownloadDAO throws. Queries are allowed on the main thread.
 */
package com.eldatix.yblib.download.room;

import android.content.Context;

import androidx.room.Room;

import java.util.List;

public final class DownloadDataBaseManager {

    public static final String DB_NAME = "download.db";

    public DownloadDataBase downloadDataBase;

    public static DownloadDataBaseManager getInstance() {
        return Hodler.DOWNLOAD_DATA_BASE_MANAGER;
    }

    public void init(Context context) {
        if (downloadDataBase == null) {
            // The application context keeps the database from holding a shorter-lived context. A
            // second init keeps the database from the first call.
            downloadDataBase = Room.databaseBuilder(context.getApplicationContext(), DownloadDataBase.class, DB_NAME).allowMainThreadQueries().build();
        }
        // Runs one query and discards the result, so Room opens or creates the database file now
        // rather than on the first real call.
        queryByUrl("default");
    }


    /**
     * Every data method passes through here, so calling one before init fails with this exception.
     */
    private void assertDataBase() {
        if (downloadDataBase == null) {
            throw new RuntimeException("DownloadDataBase not init.");
        }
    }

    private DownloadDAO getDownloadDAO() {
        assertDataBase();
        return downloadDataBase.downloadDAO();
    }

    public void insert(DownloadInfo... downloadInfos) {
        getDownloadDAO().insert(downloadInfos);
    }

    public void update(DownloadInfo... downloadInfos) {
        getDownloadDAO().update(downloadInfos);
    }

    public void delete(DownloadInfo... downloadInfos) {
        getDownloadDAO().delete(downloadInfos);
    }

    public List<DownloadInfo> queryByUrl(String url) {
        return getDownloadDAO().queryByUrl(url);
    }

    public List<DownloadInfo> queryAll() {
        return getDownloadDAO().queryAll();
    }

    public DownloadInfo queryByTaskIdAndUrl(int taskId, String url) {
        return getDownloadDAO().queryByTaskIdAndUrl(taskId, url);
    }

    /**
     * The JVM creates the single instance once, when getInstance first touches this class.
     */
    public static class Hodler {
        public final static DownloadDataBaseManager DOWNLOAD_DATA_BASE_MANAGER = new DownloadDataBaseManager();
    }
}
