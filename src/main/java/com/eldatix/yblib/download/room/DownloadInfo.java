/*
 * Room entity for one DOWNLOAD_INFO row; each public field maps to the column named in its
 * ColumnInfo. DownloadDAO_Impl reads and writes these fields directly rather than through the
 * accessors, and id has no getter or setter.
 */
package com.eldatix.yblib.download.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One segment (task) of a download: which part of the file at url it covers (from content_pos),
 * how much of it is loaded and its state. A file downloaded in n parts has n rows with the same url.
 */
@Entity(tableName = "DOWNLOAD_INFO")
public class DownloadInfo {

    /**
     * A value of 0 means the row is not stored yet: the insert turns it into NULL and SQLite
     * assigns the key, but this object keeps 0 until the row is read back.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    /**
     * Together with url, this picks out exactly the segment that queryByTaskIdAndUrl returns.
     */
    @ColumnInfo(name = "task_id")
    public int taskId;
    @ColumnInfo(name = "downloaded_len")
    public long downloadedLen;
    @ColumnInfo(name = "total_len")
    public long totalLen;
    /**
     * url and filePath may be null and are stored as SQL NULL. All segments of one file share the
     * url, which is how queryByUrl gathers them.
     */
    @ColumnInfo(name = "url")
    public String url;
    @ColumnInfo(name = "file_path")
    public String filePath;
    @ColumnInfo(name = "content_pos")
    public long contentPos;
    /**
     * Holds a DownloadStatus value (LOADING 2, PAUSE 3, COMPLETE 4, ERROR 5), although the int
     * column itself accepts any number.
     */
    @ColumnInfo(name = "download_status")
    public int downloadStatus;
    @ColumnInfo(name = "per_second_speed")
    public long perSecondSpeed;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getDownloadedLen() {
        return downloadedLen;
    }

    public void setDownloadedLen(long downloadedLen) {
        this.downloadedLen = downloadedLen;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(long totalLen) {
        this.totalLen = totalLen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getContentPos() {
        return contentPos;
    }

    public void setContentPos(long contentPos) {
        this.contentPos = contentPos;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getPerSecondSpeed() {
        return perSecondSpeed;
    }

    public void setPerSecondSpeed(long perSecondSpeed) {
        this.perSecondSpeed = perSecondSpeed;
    }
}
