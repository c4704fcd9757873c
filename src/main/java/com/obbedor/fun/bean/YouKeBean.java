/*
 * Carries one int switch that turns guest mode on or off, and can be passed through a Parcel.
 * isOpen reduces the switch to a boolean.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YouKeBean implements Parcelable {



    /**
     * 0 为不开启游客模式
     * 1 为开启游客模式
     */
    public int youKeYingSwitch;//游客模式开关


    /**
     * Only a Parcel constructor exists, so instances come from CREATOR or this constructor, which
     * reads back the single int that writeToParcel writes.
     */
    public YouKeBean(Parcel in) {
        youKeYingSwitch = in.readInt();
    }


    public static final Creator<YouKeBean> CREATOR = new Creator<YouKeBean>() {
        @Override
        public YouKeBean createFromParcel(Parcel in) {
            return new YouKeBean(in);
        }

        @Override
        public YouKeBean[] newArray(int size) {
            return new YouKeBean[size];
        }
    };


    public int getYouKeYingSwitch() {
        return youKeYingSwitch;
    }

    /**
     * True only for exactly 1; 0 and any other value, such as 2, count as off.
     */
    public boolean isOpen(){
        return youKeYingSwitch ==1;
    }

    public void setYouKeYingSwitch(int youKeYingSwitch) {
        this.youKeYingSwitch = youKeYingSwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(youKeYingSwitch);
    }
}
