/*
 * Room database whose only table is DOWNLOAD_INFO, at schema version 1, reached through
 * downloadDAO().
 */
package com.eldatix.yblib.download.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {DownloadInfo.class}, version = 1, exportSchema = false)
public abstract class DownloadDataBase extends RoomDatabase {
    public abstract DownloadDAO downloadDAO();
}
