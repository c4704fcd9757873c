/*
 * Holds two lists of AppInfo entries, down_data and complete_data, and moves them across an
 * Android Parcel. writeToParcel writes the two lists in that order. The Parcel constructor and
 * readFromParcel both read them back in the same order through AppInfo.CREATOR, so all three must
 * change together.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DownLoadDataBean implements Parcelable {


    public List<AppInfo> down_data;
    public List<AppInfo> complete_data;


    public DownLoadDataBean() {
    }

    /**
     * Reads down_data first and complete_data second. A list that writeTypedList wrote as null
     * comes back as null, not as an empty list.
     */
    public DownLoadDataBean(Parcel in) {
        this.down_data = in.createTypedArrayList(AppInfo.CREATOR);
        this.complete_data = in.createTypedArrayList(AppInfo.CREATOR);
    }

    public DownLoadDataBean(List<AppInfo> down_data, List<AppInfo> complete_data) {
        this.down_data = down_data;
        this.complete_data = complete_data;
    }

    public List<AppInfo> getDown_data() {
        return down_data;
    }

    public void setDown_data(List<AppInfo> down_data) {
        this.down_data = down_data;
    }

    public List<AppInfo> getComplete_data() {
        return complete_data;
    }

    public void setComplete_data(List<AppInfo> complete_data) {
        this.complete_data = complete_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance using the same read order as the Parcel constructor. It
     * replaces both lists rather than merging into them.
     */
    public void readFromParcel(Parcel source) {
        this.down_data = source.createTypedArrayList(AppInfo.CREATOR);
        this.complete_data = source.createTypedArrayList(AppInfo.CREATOR);
    }

    public static final Creator<DownLoadDataBean> CREATOR = new Creator<DownLoadDataBean>() {
        @Override
        public DownLoadDataBean createFromParcel(Parcel source) {
            return new DownLoadDataBean(source);
        }

        @Override
        public DownLoadDataBean[] newArray(int size) {
            return new DownLoadDataBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.down_data);
        dest.writeTypedList(this.complete_data);
    }
}
