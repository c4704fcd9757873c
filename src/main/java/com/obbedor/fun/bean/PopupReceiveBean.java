/*
 * Carries a location type and a popup enable flag across Parcel boundaries. The int is handled
 * before the byte on both the read and write side.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PopupReceiveBean implements Parcelable {

    public int locationType;
    public boolean popupEnable;


    public PopupReceiveBean(Parcel in) {
        locationType = in.readInt();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        popupEnable = in.readByte() != 0;
    }

    public static final Creator<PopupReceiveBean> CREATOR = new Creator<PopupReceiveBean>() {
        @Override
        public PopupReceiveBean createFromParcel(Parcel in) {
            return new PopupReceiveBean(in);
        }

        @Override
        public PopupReceiveBean[] newArray(int size) {
            return new PopupReceiveBean[size];
        }
    };

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public boolean isPopupEnable() {
        return popupEnable;
    }

    public void setPopupEnable(boolean popupEnable) {
        this.popupEnable = popupEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationType);
        // Must stay after locationType, matching the read order in the constructor.
        dest.writeByte((byte) (popupEnable ? 1 : 0));
    }
}
