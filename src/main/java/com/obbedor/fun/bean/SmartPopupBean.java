/*
 * Describes one popup configuration: id, ad and popup switches, display count, frequency, a list
 * of AppInfo games, location, button and popup type, subtitle and title. It moves between
 * components as a Parcelable. The Parcel constructor reads exactly the sequence writeToParcel
 * writes, including two boolean bytes and an embedded typed list. Any field change must be made on
 * both sides at the same position.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SmartPopupBean implements Parcelable {

    public int id;
    public boolean adEnable;
    public boolean popupEnable;
    public int displayNumber;
    public int frequency;
    public List<AppInfo> gameList;
    public int locationType;
    public int popupButton;
    public int popupType;
    public String subtitle;
    public String title;

    public SmartPopupBean(Parcel in) {
        id = in.readInt();
        // adEnable and popupEnable are two consecutive bytes. Swapping these lines on only one
        // side would silently exchange the flags, since both are booleans and nothing fails.
        adEnable = in.readByte() != 0;
        popupEnable = in.readByte() != 0;
        displayNumber = in.readInt();
        frequency = in.readInt();
        // The list sits mid-stream, so its count and elements must be consumed here before
        // locationType can be read. A list written as null comes back as null.
        gameList = in.createTypedArrayList(AppInfo.CREATOR);
        locationType = in.readInt();
        popupButton = in.readInt();
        popupType = in.readInt();
        subtitle = in.readString();
        title = in.readString();
    }

    public static final Creator<SmartPopupBean> CREATOR = new Creator<SmartPopupBean>() {
        @Override
        public SmartPopupBean createFromParcel(Parcel in) {
            return new SmartPopupBean(in);
        }

        @Override
        public SmartPopupBean[] newArray(int size) {
            return new SmartPopupBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public boolean isPopupEnable() {
        return popupEnable;
    }

    public void setPopupEnable(boolean popupEnable) {
        this.popupEnable = popupEnable;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public List<AppInfo> getGameList() {
        return gameList;
    }

    public void setGameList(List<AppInfo> gameList) {
        this.gameList = gameList;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getPopupButton() {
        return popupButton;
    }

    public void setPopupButton(int popupButton) {
        this.popupButton = popupButton;
    }

    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (adEnable ? 1 : 0));
        dest.writeByte((byte) (popupEnable ? 1 : 0));
        dest.writeInt(displayNumber);
        dest.writeInt(frequency);
        // Writes a count followed by each AppInfo's contents, or a -1 count for a null list. The
        // constructor's createTypedArrayList turns that -1 back into null.
        dest.writeTypedList(gameList);
        dest.writeInt(locationType);
        dest.writeInt(popupButton);
        dest.writeInt(popupType);
        dest.writeString(subtitle);
        dest.writeString(title);
    }
}
