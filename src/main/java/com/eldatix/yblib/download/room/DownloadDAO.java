/*
 * Declares the operations on the DOWNLOAD_INFO table, carried out by DownloadDAO_Impl: batch
 * insert, update and delete of segment rows, and lookups of every row, of all segments of one url,
 * or of one segment by task id and url.
 */
package com.eldatix.yblib.download.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DownloadDAO {

    @Insert
    void insert(DownloadInfo... downloadInfos);

    @Update
    void update(DownloadInfo... downloadInfos);

    @Delete
    void delete(DownloadInfo... downloadInfos);

    @Query("SELECT * FROM DOWNLOAD_INFO WHERE url = :url")
    List<DownloadInfo> queryByUrl(String url);

    @Query("SELECT * FROM DOWNLOAD_INFO")
    List<DownloadInfo> queryAll();

    @Query("SELECT * FROM DOWNLOAD_INFO WHERE task_id = :taskId AND url = :url")
    DownloadInfo queryByTaskIdAndUrl(int taskId, String url);
}
