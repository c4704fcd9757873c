/*
 * Holds the install channel and first-entry time that requestChannelInfo returns, and can travel
 * through a Parcel.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfo implements Parcelable {
    public String sourceChannel;//渠道号
    public int firstLinkTime;//进入时间

    /**
     * The only constructor. It reads sourceChannel and then firstLinkTime, the same order
     * writeToParcel uses, so changing one side breaks the other.
     */
    public ChannelInfo(Parcel in) {
        sourceChannel = in.readString();
        firstLinkTime = in.readInt();
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public int getFirstLinkTime() {
        return firstLinkTime;
    }

    public void setFirstLinkTime(int firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }

    /**
     * Prints both fields with the channel quoted; for example, channel x and time 5 give
     * ChannelInfo{sourceChannel='x', firstLinkTime=5}.
     */
    @Override
    public String toString() {
        return "ChannelInfo{" +
                "sourceChannel='" + sourceChannel + '\'' +
                ", firstLinkTime=" + firstLinkTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the String first and then the int, matching the constructor's reads. The flags
     * argument is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sourceChannel);
        parcel.writeInt(firstLinkTime);
    }
}
