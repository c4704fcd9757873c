/*
 * Describes one cached download (id, source uri, local file path, md5, status and download time)
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the six fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The no-argument constructor builds an empty record whose downloadId is -1.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCacheInfo implements Parcelable {
    /**
     * Defaults to -1 only for objects from the no-argument constructor; an unparceled copy keeps
     * whatever id was written.
     */
    public long downloadId = -1;
    public String uri;
    public String filePath;
    public String md5;
    public int status;
    public long downloadTime;


    /**
     * Reads long, string, string, string, int, long, mirroring writeToParcel; adding or moving a
     * field means changing both methods in the same position, or every later field is read from
     * the wrong offset.
     */
    public VideoCacheInfo(Parcel in) {
        downloadId = in.readLong();
        uri = in.readString();
        filePath = in.readString();
        md5 = in.readString();
        status = in.readInt();
        downloadTime = in.readLong();
    }

    public VideoCacheInfo() {
    }

    public static final Creator<VideoCacheInfo> CREATOR = new Creator<VideoCacheInfo>() {
        @Override
        public VideoCacheInfo createFromParcel(Parcel in) {
            return new VideoCacheInfo(in);
        }

        @Override
        public VideoCacheInfo[] newArray(int size) {
            return new VideoCacheInfo[size];
        }
    };

    public long getDownloadId() {
        return downloadId;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }

    public int getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(downloadId);
        dest.writeString(uri);
        dest.writeString(filePath);
        dest.writeString(md5);
        dest.writeInt(status);
        dest.writeLong(downloadTime);
    }
}
