/*
 * Carries one category and moves it across an Android Parcel: its id, name, image string, type,
 * display order and a list of AppInfo. writeToParcel and the Parcel constructor share one fixed
 * order: id, name, categoryImage, type, displayOrder, then gameList. That order differs from the
 * field declarations, and any new field must go at the same position in both methods.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameCategoryBean implements Parcelable {


    public int id;
    public String name;
    public String categoryImage;
    public List<AppInfo> gameList;
    public int type;
    public int displayOrder;

    public int getType() {
        return type;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public GameCategoryBean() {
    }

    /**
     * Reads in the writeToParcel order, with gameList last. A null list written by writeTypedList
     * comes back as null rather than empty, so readers of gameList must allow for null.
     */
    public GameCategoryBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.categoryImage = in.readString();
        this.type = in.readInt();
        this.displayOrder = in.readInt();
        this.gameList = in.createTypedArrayList(AppInfo.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AppInfo> getGameList() {
        return gameList;
    }

    public void setGameList(List<AppInfo> gameList) {
        this.gameList = gameList;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * type and displayOrder are written before gameList, so the variable-length list always sits
     * at the end of the record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.categoryImage);
        dest.writeInt(this.type);
        dest.writeInt(this.displayOrder);
        dest.writeTypedList(this.gameList);
    }

    public static final Creator<GameCategoryBean> CREATOR = new Creator<GameCategoryBean>() {
        @Override
        public GameCategoryBean createFromParcel(Parcel source) {
            return new GameCategoryBean(source);
        }

        @Override
        public GameCategoryBean[] newArray(int size) {
            return new GameCategoryBean[size];
        }
    };
}
