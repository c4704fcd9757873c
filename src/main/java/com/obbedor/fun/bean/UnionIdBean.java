/*
 * Carries a channel unionId, a device identifier and a first-link time across Parcel boundaries.
 * Two strings and then a long are read and written in the same order, and toString renders all
 * three fields.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnionIdBean implements Parcelable {
    /**
     * 应用 App 渠道 unionId
     */
    public String unionId;
    // 设备唯一标识符
    public String appDeviceId;
    // 首次链接时间
    public long firstLinkTime;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public long getFirstLinkTime() {
        return firstLinkTime;
    }

    public void setFirstLinkTime(long firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }

    public UnionIdBean(Parcel parcel) {
        unionId = parcel.readString();
        appDeviceId = parcel.readString();
        // readLong matches writeLong below. Reading with readInt would consume only four of the
        // eight bytes.
        firstLinkTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unionId);
        dest.writeString(appDeviceId);
        dest.writeLong(firstLinkTime);
    }


    public static final Creator<UnionIdBean> CREATOR = new Creator<UnionIdBean>() {
        @Override
        public UnionIdBean createFromParcel(Parcel in) {
            return new UnionIdBean(in);
        }

        @Override
        public UnionIdBean[] newArray(int size) {
            return new UnionIdBean[size];
        }
    };

    @Override
    public String toString() {
        // With unionId "u1", appDeviceId null and firstLinkTime 5, this yields
        // UnionIdBean{unionId='u1', appDeviceId='null', firstLinkTime=5}. String values are
        // quoted, while the long is not.
        return "UnionIdBean{" +
                "unionId='" + unionId + '\'' +
                ", appDeviceId='" + appDeviceId + '\'' +
                ", firstLinkTime=" + firstLinkTime +
                '}';
    }
}
